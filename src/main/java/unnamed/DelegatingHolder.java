package unnamed;

/**
 * We delegate functionality to an instance of DelegateApi.
 */
public class DelegatingHolder {
    /**
     * Final, so the holder is bound to one delegate for its whole lifetime.
     */
    public final DelegateApi delegate;

    public DelegatingHolder(DelegateApi delegate) {
        this.delegate = (DelegateApi) Checks.checkNotNull(delegate, "delegate");
    }
}
