/*
 * Drives a booking details form where the user picks an audit guideline, an optional audit scope
 * and a factory size, then submits the order. Picking a guideline, from the picker dialog or when
 * initViews restores the order held by OrderManager, refreshes the audit field list and the
 * factory size spinner. resetAuditScope then clears the scope and, if the guideline has a
 * constants key, fetches the scope list, sorts it and binds it to the scope spinner. The fields
 * guideline, auditScope and auditScopes carry that selection between these steps.
 * onFileListChanged validates the inputs, writes the choices into OrderManager and submits.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import com.prinevel.R;
import com.prinevel.v2.model.order.AIAuditGuideline;
import com.prinevel.v2.model.order.AIFactorySize;
import com.prinevel.v2.model.order.AIGuidelineOtherFieldBean;
import com.prinevel.v2.model.order.AIOrderAuditFieldBean;
import com.prinevel.v2.model.order.AIOrderAuditGeneralBean;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.AuditGuideline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AuditGuidelineFragment extends BaseBindingFragment<BookingProductDetailsFragmentEaBinding> implements View.OnTouchListener {



    //region Fields

    public GuidelinePickerDialog pickerDialog;
    /**
     * Read once when the fragment is built; the picker dialog and restoreBookingData both search
     * this same list.
     */
    public List<AuditGuideline> bookableGuidelines = AuditGuideline.getBookableGuidelines();
    public AuditGuideline guideline;
    public List<AIAuditGuideline> auditScopes = new ArrayList<>();
    public AIAuditGuideline auditScope;


    //endregion

    //region Base overrides
    @Override
    public int getLayoutId() {
        return R.layout.booking_product_details_fragment_ea;
    }

    @Override
    public void onFileListChanged() {
        super.onFileListChanged();

        // Submission only goes ahead when every check in validateInputs passes; otherwise an error
        // dialog is already showing.
        if(!validateInputs())
            return;

        confirmSubmit();
    }

    //endregion

    //region AuditScope
    public final void bindGuidelineSpinner(){
        // The spinner rows are the scope texts in auditScopes order, so a spinner position is also
        // an index into auditScopes, which onItemSelected relies on.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter(requireContext(), R.layout.layout_spinner_item, auditScopes.stream().map(x-> x.text).toArray());
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        binding.auditScopeSpinner.setAdapter(adapter);

        binding.auditScopeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected (AdapterView<?> parent, View view, int position, long id){
                auditScope = auditScopes.get(position);
                String itemText = auditScope.text;

                // bind the value of selected field to respective field
                binding.auditScopeField.setText(itemText);
            }

            @Override
            public void onNothingSelected (AdapterView<?> parent){
            }
        });

        //select default values
        AIGuidelineOtherFieldBean auditScopeField = OrderManager.getInstance().getAuditScopeField();
        // Preselects the scope stored in OrderManager by matching its refValue against each scope
        // id; with no match auditScope becomes null and the text field is cleared. Only the field
        // text and auditScope change, not the spinner position.
        if(auditScopeField != null){
            auditScope = auditScopes.stream().filter(x-> x.id.equals(auditScopeField.refValue)).findFirst().orElse(null);
            final String auditScopeName = auditScope!= null? auditScope.text: null;
            binding.auditScopeField.setText(auditScopeName);
        }
    }

    public final void dismissProgress(){
        if (loadingController!=null) {
            loadingController.dismiss();
        }
    }

    public final void setupGuidelineField(){
        // guideline can still be null on first setup, which leaves the field empty.
        binding.guidelineField.setText(guideline == null ? null : this.guideline.displayName);
        binding.guidelineField.setOnClickListener(this::onGuidelineFieldClick);

        resetAuditScope();
    }

    public final void resetAuditScope(){
        auditScope = null;
        binding.auditScopeField.setText(null);
        // The scope section shows only for a guideline with a constants key, and the old scope is
        // always cleared first, so a scope picked for one guideline can't carry over to another.
        binding.auditScopeLayout.setVisibility(guideline != null && guideline.getAuditScopeConstantsKey() != null? View.VISIBLE: View.GONE);
        if(guideline != null && guideline.getAuditScopeConstantsKey() != null){
            loadAuditScopeConstants();
        }
    }

    public final void loadAuditScopeConstants(){
        // The list is cleared before the early returns, so a guideline without a constants key
        // leaves no stale scopes behind; the new results are appended in onGuidelinesLoaded.
        auditScopes.clear();
        if(guideline == null)
            return;
        if(guideline.getAuditScopeConstantsKey() == null)
            return;

        // Fetches on the io scheduler and delivers on the main thread; adding the subscription to
        // requestHelper ties it to the helper's lifetime.
        requestHelper.add(WebServiceApi.getConstantMapping(this.guideline.getAuditScopeConstantsKey())
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response-> onGuidelinesLoaded((List<AIAuditGuideline>) response),
                        e-> handleError(e)));
    }

    /**
     * Checks run in order guideline, scope, factory size, and the first failure shows its dialog
     * and returns false. The scope is required only while its layout is visible, that is, when the
     * guideline has a constants key.
     */
    private boolean validateInputs(){
        if(guideline == null){
            AppUtility.showErrorDialog(getActivity(), getString(R.string.please_check_the_guideline));
            return false;
        }

        //audit scope
        if(binding.auditScopeLayout.getVisibility() == View.VISIBLE && auditScope == null){
            AppUtility.showErrorDialog(getActivity(), getString(R.string.audit_scope_is_required));
            return false;
        }

        if (binding.factorySizeSpinner.getSelectedItem() == null) {
            AppUtility.showErrorDialog(getActivity(), getString(R.string.please_check_the_factory_size));
            return false;
        }
        return true;
    }

    public final void confirmSubmit(){
        saveBookingAndProceed();
    }


    public final void saveBookingAndProceed() {
        AIOrderAuditGeneralBean orderAuditGeneral = OrderManager.getInstance()
                .getOrderAuditGeneral();
        if (orderAuditGeneral != null) {
            // An empty comment field leaves any stored comment unchanged rather than clearing it.
            if (!TextUtils.isEmpty(binding.additionalCommentField.getText())){
                orderAuditGeneral.additionalComment = binding.additionalCommentField.getText().toString();
            }

        }

        AIFactorySize selectedFactorySize = (AIFactorySize) binding.factorySizeSpinner.getSelectedItem();

        // Guards the OrderManager update, so nothing is written or submitted without both a
        // guideline and a factory size.
        if(guideline == null || selectedFactorySize == null)
            return;

        // The selected factory size id is what is stored as the worker count.
        OrderManager.getInstance()
                .setMemberOfSedex(true)
                .setGuideline(guideline)
                .setWorkerCount(selectedFactorySize.id);

        OrderManager.getInstance().setAuditScopeGuideline(auditScope);

        showProgress();
        // Submits with the user id from the session token; a success callback dismisses progress
        // and completion hides it, while an error goes to handleError.
        requestHelper.add(OrderManager.getInstance().submit(UserSession.getInstance().getToken(getContext()).userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response-> onSaveSuccess(response),
                throwable -> handleError(throwable),
                this::hideProgress));

    }

    //endregion

    //region Guideline
    public final void showGuidelinePicker() {
        Context context = getContext();
        if (context == null)
            return;

        // The dialog is built once and reused, but its selectedGuideline is reset before every
        // show so it always marks the current choice.
        if(pickerDialog == null){
            pickerDialog = new GuidelinePickerDialog(bookableGuidelines , context, this::onGuidelineSelected);
        }

        pickerDialog.selectedGuideline = guideline;
        pickerDialog.show();
    }

    public final void onGuidelineFieldClick(View view) {
        showGuidelinePicker();
    }

    public final void updateSectionVisibility(CompoundButton compoundButton, boolean isChecked) {
        // The toggle only shows or hides the list of field names, not the section title.
        binding.auditFieldsText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    public final void onGuidelineSelected(AuditGuideline guideline) {
        // Setting the guideline first matters: refreshSelectedGuideline and resetAuditScope both
        // read this field.
        this.guideline = guideline;

        refreshSelectedGuideline();

        //audit scope specific
        resetAuditScope();
    }

    public final void onSaveSuccess(Object o) {
        dismissProgress();
    }

    public final void onGuidelinesLoaded(List<AIAuditGuideline> result) {
        if(result == null)
            return;

        // Sorts case-insensitively by text, so "b", "A", "c" becomes "A", "b", "c"; a null result
        // is ignored and the list stays empty.
        Collections.sort(result, Comparator.comparing(source -> source.text.toLowerCase()));

        auditScopes.addAll(result);
        bindGuidelineSpinner();
    }

    public final void refreshSelectedGuideline() {
        // Requires a non-null guideline; both callers set one just before.
        binding.guidelineField.setText(this.guideline.displayName);
        showAuditFields(guideline);
    }
    //endregion

    //region Lifecycle
    @Override
    public void initViews() {
        super.initViews();

        // Hidden until a guideline with a constants key is chosen.
        binding.auditScopeLayout.setVisibility(View.GONE);
        // Both spinners share onTouch, which hides the keyboard of the comment field.
        binding.auditScopeSpinner.setOnTouchListener(this);
        binding.factorySizeSpinner.setOnTouchListener(this);

        // Tapping the scope text opens the scope spinner's drop-down through onAddFileClick.
        binding.auditScopeField.setOnClickListener(this::onAddFileClick);

        setupGuidelineField();
        // Checked before the listener is attached, so this call doesn't run
        // updateSectionVisibility.
        binding.auditFieldsToggle.setChecked(true);
        binding.auditFieldsToggle.setOnCheckedChangeListener(this::updateSectionVisibility);
        // Runs after setupGuidelineField, so a restored guideline overwrites the empty field text
        // set there.
        restoreBookingData();
    }

    /**
     * Static accessors and helpers that read or set the fields and apply the same id match and
     * lowercase sort key used in the lambdas above.
     */
    public static List<AIAuditGuideline> getAuditScopes(AuditGuidelineFragment auditGuidelineFragment) {
        return auditGuidelineFragment.auditScopes;
    }

    public static AIAuditGuideline getAuditScope(AuditGuidelineFragment auditGuidelineFragment) {
        return auditGuidelineFragment.auditScope;
    }

    public static void setAuditScope(AuditGuidelineFragment auditGuidelineFragment, AIAuditGuideline aIAuditGuideline) {
        auditGuidelineFragment.auditScope = aIAuditGuideline;
    }

    public static String getGuidelineText(AIAuditGuideline x) {
        return x.text;
    }

    public static boolean matchesOtherField(AIGuidelineOtherFieldBean auditScopeField, AIAuditGuideline source) {
        return source.id.equals(auditScopeField.refValue);
    }

    public static String lowerCaseText(AIAuditGuideline x) {
        return x.text.toLowerCase();
    }

    public final void showAuditFields(AuditGuideline guideline) {

        // Logs an event named by the guideline key with a null bundle.
        Bundle bundle = null;
        Analytics.logEvent(guideline.key, bundle);

        //Shows the audit fields related to the guideline
        List<AIOrderAuditFieldBean> fieldsByType = OrderManager.getInstance().getFieldsByType(guideline);
        // With no fields for the guideline, both layout and name list are hidden; the name list
        // copies the layout's visibility, overriding the toggle's last state.
        binding.auditFieldsLayout.setVisibility(fieldsByType.isEmpty()? View.GONE: View.VISIBLE);
        binding.auditFieldsText.setVisibility(binding.auditFieldsLayout.getVisibility());


        //show audit field names
        StringBuilder stringBuilder = new StringBuilder();
        // Each name is followed by a newline, so fields "A" and "B" give "A\nB\n" and the title
        // reads with "(2)".
        for(AIOrderAuditFieldBean fieldBean: fieldsByType)
        {
            stringBuilder.append(fieldBean.fieldName);
            stringBuilder.append("\n");
        }

        binding.auditFieldsText.setText(stringBuilder.toString());

        binding.auditFieldsTitle.setText(String.format("%s (%d)", getString(R.string.audit_fields), fieldsByType.size()));
        // The factory size spinner is rebuilt for every guideline, which drops any earlier
        // selection.
        AppUtility.setupSpinnerAdapter(requireContext(), AIFactorySize.getEAFactorySize(guideline), binding.factorySizeSpinner);
    }

    public final void onAddFileClick(View view) {
        binding.auditScopeSpinner.performClick();
    }

    /**
     * Copies the stored order back into the form: the comment, the guideline found by id, then the
     * factory size. It ends with resetAuditScope, whose load preselects the stored audit scope in
     * bindGuidelineSpinner.
     */
    public final void restoreBookingData() {
        AIOrderAuditGeneralBean orderAuditGeneral = OrderManager.getInstance()
                .getOrderAuditGeneral();

        if (orderAuditGeneral == null) {
            return;
        }

        binding.additionalCommentField.setText(orderAuditGeneral.additionalComment);

        // Guideline
        for (AuditGuideline guideline : bookableGuidelines) {
            // guidelines is unboxed with intValue, so it must be non-null once an order exists. A
            // match also runs refreshSelectedGuideline, which rebuilds the factory size spinner
            // before it is selected below.
            if (guideline.id == orderAuditGeneral.guidelines.intValue()) {
                this.guideline = guideline;

                refreshSelectedGuideline();

                break;
            }
        }

        if (this.guideline != null) {
            // Factory size
            int factorySize = orderAuditGeneral.sampleSize;
            // The index i comes from the same getEAFactorySize list handed to the spinner in
            // showAuditFields, and the spinner keeps its default selection when no id equals
            // sampleSize.
            List<AIFactorySize> eaFactorySize = AIFactorySize.getEAFactorySize(this.guideline);
            for (int i = 0; i < eaFactorySize.size(); i++) {
                AIFactorySize ia = eaFactorySize.get(i);
                if (ia.id == factorySize) {
                    binding.factorySizeSpinner.setSelection(i);
                    break;
                }
            }

        }

        //Audit scope
        resetAuditScope();
    }

    /**
     * A touched spinner closes the keyboard of the comment field; the touch goes on to the
     * spinner.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppUtils.hideKeyboardForView(binding.additionalCommentField);
        return false;
    }

    //endregion
}
