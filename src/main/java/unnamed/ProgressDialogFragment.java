package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prinevel.R;
import com.prinevel.de.ServiceType;

import java.util.ArrayList;
import java.util.List;

/**
 * The booking wizard: a full-screen dialog showing the steps of OrderManager's order one at a time
 * (product, order info for inspections and audits or a lab test's own pages, then price and
 * confirm). "Next" asks the page to check and save its input; the page reports back through
 * stepListener, and only then does the next step show. Confirming on the last step ends the wizard.
 */
public class ProgressDialogFragment extends DialogFragment {

    public final List<Fragment> pages = new ArrayList<>();
    public int page;
    public Runnable onCloseListener;

    public TextView titleView;
    public TextView stepView;
    public Button backButton;
    public Button nextButton;

    /**
     * Whatever a page reports as saved, submitted or done opens the next step; becoming visible
     * or active refreshes the header.
     */
    public final LoadingController stepListener = new LoadingController() {
        @Override
        public void onVisibilityChanged(boolean visible) {
            updateHeader();
        }

        @Override
        public void notifySaved() {
            showPage(page + 1);
        }

        @Override
        public void setActive(boolean active) {
            updateHeader();
        }

        @Override
        public void onSubmitted() {
            showPage(page + 1);
        }

        @Override
        public void dismiss() {
            showPage(page + 1);
        }
    };

    public void setOnCloseListener(Runnable listener) {
        onCloseListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppFullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.progress_dialog_fragment, container, false);
        titleView = view.findViewById(R.id.tvTitle);
        stepView = view.findViewById(R.id.tvStep);
        backButton = view.findViewById(R.id.btnBack);
        nextButton = view.findViewById(R.id.btnNext);
        view.findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());
        backButton.setOnClickListener(this::onBackClick);
        nextButton.setOnClickListener(this::onNextClick);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OrderManager manager = OrderManager.getInstance();
        if (manager == null) {
            dismissAllowingStateLoss();
            return;
        }
        ServiceType type = manager.getServiceType();
        titleView.setText(type.getLocalizedName());

        // Steps the child fragment manager restored are taken back under their tags.
        List<Fragment> steps = createSteps(type);
        for (int i = 0; i < steps.size(); i++) {
            Fragment restored = getChildFragmentManager().findFragmentByTag("step" + i);
            Fragment step = restored != null ? restored : steps.get(i);
            if (step instanceof BaseFileFragment) {
                ((BaseFileFragment) step).setFileListener(stepListener);
            } else if (step instanceof BaseBindingFragment) {
                ((BaseBindingFragment) step).loadingController = stepListener;
            } else if (step instanceof BookingOrderFragment) {
                ((BookingOrderFragment) step).setSupplierListener(stepListener);
            }
            pages.add(step);
        }
        AppController.listener = stepListener;

        page = savedInstanceState != null ? savedInstanceState.getInt("page") : 0;
        if (savedInstanceState == null) {
            showPage(0);
        } else {
            updateHeader();
        }
    }

    /**
     * The product step by service type, the order info for inspections and audits or the lab
     * test's pages (the inquiry's general information and specifications, then for both kinds the
     * program, countries and remark), then the summary.
     */
    public static List<Fragment> createSteps(ServiceType type) {
        List<Fragment> steps = new ArrayList<>();
        if (type.isInspection()) {
            steps.add(new BookingProductFragment());
        } else if (type == ServiceType.EA) {
            steps.add(new AuditGuidelineFragment());
        } else if (type.isAudit()) {
            steps.add(new AuditProductDetailsFragment());
        } else if (type == ServiceType.LT_Inquiry) {
            steps.add(new ProductInfoFragment());
            steps.add(new LabTestGeneralInfoFragment());
            steps.add(new LabTestSpecificationFragment());
        } else {
            steps.add(new LabTestProductFragment());
        }
        if (type.isLT()) {
            steps.add(new LabTestAdditionalInfoFragment());
        } else {
            steps.add(new BookingOrderFragment());
        }
        steps.add(new BookingDetailFragment());
        return steps;
    }

    /**
     * Hides the current step and shows the one at index, adding it the first time. A step shown
     * again is told it is visible, so the summary reloads the price.
     */
    public final void showPage(int index) {
        if (index < 0 || index >= pages.size() || !isAdded()) {
            return;
        }
        Fragment step = pages.get(index);
        boolean added = step.isAdded();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment current = pages.get(page);
        if (current != step && current.isAdded()) {
            transaction.hide(current);
        }
        if (added) {
            transaction.show(step);
        } else {
            transaction.add(R.id.stepContainer, step, "step" + index);
        }
        transaction.commitNow();
        page = index;
        if (added) {
            step.setUserVisibleHint(true);
        }
        updateHeader();
    }

    public final void updateHeader() {
        if (stepView == null || pages.isEmpty()) {
            return;
        }
        stepView.setText(getString(R.string.booking_step, page + 1, pages.size()));
        nextButton.setText(page == pages.size() - 1 ? R.string.confirm : R.string.next);
    }

    /**
     * Asks the current step to check and save its input; the step reports back through
     * stepListener. On the summary it confirms the order.
     */
    public final void onNextClick(View view) {
        Fragment step = pages.get(page);
        if (step instanceof PageChangeListener) {
            ((PageChangeListener) step).onPageChanged(page);
        } else if (step instanceof RefreshListener) {
            ((RefreshListener) step).onRefreshRequested();
        } else if (step instanceof BaseFileFragment) {
            ((BaseFileFragment) step).onFileListChanged();
        } else if (step instanceof BaseBindingFragment) {
            ((BaseBindingFragment) step).onFileListChanged();
        }
    }

    /**
     * Goes back one step without saving; from the first step it closes the wizard.
     */
    public final void onBackClick(View view) {
        if (page == 0) {
            dismiss();
        } else {
            showPage(page - 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page", page);
    }

    @Override
    public void onDestroyView() {
        if (AppController.listener == stepListener) {
            AppController.listener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onCloseListener != null) {
            onCloseListener.run();
        }
    }
}
