package unnamed;

import android.os.Bundle;
import android.view.View;

import com.prinevel.R;
import com.prinevel.v2.model.order.AILabTestDraft;
import com.prinevel.v2.model.order.AISupplierDTO;
import com.prinevel.v2.model.supplier.AISupplierDetailBean;

/**
 * The general information page of a lab-test inquiry: reference, PO number and supplier. The
 * product page sets them too, so the page shows what the order holds each time it comes into view.
 */
public class LabTestGeneralInfoFragment extends BaseBindingFragment<BookingGeneralInformationFragmentLtInquiryBinding> {

    public SupplierPickerDialog supplierDialog;

    @Override
    public int getLayoutId() {
        return R.layout.booking_general_information_fragment_lt_inquiry;
    }

    @Override
    public void initViews() {
        super.initViews();

        binding.supplierField.setOnClickListener(this::onSupplierClick);
        // The key must match the one the picker sets its result under.
        getChildFragmentManager().setFragmentResultListener("rqstsp", getViewLifecycleOwner(), this::onSupplierSelected);
        showOrder();
    }

    @Override
    public void onShow() {
        super.onShow();
        showOrder();
    }

    public final void showOrder() {
        OrderManager manager = OrderManager.getInstance();
        AISupplierDTO supplier = ((AILabTestDraft) manager.getCurrentOrder()).supplier;

        binding.refInput.setText(manager.getClientRefNb());
        binding.poNumberInput.setText(manager.getClientPoNo());
        binding.supplierField.setText(supplier != null ? supplier.name : null);
    }

    /**
     * One picker instance is reused, and shown again only once it has gone.
     */
    private void onSupplierClick(View v) {
        if (supplierDialog == null) {
            supplierDialog = new SupplierPickerDialog();
        }
        if (!supplierDialog.isAdded()) {
            supplierDialog.showNow(getChildFragmentManager(), "SelectSupplier");
        }
    }

    /**
     * A null supplier leaves the earlier choice in place.
     */
    public final void onSupplierSelected(String requestKey, Bundle result) {
        if (supplierDialog == null) {
            supplierDialog = (SupplierPickerDialog) getChildFragmentManager().findFragmentByTag("SelectSupplier");
        }
        if (supplierDialog != null) {
            supplierDialog.dismiss();
        }

        AISupplierDetailBean supplier = (AISupplierDetailBean) result.getSerializable("SUPPLIER_DETAIL_INFO");
        if (supplier == null) return;

        OrderManager.getInstance().setSupplier(supplier);
        binding.supplierField.setText(AppUtils.nullToEmpty(supplier.entityName));
    }

    @Override
    public void onFileListChanged() {
        super.onFileListChanged();

        OrderManager.getInstance()
                .setClientRefNb(binding.refInput.getText().toString())
                .setClientPONo(binding.poNumberInput.getText().toString());

        AppController.commitChanges();
    }
}
