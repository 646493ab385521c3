package unnamed;

import androidx.fragment.app.Fragment;

import com.prinevel.ui.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the screens shown before login. Loading shows the host activity's progress overlay
 * with a message; requests kept in requestHelper end with the fragment.
 */
public abstract class BaseLoginFragment extends Fragment {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final RequestHelper requestHelper = new RequestHelper(disposables);

    /**
     * The name under which the screen is reported to analytics.
     */
    public abstract String getScreenName();

    public void showLoading(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(message);
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
