// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves,
// under the shrunk name the app calls:
// the completion handler passed to y7.z(...); c_2.a_4 is the one the app passes.
package e.d.o.p;

public final class c_2 {
    public static final c_2 a_4 = new c_2();

    private c_2() {
    }
}
