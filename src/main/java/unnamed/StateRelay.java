package unnamed;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Passes a screen state (such as "loading") to its subscribers on the main thread. Used with
 * Boolean values: asTransformer() emits true when a request starts and false when it ends.
 */
public final class StateRelay<T> {

    private final Subject<T> subject = PublishSubject.<T>create().toSerialized();

    public void accept(T value) {
        subject.onNext(value);
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return subject.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }

    /**
     * Marks the stream it is composed into as loading from subscription until it ends or is
     * disposed.
     */
    @SuppressWarnings("unchecked")
    public <U> ObservableTransformer<U, U> asTransformer() {
        return upstream -> upstream
                .doOnSubscribe(d -> accept((T) Boolean.TRUE))
                .doFinally(() -> accept((T) Boolean.FALSE));
    }
}
