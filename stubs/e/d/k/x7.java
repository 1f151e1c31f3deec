// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves,
// under the shrunk name the app calls:
// a transport factory, as handed to y7.z(...). Each one only carries a name here.
package e.d.k;

public class x7 {
    private final String name;

    public x7(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "x7(" + name + ")";
    }
}
