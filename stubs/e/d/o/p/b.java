// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves,
// under the shrunk name the app calls:
// a result callback: a(error) on failure, b(result) on success.
package e.d.o.p;

import e.d.o.s.r;

public interface b<T> {
    void a(r error);

    void b(T result);
}
