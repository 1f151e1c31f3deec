// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves,
// under the shrunk name the app calls:
// the error type handed to a failing callback.
package e.d.o.s;

public class r extends Exception {
    private static final long serialVersionUID = 1L;

    public r(String message) {
        super(message);
    }
}
