package unnamed;

import com.prinevel.R;
import com.prinevel.v2.model.order.AIAttachmentDTO;
import com.prinevel.v2.model.order.AILabTestDraft;

import java.util.Arrays;
import java.util.List;

/**
 * The specification page of a lab-test inquiry: the requested age grade and the specification
 * documents, which are picked, uploaded and listed as on the other booking pages.
 */
public class LabTestSpecificationFragment extends BaseFileFragment<ProductSpecInquiryBinding> {

    public ProductSpecInquiryBinding specBinding;

    @Override
    public int getLayoutId() {
        return R.layout.booking_product_specification_fragment_lt_inquiry;
    }

    /**
     * The age grade and the documents that the draft already holds (a reorder's) are shown.
     */
    @Override
    public void initViews() {
        super.initViews();
        specBinding = (ProductSpecInquiryBinding) binding;
        specBinding.header.headerTitle.setText(R.string.specifications);

        List<String> grades = Arrays.asList(getResources().getStringArray(R.array.booking_age_grades));
        AppUtility.setupSpinnerAdapter(requireContext(), grades, specBinding.specSpinner);
        int grade = grades.indexOf(OrderManager.getInstance().getRequestedAgeGrade());
        if (grade >= 0) {
            specBinding.specSpinner.setSelection(grade);
        }

        List<AIAttachmentDTO> documents = ((AILabTestDraft) OrderManager.getInstance().getCurrentOrder()).specificationDocuments;
        if (files.isEmpty() && documents != null) {
            for (AIAttachmentDTO document : documents) {
                Attachment file = new Attachment();
                file.id = document.fileHashcode != null ? document.fileHashcode : document.id;
                file.fileName = document.fileName;
                file.fileSize = document.fileSize;
                files.add(file);
            }
        }
    }

    /**
     * The age grade is written only when one is chosen; the documents are written as listed.
     */
    @Override
    public void onFileListChanged() {
        if (specBinding.specSpinner.getSelectedItem() != null) {
            OrderManager.getInstance().setRequestedAgeGrade((String) specBinding.specSpinner.getSelectedItem());
        }
        OrderManager.getInstance().setSpecificationDocuments(files);

        AppController.commitChanges();
    }
}
