// Stands in for a part of a library that is not served.
package unnamed;

public abstract class LifecycleManager {
    public ManagedDelegate delegate;

    public abstract void a(DG callback);

    public final ManagedDelegate b() {
        return delegate;
    }

    public static ManagedDelegate getDelegate(LifecycleManager manager) {
        return manager.delegate;
    }
}
