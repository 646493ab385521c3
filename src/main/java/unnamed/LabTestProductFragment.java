package unnamed;

import com.prinevel.R;
import com.prinevel.v2.model.order.AILabTestDraft;

/**
 * The product page of a lab-test request: name, reference, PO number and SKU. They are written
 * into the OrderManager's draft when the wizard goes on.
 */
public class LabTestProductFragment extends BaseBindingFragment<BookingProductInformationFragmentLtBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.booking_product_information_fragment_lt;
    }

    @Override
    public void initViews() {
        super.initViews();

        OrderManager manager = OrderManager.getInstance();
        binding.productNameInput.setText(AppUtility.emptyIfNull(((AILabTestDraft) manager.getCurrentOrder()).description));
        binding.refInput.setText(manager.getClientRefNb());
        binding.poNumberInput.setText(manager.getClientPoNo());
        binding.skuInput.setText(manager.getSku());
    }

    /**
     * The name is required, as on the inquiry's product page; the other fields are written as
     * they are, empty ones too.
     */
    @Override
    public void onFileListChanged() {
        super.onFileListChanged();

        if (binding.productNameInput.getText().length() < 1) {
            AppUtility.showErrorDialog(getActivity(), getString(R.string.product_name_field_is_required));
            return;
        }

        OrderManager.getInstance()
                .setDescription(binding.productNameInput.getText().toString())
                .setClientRefNb(binding.refInput.getText().toString())
                .setClientPONo(binding.poNumberInput.getText().toString())
                .setSku(binding.skuInput.getText().toString());

        AppController.commitChanges();
    }
}
