// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves,
// under the shrunk name the app calls:
// a login request, made with a.a().
package e.d.g.d.d;

public final class a {
    private a() {
    }

    /** Makes a login request. */
    public static a a() {
        return new a();
    }
}
