package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the requests a screen has started, so that they are all cancelled when the screen goes.
 */
public final class RequestHelper {

    private final CompositeDisposable requests;

    public RequestHelper(CompositeDisposable requests) {
        this.requests = requests;
    }

    public void add(Disposable request) {
        requests.add(request);
    }

    /**
     * Keeps a request that was just started; same as add.
     */
    public void execute(Disposable request) {
        add(request);
    }
}
