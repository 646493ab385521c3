/*
 * Lets the user pick a guideline, factory size, a product category where the guideline needs one,
 * and a comment for the audit draft held by OrderManager, then saves it. initViews fills the
 * spinners, attaches the selection listener and restores earlier values. Each guideline change
 * resets the categories, fetches new ones in the background when the guideline has a category
 * constant, and lists its audit fields. onFileListChanged validates the choices, writes them into
 * the draft and submits it, keeping RxJava subscriptions in disposables.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.prinevel.R;
import com.prinevel.v2.model.order.AIAuditGuideline;
import com.prinevel.v2.model.order.AIFactorySize;
import com.prinevel.v2.model.order.AIGuidelineOtherFieldBean;
import com.prinevel.v2.model.order.AIOrderAuditFieldBean;
import com.prinevel.v2.model.order.AIOrderAuditGeneralBean;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.AuditGuideline;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Guideline step of a manufacturing audit booking: the MA guideline, the category of products
 * that the technical audit asks for, the factory size and a comment. Saved into the audit draft
 * when the wizard moves on.
 */
public class AuditProductDetailsFragment extends BaseBindingFragment<BookingProductDetailsFragmentMaBinding> {

    /**
     * Only the MA guidelines, in enum order; spinner positions index into this list.
     */
    public final List<AuditGuideline> guidelines = new ArrayList<>();
    public final List<AIAuditGuideline> categories = new ArrayList<>();
    public final List<AIFactorySize> factorySizes = AIFactorySize.getMAFactorySize();
    public AuditGuideline guideline;

    @Override
    public int getLayoutId() {
        return R.layout.booking_product_details_fragment_ma;
    }

    @Override
    public void initViews() {
        super.initViews();
        for (AuditGuideline candidate : AuditGuideline.values()) {
            if (candidate.key.startsWith("MA_")) {
                guidelines.add(candidate);
            }
        }
        setupSpinner(binding.guidelineSpinner, guidelines);
        setupSpinner(binding.factorySizeSpinner, factorySizes);
        binding.guidelineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's adapter holds a copy of guidelines in the same order, so the
                // position maps straight back.
                onGuidelineSelected(guidelines.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                onGuidelineSelected(null);
            }
        });
        // Runs after the listener is attached, so a restored guideline is reported to the listener
        // like a user's choice.
        restoreBookingData();
    }

    public final void setupSpinner(Spinner spinner, List<?> items) {
        // The adapter gets its own copy of the items, so later changes to the list do not reach
        // the spinner until it is set up again.
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(requireContext(), R.layout.layout_spinner_item, new ArrayList<>(items));
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Puts back the guideline, factory size and comment the draft already holds.
     */
    public final void restoreBookingData() {
        AIOrderAuditGeneralBean general = OrderManager.getInstance().getOrderAuditGeneral();
        if (general == null) {
            return;
        }
        binding.additionalCommentField.setText(general.additionalComment);
        AuditGuideline saved = general.guidelines != null ? AuditGuideline.fromId(general.guidelines) : null;
        // A null or non-MA saved guideline is not in the list, so the spinner keeps its default.
        if (guidelines.contains(saved)) {
            binding.guidelineSpinner.setSelection(guidelines.indexOf(saved));
        }
        for (int i = 0; i < factorySizes.size(); i++) {
            // No break, so if several sizes share the saved id the last one is selected; with no
            // saved size nothing changes.
            if (general.sampleSize != null && factorySizes.get(i).id == general.sampleSize) {
                binding.factorySizeSpinner.setSelection(i);
            }
        }
    }

    /**
     * The technical audit asks for a category of products, loaded from its constants; the other
     * guidelines hide it. The audit fields of the guideline are listed below.
     */
    public final void onGuidelineSelected(AuditGuideline selected) {
        guideline = selected;
        // Clearing and re-adapting first empties the category spinner, so a previous guideline's
        // categories cannot stay selected while the new ones load.
        categories.clear();
        setupSpinner(binding.categorySpinner, categories);
        String constant = selected != null ? selected.getProductCategoryConstant() : null;
        // For example, a guideline with no category constant hides the layout, which also turns
        // off the category check on Next.
        binding.categoryLayout.setVisibility(constant != null ? View.VISIBLE : View.GONE);
        if (constant != null) {
            // Fetched on an IO thread and delivered on the main thread, where onCategoriesLoaded
            // rebuilds the spinner.
            disposables.add(WebServiceApi.getConstantMapping(constant)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onCategoriesLoaded((List<AIAuditGuideline>) result),
                            error -> handleError(error)));
        }
        // One line per field name, each ending in a newline; with no guideline the text is
        // cleared.
        StringBuilder fields = new StringBuilder();
        if (selected != null) {
            for (AIOrderAuditFieldBean field : (List<AIOrderAuditFieldBean>) OrderManager.getInstance().getFieldsByType(selected)) {
                fields.append(field.fieldName).append("\n");
            }
        }
        binding.auditFieldsText.setText(fields.toString());
    }

    /**
     * Selects the category the draft already names, if it is among the loaded ones.
     */
    public final void onCategoriesLoaded(List<AIAuditGuideline> result) {
        categories.clear();
        categories.addAll(result);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.layout_spinner_item);
        for (AIAuditGuideline category : categories) {
            adapter.add(category.text);
        }
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        binding.categorySpinner.setAdapter(adapter);
        AIGuidelineOtherFieldBean saved = OrderManager.getInstance().getCategoryOfProductsField();
        // The saved check in the condition makes the loop a no-op when the draft names no
        // category.
        for (int i = 0; saved != null && i < categories.size(); i++) {
            if (categories.get(i).id.equals(saved.refValue)) {
                binding.categorySpinner.setSelection(i);
            }
        }
    }

    /**
     * The wizard's "Next": checks the inputs, then saves the draft.
     */
    @Override
    public void onFileListChanged() {
        super.onFileListChanged();
        if (guideline == null) {
            AppUtility.showErrorDialog(getActivity(), getString(R.string.please_check_the_guideline));
            return;
        }
        int category = binding.categorySpinner.getSelectedItemPosition();
        // Required only while the category layout is visible; a position of -1, given when nothing
        // is selected, fails the range check.
        if (binding.categoryLayout.getVisibility() == View.VISIBLE && (category < 0 || category >= categories.size())) {
            AppUtility.showErrorDialog(getActivity(), getString(R.string.category_of_products_is_required));
            return;
        }
        AIFactorySize factorySize = (AIFactorySize) binding.factorySizeSpinner.getSelectedItem();
        if (factorySize == null) {
            AppUtility.showErrorDialog(getActivity(), getString(R.string.please_check_the_factory_size));
            return;
        }
        OrderManager manager = OrderManager.getInstance();
        AIOrderAuditGeneralBean general = manager.getOrderAuditGeneral();
        general.additionalComment = binding.additionalCommentField.getText().toString();
        general.sampleSize = factorySize.id;
        // Each setter returns the manager, so the calls chain; the category goes in only when
        // visible, and the earlier check keeps its index in range.
        manager.setGuideline(guideline)
                .setWorkerCount(factorySize.id)
                .setCategoryGuideline(binding.categoryLayout.getVisibility() == View.VISIBLE ? categories.get(category) : null);

        showProgress();
        // The request uses the user id of the current session; hideProgress runs as the completion
        // callback.
        disposables.add(manager.submit(UserSession.getInstance().getToken(getContext()).userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> onSaved(),
                        error -> handleError(error),
                        this::hideProgress));
    }

    public final void onSaved() {
        // Nothing is told of the save when no loading controller is set.
        if (loadingController != null) {
            loadingController.notifySaved();
        }
    }
}
