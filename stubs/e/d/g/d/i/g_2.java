// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves,
// under the shrunk name the app calls:
// the login result: b() gives the user, whose i() is the user id.
package e.d.g.d.i;

public final class g_2 {
    private final User user;

    public g_2(User user) {
        this.user = user;
    }

    /** The logged-in user. */
    public User b() {
        return user;
    }

    @Override
    public String toString() {
        return "g_2(user " + user.i() + ")";
    }

    public static final class User {
        private final long id;

        public User(long id) {
            this.id = id;
        }

        /** The user id. */
        public long i() {
            return id;
        }
    }
}
