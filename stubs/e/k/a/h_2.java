// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves,
// under the shrunk name the app calls:
// h_2.a() and h_2.b() give transport factories.
package e.k.a;

import e.d.k.x7;

public final class h_2 {
    private h_2() {
    }

    public static x7 a() {
        return new x7();
    }

    public static x7 b() {
        return new x7();
    }
}
