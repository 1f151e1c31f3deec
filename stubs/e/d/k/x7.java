// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves,
// under the shrunk name the app calls: a transport factory, as handed to y7.z(...).
package e.d.k;

public class x7 {
}
