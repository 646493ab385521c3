// Stands in for a part of a library that is not served.
package unnamed;

public final class Na {
    public static Ow a(Zh scope, Sh context, di start, xs block) {
        return CoroutineStarter.startCoroutine(scope, context, start, block);
    }
}
