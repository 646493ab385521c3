// Stands in for a part of a library that is not served.
package unnamed;

public interface Kh {
    b H = new b();

    final class b {
    }
}
