package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A fragment whose layout, given by getLayoutId, is bound through data binding. The booking
 * wizard's steps build on it.
 */
public abstract class BaseBindingFragment<B extends ViewDataBinding> extends BaseFragment {

    public B binding;

    /** Set by the wizard host; told when the step's work is done. */
    public LoadingController loadingController;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Sets up the bound views, once the view exists.
     */
    public void initViews() {
        binding.setLifecycleOwner(getViewLifecycleOwner());
    }

    /**
     * The wizard moves on from this step (its "Next"); the step checks and saves its data.
     */
    public void onFileListChanged() {
        hideKeyboard();
    }
}
