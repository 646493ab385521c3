/*
 * Lets the user approve an inspection or LT report and tell the supplier about it. onCreate finds
 * the report in ReportCache from the host intent's "REPORT_ID" extra and builds the attachment
 * adapter. onCreateView binds the widgets. onViewCreated loads the certificate for the report type
 * and its supplier attachments, and the callbacks fill the form. Send validates the CC and LC
 * fields, copies the form back into the loaded certificate bean and posts it. On success the
 * report is saved to the cache and the activity ends with a result code. The attachments list is
 * shared with the adapter, so every change to it is followed by a notify call.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinevel.R;
import com.prinevel.v2.model.FileInfo;
import com.prinevel.v2.model.order.AILtCertificateBean;
import com.prinevel.v2.model.report.ApprovalCertificateBean;
import com.prinevel.v2.model.report.ReportPreview;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.Response;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.RequestBody;

public class ApprovalReportFragment extends BaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Request code given to requestPermission for READ_CONTACTS. onPermissionGranted checks for it
     * and then opens the contact picker.
     */
    public static final int REQUEST_PICK_CONTACT = 400;

    /**
     * Result code of the contacts ACTION_PICK. onActivityResult uses it to read an e-mail address
     * from the picked contact and append it to the CC field.
     */
    private static final int REQUEST_PICK_EMAIL = 401;
    /**
     * onActivityResult handles this code and REQUEST_TAKE_PHOTO the same way: it uploads the
     * returned image under a timestamped JPEG name.
     */
    private static final int REQUEST_PICK_IMAGE = 300;
    private static final int REQUEST_TAKE_PHOTO = 301;
    /**
     * onActivityResult handles this code by checking the picked file's size against
     * AttachmentPicker.maxFileSize before uploading it.
     */
    private static final int REQUEST_PICK_FILE = 302;

    /**
     * All widget fields are bound in onCreateView and are null before it runs, so the load and
     * submit callbacks depend on the view existing.
     */
    public Button sendButton;
    public View addCcButton;
    public EditText copyEmailInput;
    public TextView descriptionText;
    public TextView supplierEmailText;
    public EditText messageInput;
    public EditText letterOfCreditNumberInput;
    public EditText applicantCompanyInput;
    public EditText applicantAddressInput;
    public EditText beneficiaryCompanyInput;
    public EditText beneficiaryAddressInput;
    public TextView approvalInfoText;
    public TextView clientRefText;
    public TextView reportTypeText;
    public CheckBox sendCertificateCheckBox;
    public SwitchCompat informSupplierSwitch;
    public LinearLayout certificateInfoLayout;
    public View informLayout;

    /**
     * Set in onCreate from the cache. Its type decides LT or inspection handling, and its
     * productId or orderId keys the certificate and attachment requests.
     */
    public ReportPreview report;
    /**
     * Filled by applyRejectionInfo for LT reports only. reload fetches again only while both
     * certificate fields are null.
     */
    public AILtCertificateBean ailtCertificate;
    /**
     * Filled by applyApprovalInfo for inspection reports only. submitInspectionApproval writes the
     * form back into this same object before posting it.
     */
    public ApprovalCertificateBean approvalCertificate;
    /**
     * Created in onCreate around the attachments list itself, so adding or removing items needs a
     * matching notify call on this adapter.
     */
    public AttachmentAdapter adapter;
    public RecyclerView documentFilesList;
    public View addFileButton;
    public ArrayList<Attachment> attachments = new ArrayList<>();
    /**
     * Starts true and is overwritten in loadCertificate from the user's setting for inspection
     * reports. It gates the LC layout toggle, the LC validation and the copying of LC fields into
     * the bean.
     */
    public boolean showLcFields = true;

    /**
     * Click handler for the add-file button, attached in onCreateView.
     */
    private void onAddFile(View view){
        showFilePicker();
    }

    /**
     * Shows the block with the CC and message fields only while the inform-supplier switch is on.
     * The switch's checked state is read again at validation and submit time.
     */
    private void onInformCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            informLayout.setVisibility(View.VISIBLE);
        }else {
            informLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A position past the end returns silently. The list row is removed only after the server
     * answers, at the attachment's position in the list at that time.
     */
    private void deleteAttachment(final int position) {
        if(position>=attachments.size()){
            return;
        }
        Attachment attachment = attachments.get(position);
        // Deletes on the server with the session user's id and the attachment id. Because the
        // attachment object is captured, a later shift in the list does not change which file is
        // deleted.
        compositeDisposable.add(WebServiceApi.deleteFile(UserSession.getInstance().getToken(getContext()).userId, attachment.id)
                .subscribeOn(SchedulerProvider.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    int index = attachments.indexOf(attachment);
                    if (index >= 0) onAttachmentDeleted(index, (DeleteResponse) object);
                }, error->handleError(error)));
    }

    /**
     * Position comes from the adapter's open callback and is used without a bounds check.
     */
    private void openAttachment(int position) {
        viewAttachment(attachments.get(position));
    }

    /**
     * Fills the form from the LT certificate loaded in loadCertificate. The top message names the
     * signed-in user, not an approver from the certificate. To and CC overwrite the widgets only
     * when non-empty, so layout defaults stay otherwise. The body is rendered from HTML.
     */
    public final void applyRejectionInfo(AILtCertificateBean certificate) {
        ailtCertificate = certificate;
        approvalInfoText.setText(getString(R.string.approval_top_message, UserSession.getInstance().getUser().getFullName()));
        if (!TextUtils.isEmpty(certificate.emailDetails.to)) {
            supplierEmailText.setText(certificate.emailDetails.to);
        }
        if (!TextUtils.isEmpty(certificate.emailDetails.cc)) {
            copyEmailInput.setText(certificate.emailDetails.cc);
        }
        descriptionText.setText(Html.fromHtml(certificate.emailDetails.body));
    }

    /**
     * Dialog button callback used when no approval data came back: it closes the host activity.
     */
    public final void onDiscardDialog(DialogInterface dialog, int which){
        getActivity().finish();
    }

    /**
     * A null certificate shows the empty-data dialog, whose button finishes the activity.
     * Otherwise each text field is overwritten only when the bean value is non-empty, so blank
     * server values leave the layout text in place.
     */
    public final void applyApprovalInfo(ApprovalCertificateBean certificate) {
        if(certificate == null){
            AppUtility.showEmptyDataDialog(getActivity(), (dialog, which) -> onDiscardDialog(dialog, which));
            return;
        }
        this.approvalCertificate = certificate;
        approvalInfoText.setText(getString(R.string.approval_top_message, certificate.approver));
        if (!TextUtils.isEmpty(certificate.emailTo)) {
            supplierEmailText.setText(certificate.emailTo);
        }
        if (!TextUtils.isEmpty(certificate.emailCC)) {
            copyEmailInput.setText(certificate.emailCC);
        }
        if (!TextUtils.isEmpty(certificate.lcnumber)) {
            letterOfCreditNumberInput.setText(certificate.lcnumber);
        }
        if (!TextUtils.isEmpty(certificate.lcapplicantCompanyName)) {
            applicantCompanyInput.setText(certificate.lcapplicantCompanyName);
        }
        if (!TextUtils.isEmpty(certificate.lcapplicantAddress)) {
            applicantAddressInput.setText(certificate.lcapplicantAddress);
        }
        if (!TextUtils.isEmpty(certificate.lcbeneficaryCompanyName)) {
            beneficiaryCompanyInput.setText(certificate.lcbeneficaryCompanyName);
        }
        if (!TextUtils.isEmpty(certificate.lcbeneficaryAddress)) {
            beneficiaryAddressInput.setText(certificate.lcbeneficaryAddress);
        }
        // 2 means the supplier is informed by e-mail
        informSupplierSwitch.setChecked((2 == certificate.isSendEmailToSupplier.intValue()));
        // The listeners were attached in onCreateView, so these programmatic setChecked calls also
        // run onInformCheckedChanged and onCheckedChanged. The inform block and the LC layout
        // therefore follow the loaded values. showLcFields is already set, because loadCertificate
        // assigns it before the request.
        sendCertificateCheckBox.setChecked(certificate.isSendCertificate);
        if (!TextUtils.isEmpty(certificate.emailBody)) {
            descriptionText.setText(Html.fromHtml(certificate.emailBody));
        }
    }

    /**
     * Button callback of the approval confirmation dialog: it closes the host activity, which then
     * delivers the result set in onApproved.
     */
    public final void onCloseDialog(DialogInterface dialog, int which){
        getActivity().finish();
    }
    /**
     * Removes the item before notifying, so the adapter sees the new size. The position comes from
     * indexOf in deleteAttachment's success callback.
     */
    public final void onAttachmentDeleted(int position, DeleteResponse obj) {
        attachments.remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // Only the contacts request code continues here, and it opens the picker once
        // READ_CONTACTS is granted.
        if (requestCode == REQUEST_PICK_CONTACT) {
            pickContact();
        }
    }

    /**
     * Appends the uploaded file to the end of the list and rebinds the whole list.
     */
    public final void addAttachment(FileInfo info) {
        Attachment att = info.toAttachment();
        attachments.add(att);
        adapter.notifyDataSetChanged();
    }

    /**
     * Saves the updated report to the cache so the new status is stored there. The result code is
     * set before the dialog opens, so it is already in place when the dialog's button finishes the
     * activity.
     */
    public final void onApproved() {
        ReportCache.getInstance().saveReport(report);
        getActivity().setResult(8465);
        AppUtils.createCancelableOkDialog(getContext(), getString(R.string.title_confirmation),
                getString(R.string.certificate_approved), false, (dialog, which) -> onCloseDialog(dialog, which));
    }

    /**
     * ACTION_PICK on the contacts URI returns a contact URI, which onActivityResult resolves to an
     * e-mail address.
     */
    public final void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_EMAIL);
    }

    public final void requestContactsPermission() {
        requestPermission(Manifest.permission.READ_CONTACTS, REQUEST_PICK_CONTACT);
    }

    /**
     * The attachments section is shown only for inspection reports. For LT reports it is hidden,
     * although loadAttachments still fetches by orderId.
     */
    public final void updateAttachmentVisibility() {
        int visibility = report.isInspection() ? View.VISIBLE : View.GONE;
        findView(R.id.layoutAttachments).setVisibility(visibility);
        findView(R.id.tvAttachment).setVisibility(visibility);
    }

    /**
     * Builds the multipart body from the URI and gives up silently if that fails. The reference id
     * is productId for inspection and orderId for LT, and any other type or a null id skips the
     * upload. It uses the same source tag as loadAttachments, so uploaded files come back on a
     * reload.
     */
    public final void uploadAttachment(Uri uri, String name) {
        RequestBody file = FileUploadHelper.createFilePart(requireContext(), uri);
        if(file==null) return;
        String refId = null;
        if(report.isInspection()) refId = report.productId;
        else if(report.isLT()) refId = report.orderId;
        if(refId==null) return;
        compositeDisposable.add(WebServiceApi.uploadMultipart(getUser().id, refId,
                "REPORT_APPROVAL_SUPPLIER_EXT_ATTACHMENT", file, name)
                .subscribeOn(SchedulerProvider.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> addAttachment((FileInfo) object), error-> handleError(error)));
    }

    public final boolean validateInputs() {
        if (copyEmailInput.getText().length() > 0) {
            String[] emails = copyEmailInput.getText().toString().split(";");
            if (emails.length > 0) {
                for (String email : emails) {
                    if (email.length() != 0 && !AppUtility.isValidEmail(email)) {
                        copyEmailInput.setError(getResources().getString(R.string.invalid_email));
                        copyEmailInput.setFocusable(true);
                        return false;
                    }
                }
            }
        }
        // LC fields are required only when the supplier is informed, the certificate is sent and
        // showLcFields is on. They are checked in a fixed order: applicant address, applicant
        // company, beneficiary address, beneficiary company, LC number. Only the first empty one
        // gets the error and focus.
        if (informSupplierSwitch.isChecked() && sendCertificateCheckBox.isChecked()) {
            if (showLcFields) {
                if (AppUtility.isEmpty(applicantAddressInput.getText().toString())) {
                    applicantAddressInput.setError(getResources().getString(R.string.data_required));
                    applicantAddressInput.requestFocus();
                    return false;
                } else if (AppUtility.isEmpty(applicantCompanyInput.getText().toString())) {
                    applicantCompanyInput.setError(getResources().getString(R.string.data_required));
                    applicantCompanyInput.requestFocus();
                    return false;
                } else if (AppUtility.isEmpty(beneficiaryAddressInput.getText().toString())) {
                    beneficiaryAddressInput.setError(getResources().getString(R.string.data_required));
                    beneficiaryAddressInput.requestFocus();
                    return false;
                } else if (AppUtility.isEmpty(beneficiaryCompanyInput.getText().toString())) {
                    beneficiaryCompanyInput.setError(getResources().getString(R.string.data_required));
                    beneficiaryCompanyInput.requestFocus();
                    return false;
                } else if (AppUtility.isEmpty(letterOfCreditNumberInput.getText().toString())) {
                    letterOfCreditNumberInput.setError(getResources().getString(R.string.data_required));
                    letterOfCreditNumberInput.requestFocus();
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void reload() {
        super.reload();
        // The certificate is fetched again only if neither bean has been loaded. The attachments
        // are always cleared and fetched again, so the list matches the server instead of adding
        // duplicates.
        if(ailtCertificate==null && approvalCertificate==null) loadCertificate();
        attachments.clear();
        adapter.notifyDataSetChanged();
        loadAttachments();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
            case REQUEST_TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // The name is "Photo_" plus the current millisecond count plus ".jpeg", so
                    // each capture gets a different name.
                    String name = "Photo_"+System.currentTimeMillis()+".jpeg";
                    uploadAttachment(FileChooser.getFile(requireActivity(), data), name);
                }
                break;
            case REQUEST_PICK_FILE:{
                if (resultCode == Activity.RESULT_OK) {
                    Uri fileUri = data.getData();
                    // The attachment is read only to get its name and size. The upload itself
                    // streams from fileUri, under the name from the picker.
                    Attachment att = AttachmentPicker.getAttachment(requireContext(), fileUri);
                    if(att!=null){
                        // A file over the limit shows an error dialog and is not uploaded. The
                        // return leaves onActivityResult, which has no further work for this case.
                        if(att.fileSize> AttachmentPicker.maxFileSize){
                            AppUtils.createOkDialog(getContext(), "", getString(R.string.error_file_large), null);
                            return;
                        }
                        uploadAttachment(fileUri, att.fileName);
                    }
                }
                break;
            }
            case REQUEST_PICK_EMAIL:
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // Two queries are made: the picked contact row gives its _ID, then the Email
                    // table is filtered by CONTACT_ID. Only the first e-mail row is used.
                    Cursor cursor = getActivity().getContentResolver().query(contactData, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        if (AppUtility.isNotEmpty(contactId)) {
                            ContentResolver cr = getActivity().getContentResolver();
                            Cursor emails = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                                    new String[]{contactId}, null);
                            if (emails.moveToFirst()) {
                                String contactEmail = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                if (AppUtility.isNotEmpty(contactEmail)) {
                                    if (copyEmailInput.getText().length() > 0) {
                                        copyEmailInput.setText(copyEmailInput.getText().append(";"));
                                    }
                                    copyEmailInput.setText(copyEmailInput.getText().append(contactEmail));
                                    copyEmailInput.setSelection(copyEmailInput.getText().length());
                                }
                            } else {
                                AppUtils.createOkDialog(getActivity(), getString(R.string.oops),
                                        getString(R.string.no_email_found_for_this_contact), null);
                            }
                            emails.close();
                        }
                    }
                    cursor.close();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the send-certificate checkbox uses this listener. The inform switch has its own
        // lambda.
        switch (buttonView.getId()) {
            case R.id.cbSendInspectionCertificate:
                // The LC layout follows the checkbox only when LC fields are enabled. Otherwise
                // its visibility is left as it is.
                if (showLcFields)
                    certificateInfoLayout.setVisibility(buttonView.isChecked() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnCancel) {
            getActivity().finish();
        } else if (view.getId() == R.id.btnSend) {
            // Validation runs before any bean is changed. The submit path is then chosen by report
            // type, and the analytics event is logged as soon as the request is sent, before the
            // server answers.
            if (!validateInputs()) return;
            if (report.getType().isLT()) {
                submitLtApproval();
            } else if (report.getType().isInspection()) {
                submitInspectionApproval();
            }
            analytics.logEvent("send_approve_report", null);
        } else if (view.getId() == R.id.btnAddCC) {
            // Adding a CC starts with the permission request. The picker opens from
            // onPermissionGranted.
            requestContactsPermission();
        } else if (view.getId() == R.id.btnClose) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The report id comes from the host activity's intent. A cache miss shows a toast and
        // finishes the activity.
        String reportId = getActivity().getIntent().getStringExtra("REPORT_ID");
        report = ReportCache.getInstance().findReport(reportId);
        if (report == null) {
            Toast.makeText(getActivity(), getString(R.string.report_not_found), Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
        // The adapter is created here, before onCreateView assigns it to the RecyclerView. Its
        // callbacks pass adapter positions to deleteAttachment and openAttachment.
        adapter = new AttachmentAdapter(attachments, new AttachmentAdapter.AttachmentListener() {

            @Override
            public void onDelete(int position) {
                deleteAttachment(position);
            }

            @Override
            public void onOpen(int position) {
                openAttachment(position);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it. Each widget field is bound here and then
        // used by the load callbacks.
        View view = inflater.inflate(R.layout.report_approve_fragment, container, false);
        sendButton = (Button) view.findViewById(R.id.btnSend);
        addCcButton = view.findViewById(R.id.btnAddCC);
        RelativeLayout reLayoutCopyReportTo = (RelativeLayout) view.findViewById(R.id.rlnCopy);
        copyEmailInput = (EditText) view.findViewById(R.id.txtCopy);
        messageInput = (EditText) view.findViewById(R.id.txtMessage);
        sendCertificateCheckBox = (CheckBox) view.findViewById(R.id.cbSendInspectionCertificate);
        certificateInfoLayout = (LinearLayout) view.findViewById(R.id.llCertificateInfo);
        descriptionText = (TextView) view.findViewById(R.id.txtDescription);
        supplierEmailText = (TextView) view.findViewById(R.id.txtSupplierEmail);
        letterOfCreditNumberInput = (EditText) view.findViewById(R.id.txtLetterOfCreditNumber);
        applicantCompanyInput = (EditText) view.findViewById(R.id.txtExactCompanyNameOfApplier);
        applicantAddressInput = (EditText) view.findViewById(R.id.txtExactApplicantAddress);
        beneficiaryCompanyInput = (EditText) view.findViewById(R.id.txtExactCompanyNameOfBeneficiary);
        beneficiaryAddressInput = (EditText) view.findViewById(R.id.txtExactBeneficiaryAddress);
        approvalInfoText = (TextView) view.findViewById(R.id.tvApprovalInfo);
        clientRefText = (TextView) view.findViewById(R.id.tvClientRefNo);
        informSupplierSwitch = (SwitchCompat) view.findViewById(R.id.cnInformSupplier);
        informLayout = view.findViewById(R.id.layoutInform);
        reportTypeText = (TextView) view.findViewById(R.id.tvReportType);
        addFileButton = view.findViewById(R.id.btnAddFile);
        addFileButton.setOnClickListener(this::onAddFile);
        documentFilesList = (RecyclerView) view.findViewById(R.id.documentFilesListView);
        documentFilesList.setAdapter(adapter);
        // Listeners are attached before the certificate load starts in onViewCreated, so the
        // loaded values trigger them.
        sendCertificateCheckBox.setOnCheckedChangeListener(this);
        sendButton.setOnClickListener(this);
        addCcButton.setOnClickListener(this);
        View closeBtn = view.findViewById(R.id.btnClose);
        closeBtn.setOnClickListener(this);
        informSupplierSwitch.setOnCheckedChangeListener(this::onInformCheckedChanged);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stops when onCreate found no report and is already finishing the activity.
        if (report == null) return;
        if (report != null && report.orderNo != null) {
            clientRefText.setText(report.getClientOrAiRef());
            reportTypeText.setText(report.getType().getReportServiceTitle(requireContext()));
        }
        // LT reports hide the send-certificate checkbox. submitLtApproval does not read it.
        if (report.getType().isLT()) {
            sendCertificateCheckBox.setVisibility(View.GONE);
        }
        updateAttachmentVisibility();
        // Both requests start here. Their callbacks fill the widgets bound in onCreateView.
        loadCertificate();
        loadAttachments();
    }

    /**
     * Marks the LT certificate as approved. CC and comments are copied only when the supplier is
     * informed, and that same flag is also passed to the server. A success goes to onSubmitSuccess
     * and an error to onLtSubmitFailure.
     */
    public final void submitLtApproval() {
        if (ailtCertificate == null) return;
        ailtCertificate.getReportStatus().clientStatus = "approve";
        if(informSupplierSwitch.isChecked()){
            ailtCertificate.emailDetails.cc = copyEmailInput.getText().toString();
            ailtCertificate.getReportStatus().comments = messageInput.getText().toString();
        }
        showLoading();
        compositeDisposable.add(WebServiceApi.saveLtCertificate(UserSession.getInstance().getToken(getContext()).userId,
                report.id, informSupplierSwitch.isChecked(), ailtCertificate).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> onSubmitSuccess((Response) object), error-> onLtSubmitFailure(error)));
    }

    /**
     * The message and CC are copied only when non-empty, so values loaded from the server stay
     * otherwise. The LC fields are copied under the same three conditions that validateInputs
     * enforced.
     */
    public final void submitInspectionApproval() {
        if (approvalCertificate == null) return;
        // 2: inform the supplier by e-mail, 3: don't
        if(informSupplierSwitch.isChecked()){
            approvalCertificate.isSendEmailToSupplier = 2;
            if(!TextUtils.isEmpty(messageInput.getText())){
                approvalCertificate.comments = messageInput.getText().toString();
            }
            if(!TextUtils.isEmpty(copyEmailInput.getText())){
                approvalCertificate.emailCC = copyEmailInput.getText().toString();
            }
        } else {
            approvalCertificate.isSendEmailToSupplier = 3;
        }
        approvalCertificate.isSendCertificate = sendCertificateCheckBox.isChecked();
        if(informSupplierSwitch.isChecked()&&sendCertificateCheckBox.isChecked() && showLcFields) {
            approvalCertificate.lcapplicantAddress = applicantAddressInput.getText().toString();
            approvalCertificate.lcapplicantCompanyName = applicantCompanyInput.getText().toString();
            approvalCertificate.lcbeneficaryAddress = beneficiaryAddressInput.getText().toString();
            approvalCertificate.lcbeneficaryCompanyName = beneficiaryCompanyInput.getText().toString();
            approvalCertificate.lcnumber = letterOfCreditNumberInput.getText().toString();
        }
        submitApproval(approvalCertificate);
    }

    /**
     * The server answers with a string, which onApproveResult treats as success when it is empty.
     */
    public final void submitApproval(ApprovalCertificateBean certificate) {
        showLoading();
        compositeDisposable.add(WebServiceApi.submitApprovalCertificate(UserSession.getInstance().getToken(getContext()).userId, certificate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> onApproveResult((String) object), error-> onSubmitApprovalFailure(error)));
    }

    /**
     * Uses the same reference id and source tag as uploadAttachment, and adds the files after
     * whatever the list already holds.
     */
    public final void loadAttachments(){
        String refId = null;
        if(report.isInspection()) refId = report.productId;
        else if(report.isLT()) refId = report.orderId;
        if(refId==null) return;
        compositeDisposable.add(WebServiceApi.getFilesBySource(getUser().id, refId,
                "REPORT_APPROVAL_SUPPLIER_EXT_ATTACHMENT")
                .subscribeOn(SchedulerProvider.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> addAttachments((List) object), error-> handleError(error)));
    }

    /**
     * The loading indicator is hidden in each request's completion callback. For inspection
     * reports showLcFields is set before the request, so applyApprovalInfo and the checkbox
     * listener use the current setting.
     */
    public final void loadCertificate() {
        showLoading();
        if (report.getType().isLT()) {
            compositeDisposable.add(WebServiceApi.getLtCertificate(report.orderId, "approve").observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object -> applyRejectionInfo((AILtCertificateBean) object), error-> handleError(error), ()->hideLoading()));
        } else if (report.getType().isInspection()) {
            String token = UserSession.getInstance().getToken(getContext()).userId;
            showLcFields = UserSession.getInstance().getUser().isShowReportLcFields("report");
            compositeDisposable.add(WebServiceApi.getApprovalCertificate(token, report.productId, "approve")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object -> applyApprovalInfo((ApprovalCertificateBean) object), error-> handleError(error), ()->hideLoading()));
        }
    }
    /**
     * The LT success path sets the report status text, then onApproved saves the report to the
     * cache and shows the confirmation.
     */
    public final void onSubmitSuccess(Response object) {
        hideLoading();
        report.reportStatus = "Approved";
        onApproved();
    }

    public final void onLtSubmitFailure(Throwable error) {
        hideLoading();
        handleError(error);
    }

    /**
     * Callback of the server-error dialog: it sets a separate result code from onApproved's, then
     * finishes the activity.
     */
    public final void onErrorDismissed(DialogInterface dialog, int which){
        getActivity().setResult(8468);
        getActivity().finish();
    }

    public final void onApproveResult(String object) {
        hideLoading();
        // an empty answer means the approval went through, otherwise it is the error message
        if (object.isEmpty()) {
            // The status is changed before onApproved, so the cached report holds "40".
            report.currentStatus = "40";
            onApproved();
        } else {
            // Skips the dialog when the fragment is no longer attached to an activity.
            if(getActivity()==null)return;
            AppUtility.showConfirmDialog(getActivity(), getString(R.string.oops), object, (dialog, which) -> onErrorDismissed(dialog, which));
        }
    }

    /**
     * Network or parse failure of the inspection submit: it hides the indicator and passes the
     * error to handleError.
     */
    public final void onSubmitApprovalFailure(Throwable error) {
        hideLoading();
        handleError(error);
    }

    /**
     * A null or empty list is ignored. Each file is converted to an Attachment and appended after
     * the current items.
     */
    public final void addAttachments(List<FileInfo> files) {
        if(files!=null&&files.size()>0){
            for(FileInfo file: files){
                Attachment att = file.toAttachment();
                attachments.add(att);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
