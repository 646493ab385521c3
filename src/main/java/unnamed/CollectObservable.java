/*
 * Gathers every item an ObservableSource emits into an ArrayList and delivers that list as the
 * single success value once the source completes. subscribeActual builds a fresh list from the
 * supplier for each subscriber, then subscribes a CollectionSubscriber that appends each item,
 * hands the list downstream on completion, or forwards an error. The subscriber also serves as the
 * downstream Disposable, passing dispose and isDisposed through to the upstream. fuseToObservable
 * exposes the same collecting as an Observable through ObservableToList with the same supplier.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.operators.observable.ObservableToList;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.Collection;
import java.util.concurrent.Callable;

public final class CollectObservable extends Single implements FuseToObservable {

    public final ObservableSource source;
    public final Callable collectionSupplier;

    public CollectObservable(ObservableSource source, int initialCapacity) {
        this.source = source;
        this.collectionSupplier = Functions.createArrayList(initialCapacity);
    }

    @Override
    public void subscribeActual(final SingleObserver t) {
        Collection coll;
        try {
            // The supplier is called once per subscription, so concurrent subscribers never share
            // a list; a null result becomes a NullPointerException, handled by the catch below.
            coll = (Collection) ObjectHelper.requireNonNull(this.collectionSupplier.call(),
                    "The collectionSupplier returned a null Collection.");
        } catch (Throwable error) {
            Exceptions.throwIfFatal(error);
            // Signals onSubscribe and then onError to the observer, so it is still notified even
            // though the source is never subscribed.
            EmptyDisposable.error(error, t);
            return;
        }

        this.source.subscribe(new CollectionSubscriber(t, coll));
    }

    @Override
    public Observable fuseToObservable() {
        return RxJavaPlugins.onAssembly(new ObservableToList(this.source, this.collectionSupplier));
    }

    public static final class CollectionSubscriber implements Observer, Disposable {

        public final SingleObserver downstream;
        public Collection collection;
        public Disposable upstream;

        public CollectionSubscriber(SingleObserver actual, Collection collection) {
            downstream = actual;
            this.collection = collection;
        }

        @Override
        public void onSubscribe(Disposable s) {
            // validate refuses a second onSubscribe while one Disposable is already set, and
            // disposes the newcomer.
            if (DisposableHelper.validate(upstream, s)) {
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
            // Dropping the reference on a terminal event lets the partly filled list be garbage
            // collected even if this subscriber stays referenced.
            collection = null;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            Collection result = collection;
            // The list is read into a local first so the field can be cleared before the
            // downstream receives it.
            collection = null;
            downstream.onSuccess(result);
        }

        @Override
        public void dispose() {
            // Relies on onSubscribe having run; before that upstream is null.
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }

}
