package unnamed;

import java.util.Collection;

/**
 * Collects every item from the source into a new list and emits that list once, on completion.
 */
public final class CollectObservable extends AbstractSingle implements ObservableConvertible {

    public final StreamSource source;
    public final ValueSupplier collectionSupplier;

    public CollectObservable(StreamSource source, int initialCapacity) {
        this.source = source;
        this.collectionSupplier = FunctionUtils.createArrayList(initialCapacity);
    }

    @Override
    public void subscribeCollection(final SingleResultObserver t) {
        Collection coll;
        try {
            coll = (Collection) NullChecks.requireNonNull(this.collectionSupplier.get(),
                    "The collectionSupplier returned a null Collection.");
        } catch (Throwable error) {
            FatalErrors.throwIfFatal(error);
            NoOpDisposable.error(error, t);
            return;
        }

        this.source.subscribe(new CollectionSubscriber(t, coll));
    }

    @Override
    public ApiCall subscribeActual() {
        return AssemblyHooks.onAssembly(new ToListObservable(this.source, this.collectionSupplier));
    }

    public static final class CollectionSubscriber implements StreamObserver, DisposableHandle {

        public final SingleResultObserver downstream;
        public Collection collection;
        public DisposableHandle upstream;

        public CollectionSubscriber(SingleResultObserver actual, Collection collection) {
            downstream = actual;
            this.collection = collection;
        }

        @Override
        public void onSubscribe(DisposableHandle s) {
            if (DisposableChecks.validate(upstream, s)) {
                upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(Object t) {
            collection.add(t);
        }

        @Override
        public void onError(Throwable t) {
            // The reference is cleared so the partial collection is not kept after an error.
            collection = null;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            // The filled collection is handed downstream, and this subscriber drops its reference
            // first.
            Collection result = collection;
            collection = null;
            downstream.onSuccess(result);
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }

}
