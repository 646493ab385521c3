/*
 * Runs a screen for rejecting a report that is already held in ReportCache. onCreate looks the
 * report up by the REPORT_ID intent extra and finishes the activity if it is missing. Otherwise
 * onCreateView binds the views and starts three loads: reject categories from the user's
 * preferences, a certificate fetched according to the report type, and the supplier attachments.
 * The fetched certificate is kept in a field and edited in place with the cc, the message, the
 * inform flag and the joined reason text, then sent back when Send passes validateForm. On success
 * the report is saved to the cache, a result code is set and a dialog closes the activity.
 * Attachments live in one list shared with AttachmentAdapter and change as fetch, upload and
 * delete calls return on the main thread.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinevel.R;
import com.prinevel.v2.model.FileInfo;
import com.prinevel.v2.model.order.AILtCertificateBean;
import com.prinevel.v2.model.report.ApprovalCertificateBean;
import com.prinevel.v2.model.report.ReportPreview;
import com.prinevel.v2.model.user.RejectCategoryReason;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.Response;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.RequestBody;

public class RejectReportFragment extends BaseFragment implements View.OnClickListener {

    public Button sendButton;
    public EditText messageEditText;
    public EditText ccEditText;
    public TextView clientRefText;
    public TextView supplierEmailText;
    public TextView descriptionText;
    public SwitchCompat informSwitch;
    public TextView reportTypeText;
    public View addCcButton;
    public View informLayout;
    public ReportPreview report;
    public TextView rejectionInfoText;
    /**
     * Assigned only when the user's preferences hold at least one category, so it can stay null;
     * it is passed as-is to ReasonDialog.
     */
    public List rejectCategories;
    public TextView reasonText;
    public View addFileButton;
    public RecyclerView attachmentsList;
    public AttachmentAdapter attachmentAdapter;
    /**
     * Shared by reference with attachmentAdapter, so every change to this list is followed by a
     * notify call on the adapter.
     */
    public ArrayList attachments;
    /**
     * Set only after the matching fetch succeeds. Both submit methods do nothing while their
     * certificate is null, and onRefresh refetches while both are null.
     */
    public AILtCertificateBean ltCertificate;
    public View inspectionCertCheckBox;
    public ApprovalCertificateBean approvalCertificate;
    public ReasonDialog reasonDialog;
    /**
     * Starts empty, so buildRejectReasonText yields an empty string until reasons are picked, and
     * validateForm then refuses to send.
     */
    public List selectedReasons = new ArrayList();

    public RejectReportFragment() {
        // The list is created in the constructor so that the adapter built in onCreate and all
        // later callbacks work on this single instance.
        attachments = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();

        final String reportId = intent.getStringExtra("REPORT_ID");
        report = ReportCache.getInstance().findReport(reportId);

        // When the id is absent or not cached, the activity is finished and report stays null.
        // onCreateView and onViewCreated check for this and skip all binding and loading.
        if (report == null) {
            Toast.makeText(getActivity(), getString(R.string.report_not_found), Toast.LENGTH_LONG).show();
            getActivity().finish();
            return;
        }

        // The adapter is built before any view exists so onCreateView can attach it. Its callbacks
        // pass row indexes into attachments.
        attachmentAdapter = new AttachmentAdapter(attachments, new AttachmentAdapter.AttachmentListener() {

            @Override
            public void onDelete(int index) {
                deleteAttachment(index);
            }

            @Override
            public void onOpen(int index) {
                openAttachment(index);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_reject_fragment, container, false);
        // Returns the bare layout when onCreate bailed out, because every later step dereferences
        // report.
        if (report == null) return view;

        sendButton = view.findViewById(R.id.btnSend);
        addCcButton = view.findViewById(R.id.btnAddCC);
        clientRefText = view.findViewById(R.id.tvClientRefNo);
        informSwitch = view.findViewById(R.id.cnInformSupplier);
        reportTypeText = view.findViewById(R.id.tvReportType);
        inspectionCertCheckBox = view.findViewById(R.id.cbSendInspectionCertificate);
        inspectionCertCheckBox.setVisibility(View.GONE);

        sendButton.setOnClickListener(this);
        addCcButton.setOnClickListener(this);
        supplierEmailText = view.findViewById(R.id.txtSupplierEmail);
        ccEditText = view.findViewById(R.id.txtCopy);
        messageEditText = view.findViewById(R.id.txtMessage);
        descriptionText = view.findViewById(R.id.txtDescription);
        rejectionInfoText = view.findViewById(R.id.tvRejectionInfo);
        informLayout = view.findViewById(R.id.layoutInform);

        addFileButton = view.findViewById(R.id.btnAddFile);
        addFileButton.setOnClickListener(this::onAddFileClick);

        attachmentsList = view.findViewById(R.id.documentFilesListView);
        attachmentsList.setAdapter(attachmentAdapter);

        reasonText = view.findViewById(R.id.btnReason);
        reasonText.setOnClickListener(this);
        view.findViewById(R.id.btnClose).setOnClickListener(this);

        // The inform fields start hidden. The switch listener reveals them, and
        // showInspectionCertificate may check the switch, which fires that listener.
        informLayout.setVisibility(View.GONE);

        informSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onInformSupplierChanged(buttonView, isChecked));

        if (report != null) {
            clientRefText.setText(report.getClientOrAiRef());
            reportTypeText.setText(report.getType().getReportServiceTitle(requireContext()));
        }

        // The category load is synchronous, while the certificate and attachment loads return
        // later on the main thread in either order.
        loadRejectCategories();
        loadCertificate();
        loadSupplierAttachments();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attachment visibility is set here, after onCreateView has returned the view, because the
        // views are located through findView.
        if (report != null) updateAttachmentVisibility();
    }

    public final void loadRejectCategories() {
        User user = UserSession.getInstance().getUser();

        // An empty category list leaves rejectCategories unchanged.
        if (!user.preferences.report.rejectCategories.isEmpty()) {
            rejectCategories = user.preferences.report.rejectCategories;
        }
    }

    public final String buildRejectReasonText() {
        ArrayList rejectReasons = new ArrayList();

        // Joins the rejectReason of each chosen reason with ';' and no space. For example, reasons
        // A and B give "A;B", and no selection gives an empty string.
        for (RejectCategoryReason reason: (List<RejectCategoryReason>) selectedReasons) {
            rejectReasons.add(reason.rejectReason);
        }

        return TextUtils.join(";", rejectReasons);
    }

    public final void loadCertificate() {
        // Only LT and inspection reports fetch a certificate. For any other type nothing is
        // loaded, and onClick submits nothing for it.
        if (report.getType().isLT()) {
            String action = "reject";
            // Both fetches run on the io scheduler and deliver on the main thread, so the show
            // methods can touch views directly. Each subscription is added to disposables.
            disposables.add(WebServiceApi.getLtCertificate(report.orderId, action)
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showLtCertificate, this::showError));
        } else if (report.getType().isInspection()) {
            String userId = UserSession.getInstance().getToken(getContext()).userId;

            String action = "reject";
            disposables.add(WebServiceApi.getApprovalCertificate(userId, report.productId, action)
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showInspectionCertificate, this::showError));
        }
    }

    public final void showLtCertificate(AILtCertificateBean certificate) {
        // For LT reports the banner names the signed-in user, whereas the inspection path names
        // the approver taken from the certificate.
        rejectionInfoText.setText(getString(R.string.rejection_top_message, UserSession.getInstance().getUser().getFullName()));

        // A blank recipient leaves the supplier email field as it was.
        if (!TextUtils.isEmpty(certificate.emailDetails.to))
            supplierEmailText.setText(certificate.emailDetails.to);

        descriptionText.setText(Html.fromHtml(certificate.emailDetails.body));

        // The certificate is stored last, so submitLtReject can proceed only after these views
        // have been filled.
        ltCertificate = certificate;
    }

    public final void showInspectionCertificate(ApprovalCertificateBean certificate) {
        if (certificate == null) {
            // A null certificate shows an error dialog whose button finishes the activity.
            AppUtility.showErrorDialog(getActivity(), (dialog, which) -> closeActivityOnDialog(dialog, which));
        } else {
            approvalCertificate = certificate;
            rejectionInfoText.setText(getString(R.string.rejection_top_message, certificate.approver));

            descriptionText.setText(Html.fromHtml(certificate.emailBody));
            // 2 means the supplier is informed by e-mail
            informSwitch.setChecked(2 == certificate.isSendEmailToSupplier.intValue());
        }
    }

    public final void closeActivityOnDialog(DialogInterface dialog, int which) {
        getActivity().finish();
    }

    public final void showReasonPicker() {
        // The dialog is built once, with whatever rejectCategories held on first use, and is then
        // reused; picked items arrive in onReasonsSelected.
        if (reasonDialog == null) {
            reasonDialog = new ReasonDialog(rejectCategories, getActivity(), items -> {
                RejectReportFragment.this.onReasonsSelected(items);
            });
        }

        reasonDialog.show();
    }

    public final void onReasonsSelected(List items) {
        selectedReasons = items;

        // More than one reason shows a count through R.string.selected; for example, three picks
        // format the number 3. A single reason shows its text, and no reason shows an empty label.
        // The display joins with "; ", while the submitted text uses ";".
        if (selectedReasons.size() > 1) {
            reasonText.setText(getString(R.string.selected, selectedReasons.size()));
        } else {
            ArrayList reasonStrings = new ArrayList();

            for (RejectCategoryReason reason: (List<RejectCategoryReason>) selectedReasons) {
                reasonStrings.add(reason.rejectReason);
            }

            reasonText.setText(TextUtils.join("; ", reasonStrings));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 300 and 301 take the uri from FileChooser and get a generated name made of
        // "Photo_", the current epoch milliseconds and ".jpeg". Code 302 uses the picked file's
        // own name.
        switch (requestCode) {
            case 300:
            case 301:
                if (resultCode == Activity.RESULT_OK) {
                    String fileName = "Photo_" + System.currentTimeMillis() + ".jpeg";
                    Uri imageUri = FileChooser.getResultUri(requireActivity(), data);

                    uploadAttachment(imageUri, fileName);
                }

                break;

            case 302:
                if (resultCode == Activity.RESULT_OK) {
                    Uri imageUri = data.getData();
                    Attachment attachment = AttachmentPicker.getAttachment(requireContext(), imageUri);

                    if (attachment != null) {
                        // Files above AttachmentPicker.maxFileSize get a dialog and are never
                        // uploaded. A null attachment is ignored without a message.
                        if (attachment.fileSize > AttachmentPicker.maxFileSize) {
                            AppUtils.createOkDialog(getContext(), "", getString(R.string.error_file_large), null);
                            return;
                        }

                        uploadAttachment(imageUri, attachment.fileName);
                    }
                }

                break;

            case 401:
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // The picked contact's _ID is used to query the Email table, and only the
                    // first email row is read.
                    Cursor c = getActivity().getContentResolver().query(contactData, null, null, null, null);

                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));

                        if (AppUtility.isNotEmpty(id)) {
                            String selection = ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?";
                            Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, selection, new String[]{id}, null);

                            String email;

                            if (cursor.moveToFirst()) {
                                email = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

                                if (AppUtility.isNotEmpty(email)) {
                                    if (ccEditText.getText().length() > 0) {
                                        ccEditText.setText(ccEditText.getText().append(";"));

                                        ccEditText.setText(ccEditText.getText().append(email));
                                        ccEditText.setSelection(ccEditText.getText().length());
                                    } else {
                                        ccEditText.setText(ccEditText.getText().append(email));
                                        ccEditText.setSelection(ccEditText.getText().length());
                                    }
                                }
                            } else {
                                AppUtils.createOkDialog(getActivity(), getString(R.string.oops), getString(R.string.no_email_found_for_this_contact), null);
                            }

                            cursor.close();
                        }
                    }

                    c.close();
                }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // An already loaded certificate is kept rather than refetched, while attachments are
        // always reloaded and replace the list.
        if (ltCertificate == null && approvalCertificate == null) {
            loadCertificate();
        }

        loadSupplierAttachments();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btnCancel) {
            getActivity().finish();
        } else if (id == R.id.btnSend) {
            if (validateForm()) {
                if (report.getType().isLT()) {
                    submitLtReject();
                } else if (report.getType().isInspection()) {
                    submitInspectionReject();
                }

                // The event is logged whenever validation passes, whichever submit branch runs.
                analytics.logEvent("send_reject_report", null);
            }
        } else if (id == R.id.btnAddCC) {
            // Picking a contact needs READ_CONTACTS. onPermissionResult with code 400 launches the
            // picker, whose result returns as code 401.
            requestContactsPermission();
        } else if (id == R.id.btnReason) {
            showReasonPicker();
        } else if (id == R.id.btnClose) {
            getActivity().onBackPressed();
        }
    }

    public final void submitInspectionReject() {
        if (approvalCertificate != null) {
            // 2 = inform the supplier by e-mail, 3 = don't
            if (informSwitch.isChecked()) {
                // The cc and the message are copied only when the supplier is informed. Otherwise
                // these fields keep whatever the fetched certificate held.
                approvalCertificate.emailCC = ccEditText.getText().toString();
                approvalCertificate.comments = messageEditText.getText().toString();
                approvalCertificate.isSendEmailToSupplier = 2;
            } else {
                approvalCertificate.isSendEmailToSupplier = 3;
            }

            // The reason is always taken from the current selection, then the mutated certificate
            // is sent.
            approvalCertificate.rejectionReason = buildRejectReasonText();
            sendApprovalReject(approvalCertificate);
        }
    }

    public final void submitLtReject() {
        if (ltCertificate == null) return;

        // The fetched object is marked reject and sent whole to saveLtCertificate, with the inform
        // flag passed as a separate argument.
        ltCertificate.getReportStatus().clientStatus = "reject";

        if (informSwitch.isChecked()) {
            ltCertificate.emailDetails.cc = ccEditText.getText().toString();
            ltCertificate.getReportStatus().comments = messageEditText.getText().toString();
        }

        ltCertificate.getReportStatus().reason = buildRejectReasonText();

        showProgress();
        // The report id is passed as the certificate number.
        final String certificateNo = report.id;

        // No subscribeOn is applied here. Progress is hidden by the completion action on success
        // and by handleRejectError on failure.
        disposables.add(WebServiceApi.saveLtCertificate(UserSession.getInstance().getToken(getContext()).userId, certificateNo, informSwitch.isChecked(), ltCertificate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRejectSubmitted((Response) response), error -> handleRejectError(error), this::hideProgress));
    }

    public final void onRejectSubmitted(Response response) {
        // The local status changes before showRejectedConfirmation saves the report, so the cached
        // copy reflects the rejection.
        report.reportStatus = "Rejected";

        showRejectedConfirmation();
    }

    public final void handleRejectError(Throwable error) {
        hideProgress();
        showError(error);
    }

    public final void sendApprovalReject(ApprovalCertificateBean certificate) {
        showProgress();

        // No completion action is given, so each handler hides the progress itself.
        disposables.add(WebServiceApi.submitApprovalCertificate(UserSession.getInstance().getToken(getContext()).userId, certificate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleRejectResponse((String) result), error -> handleApprovalError(error)));
    }

    public final void handleApprovalError(Throwable error) {
        hideProgress();
        showError(error);
    }

    // an empty result means success, otherwise it carries the error message
    public final void handleRejectResponse(String error) {
        hideProgress();

        if (error.isEmpty()) {
            // On success, currentStatus is set on the local report before it is saved to the
            // cache.
            report.currentStatus = "50";
            showRejectedConfirmation();
        } else {
            if (getActivity() != null) {
                // A server message shows a dialog whose button finishes with result code 8468
                // instead of the 8466 set on success.
                AppUtility.showConfirmDialog(getActivity(), getString(R.string.oops), error, (dialog, which) -> finishWithResult(dialog, which));
            }
        }
    }

    public final void closeActivity(DialogInterface dialog, int which) {
        getActivity().finish();
    }

    public final void finishWithResult(DialogInterface dialog, int which) {
        getActivity().setResult(8468);
        getActivity().finish();
    }

    public final void showRejectedConfirmation() {
        // The report is saved and the result code set before the dialog appears, so both are in
        // place however the activity later finishes; only the dialog button closes it.
        ReportCache.getInstance().saveReport(report);
        getActivity().setResult(8466);
        AppUtils.createCancelableOkDialog(getContext(), getString(R.string.title_confirmation), getString(R.string.certificate_rejected), false, (dialog, which) -> closeActivity(dialog, which));
    }

    private void requestContactsPermission() {
        requestPermission(Manifest.permission.READ_CONTACTS, 400);
    }

    private void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 401);
    }

    @Override
    public void onPermissionResult(int requestCode) {
        super.onPermissionResult(requestCode);

        if (requestCode == 400) {
            pickContact();
        }
    }

    private boolean validateForm() {
        String text = buildRejectReasonText();

        // A null, empty or whitespace-only reason text blocks sending with a dialog.
        if (text == null || text.trim().equals("")) {
            AppUtils.createOkDialog(getActivity(), null, getString(R.string.please_select_rejection_reason), null);
            return false;
        }

        // The cc text is split on ';'. Empty pieces, such as after a trailing ';', are skipped.
        // The first invalid address marks the field and stops validation.
        String[] cc = ccEditText.getText().toString().split(";");

        if (cc.length > 0) {
            for (String email: cc) {
                if (email.length() != 0 && !AppUtility.isValidEmail(email)) {
                    ccEditText.setError(getResources().getString(R.string.invalid_email));
                    ccEditText.setFocusable(true);
                    return false;
                }
            }
        }

        return true;
    }

    private void onInformSupplierChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            informLayout.setVisibility(View.VISIBLE);
        } else {
            informLayout.setVisibility(View.GONE);
        }
    }
    
    // attachments
    private void updateAttachmentVisibility() {
        boolean isInspection = report.isInspection();
        // The attachment section is visible only for inspection reports.
        int visibility = isInspection ? View.VISIBLE : View.GONE;

        findView(R.id.layoutAttachments).setVisibility(visibility);
        findView(R.id.tvAttachment).setVisibility(visibility);
    }

    private void onAddFileClick(View view) {
        requestAttachmentPermission();
    }

    private void loadSupplierAttachments() {
        String id = null;
        // Inspection reports use productId and LT reports orderId as the source id. Any other type
        // has no id and skips the fetch.
        if (report.isInspection()) {
            id = report.productId;
        } else if (report.isLT()) {
            id = report.orderId;
        }

        if (id == null) return;

        disposables.add(WebServiceApi.getFilesBySource(getCurrentAccount().id, id, "REPORT_APPROVAL_SUPPLIER_EXT_ATTACHMENT")
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showAttachments((List) result), error -> showError(error)));
    }

    /**
     * Results replace the current contents of the list.
     */
    private void showAttachments(List result) {
        // Clearing and notifying first empties the shown list even when the result is null or
        // empty.
        attachments.clear();
        attachmentAdapter.notifyDataSetChanged();
        if (result != null && result.size() > 0) {
            for (FileInfo fileInfo : (List<FileInfo>) result) {
                attachments.add(fileInfo.toAttachment());
                attachmentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes by the index the attachment holds when the response arrives.
     */
    private void removeAttachmentAt(int index, DeleteResponse response) {
        if (index < 0) return;
        // The caller passes indexOf taken at response time, so a row that shifted after earlier
        // deletions is still found, and -1 for a row already gone is ignored.
        attachments.remove(index);
        attachmentAdapter.notifyItemRemoved(index);
    }

    private void addAttachment(FileInfo fileInfo) {
        attachments.add(fileInfo.toAttachment());
        attachmentAdapter.notifyDataSetChanged();
    }

    private void deleteAttachment(int index) {
        // Only the upper bound is checked. The attachment object, not the index, is captured for
        // the response, so the row is looked up again when the delete returns.
        if (index >= attachments.size()) return;

        Attachment attachment = (Attachment) attachments.get(index);
        disposables.add(WebServiceApi.deleteFile(UserSession.getInstance().getToken(getContext()).userId, attachment.id)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> removeAttachmentAt(attachments.indexOf(attachment), (DeleteResponse) response), error -> showError(error)));
    }

    private void openAttachment(int index) {
        viewAttachment((Attachment) attachments.get(index));
    }

    private void uploadAttachment(Uri uri, String fileName) {
        RequestBody filePart = FileUploadHelper.createFilePart(requireContext(), uri);

        // A null file part, or a report type with no source id, ends the upload without a message.
        if (filePart == null) return;

        String id = null;
        if (report.isInspection()) {
            id = report.productId;
        } else if (report.isLT()) {
            id = report.orderId;
        }

        if (id == null) return;

        // This is the same source key that loadSupplierAttachments reads with.
        String key = "REPORT_APPROVAL_SUPPLIER_EXT_ATTACHMENT";
        // The returned FileInfo is appended to the list without a refetch.
        disposables.add(WebServiceApi.uploadMultipart(getCurrentAccount().id, id, key, filePart, fileName)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileInfo -> addAttachment((FileInfo) fileInfo), error -> showError(error)));
    }
}
