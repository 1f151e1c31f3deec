// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves,
// under the shrunk name the app calls:
// m6.a() gives a transport factory.
package e.d.k;

public final class m6 {
    private m6() {
    }

    public static x7 a() {
        return new x7();
    }
}
