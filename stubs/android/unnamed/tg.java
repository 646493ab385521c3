// Stands in for a part of a library that is not served.
package unnamed;

public final class tg {
    public void a(Sl task) {
    }

    public void b() {
    }
}
