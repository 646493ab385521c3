/*
 * Keeps an attachment list for a fragment and shows it in a RecyclerView through
 * AttachmentAdapter, which wraps the same files list that every path here appends to or removes
 * from. onViewCreated sets things up in a fixed order: create the adapter, find the views, attach
 * the adapter, then copy pre-order files when in draft mode. Files arrive from picker results,
 * from photos saved to disk and then uploaded by path, or from the server. Every request is added
 * to disposables and handled on the main thread, where it updates files and notifies the adapter.
 * Opening a file reads the cache directory first and downloads only on a miss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prinevel.AiApplication;
import com.prinevel.R;
import com.prinevel.ui.PdfViewActivity;
import com.prinevel.v2.model.FileInfo;
import com.prinevel.v2.model.product.AIInspectionProductBookingBean;
import com.prinevel.v2.model.user.Token;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.OrderInspectionDetailResponse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

public abstract class BaseFileFragment<T extends ViewDataBinding> extends BaseFragment
        implements View.OnTouchListener, OnItemRemovedListener{

    /**
     * Set in onCreateView; it stays null until the view is inflated.
     */
    public ViewDataBinding binding;
    /**
     * AttachmentAdapter gets this exact list object in initAdapter, so the list must be changed in
     * place and never reassigned, or the adapter would keep showing the old list.
     */
    public ArrayList<Attachment> files = new ArrayList<>();
    /**
     * Only told when the fragment becomes visible to the user; it is never told when the fragment
     * is hidden.
     */
    public LoadingController fileListener;

    public View addFileButton;

    public View container;


    public AttachmentAdapter adapter;

    public RecyclerView recyclerView;



    /**
     * The bounds check drops clicks on rows that no longer exist. The item itself is captured, and
     * its index is looked up again after the server replies, because the list can change while the
     * request runs. For example, a delete starts at position 2, and position 0 is removed
     * meanwhile; the item is now at 1, so removeItemAt(1) is called. An item that is already gone
     * is skipped.
     */
    private void deleteFileAt(int position) {
        if(position >= this.files.size()){
            return;
        }
        Attachment item = this.files.get(position);
        Token token = UserSession.getInstance().getToken(getContext());

        disposables.add(WebServiceApi.deleteFile(token.userId, item.id)
                        .compose(SchedulerProvider.applySchedulers())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                deleteResponse -> {
                                    int current = this.files.indexOf(item);
                                    if (current >= 0) {
                                        this.removeItemAt(current, deleteResponse);
                                    }
                                },
                                error -> {
                                    this.showError(error);
                                }
                        )
        );
    }

    /**
     * Uploads the file found at attachment.localPath. The passed Attachment is used only for that
     * path; the list gets a new entry built from the server's FileInfo.
     */
    private void loadFileInfo(Attachment attachment) {
        Token token = UserSession.getInstance().getToken(getContext());
        disposables.add(OrderManager.getInstance().uploadFileFromPath(token.userId, attachment.localPath)
                        .compose(SchedulerProvider.applySchedulers())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                fileInfo -> {
                                    addFileInfo(fileInfo);
                                },
                                error -> {
                                    showError(error);
                                }
                        )
        );
    }

    /**
     * Builds the entry from server data, so localPath stays unset, and then redraws the whole
     * list.
     */
    public final void addFileInfo(FileInfo fileInfo) {
        Attachment fileItem = this.createFileItem(fileInfo);
        files.add(fileItem);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies only id, size and name from the FileInfo; localPath is left unset.
     */
    public final Attachment createFileItem(FileInfo fileInfo) {
        Attachment fileItem = new Attachment();
        fileItem.id = fileInfo.id;
        fileItem.fileSize = fileInfo.fileSize;
        fileItem.fileName = fileInfo.fileName;
        return fileItem;
    }

    private void onAddFileClick(View view) {
        pickFile();

    }

    /**
     * A null request body stops the upload and shows the unable-to-upload dialog; no request is
     * sent.
     */
    private void uploadFile(Attachment attachment, android.net.Uri uri) {
        RequestBody part = FileUploadHelper.createFilePart(requireContext(), uri);
        if(part == null){
            AppUtils.createOkDialog(getContext(), "", getString(R.string.error_unable_upload_file), null);
            return;
        }


        Token token = UserSession.getInstance().getToken(getContext());
        disposables.add(OrderManager.getInstance().uploadFilePart(token.userId, part, attachment.fileName)
                        .compose(SchedulerProvider.applySchedulers())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                fileInfo -> {
                                    addUploadedFile(fileInfo);
                                }, error -> {
                                    showError(error);
                                }
                        )
        );
    }

    /**
     * Does the same field copying as createFileItem, then appends the entry and redraws the list.
     */
    public final void addUploadedFile(FileInfo fileInfo) {
        Attachment attachment = new Attachment();
        attachment.id = fileInfo.id;
        attachment.fileSize = fileInfo.fileSize;
        attachment.fileName = fileInfo.fileName;
        files.add(attachment);
        adapter.notifyDataSetChanged();
    }

    private void onContainerClick(final View v) {
        AppUtils.hideKeyboardForView(this.container);
    }

    /**
     * Writes the bitmap when this method is called, on whichever thread runs the flatMap. The
     * checked IOException becomes an error emission so the method fits inside flatMap.
     */
    public final ObservableSource<File> saveBitmapToFile(String fileName, Bitmap photo) {
        try {
            return Observable.just(FileChooser.saveBitmap(getActivity(), photo, fileName));
        } catch (IOException e) {
            return Observable.error(e);
        }
    }

    /**
     * A null bitmap is ignored. Otherwise the bitmap is saved to a file off the main thread, and
     * addLocalFile then runs on the main thread, which starts a second request that uploads the
     * file by path. Errors in this chain are only printed; the user sees no message.
     */
    public final void uploadBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return;
        }
        disposables.add(
                Observable.just(bitmap)
                        .compose(SchedulerProvider.applySchedulers())
                        .flatMap(photo -> BaseFileFragment.this.saveBitmapToFile(fileName, photo))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(BaseFileFragment.this::addLocalFile, BaseFileFragment::printError));
    }

    /**
     * The entry built here is never added to files. Only the server's reply to loadFileInfo
     * reaches the list.
     */
    public final void addLocalFile(File file) {
        Attachment fileInfo = new Attachment();
        fileInfo.localPath = file.getPath();
        fileInfo.fileName = file.getName();
        this.loadFileInfo(fileInfo);
    }

    /**
     * No-op hook that subclasses can override; onItemRemoved calls it.
     */
    public void onFileListChanged() {}

    /**
     * A null or empty list hides the loading indicator that loadPreOrderAttachments showed and
     * stops. Otherwise the ids are collected in order, so FileInfo entries with ids a and b send
     * [a, b], and addFiles appends what the server returns.
     */
    public final void submitFilesForAudit(final String str, final String str2, List<FileInfo> list) {
        if ((list == null || list.size() <= 0)) {
            hideLoading();
            return;
        }
        List arrayList = new ArrayList();
        for (FileInfo fileInfo : list) {
            arrayList.add(fileInfo.id);
        }
        showLoading();
        disposables.add(
                WebServiceApi.attachFilesToDraft(str, arrayList, str2)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::addFiles, error -> {
                            this.showError(error);

                        }, this::hideLoading));
    }

    /**
     * Appends one entry per returned FileInfo, then redraws the whole list. A null or empty reply
     * only hides the loading indicator.
     */
    public final void addFiles(List<FileInfo> list) {
        if (list == null || list.isEmpty()) {
            hideLoading();
            return;
        }
        for (FileInfo createFileItem : list) {
            this.files.add(this.createFileItem(createFileItem));
        }
        adapter.notifyDataSetChanged();
    }

    public void openFileAt(int position) {
        Attachment attachment = this.files.get(position);
        this.openOrDownloadFile(attachment);

    }

    /**
     * Builds the path cacheDir/order/<draftId>/<id>-<fileName>, creating the directory if it is
     * missing. For example, draft d1 with file id 42 named report.pdf gives
     * cache/order/d1/42-report.pdf. A null draft id becomes the text "null" through String.format.
     */
    public final File getCacheFile(Attachment file) {
        String draftId = OrderManager.getInstance().getInspectionDraftId();
        File cacheDir = AiApplication.getAppContext().getCacheDir();
        File dir = new File(cacheDir, String.format("order/%s", draftId));
        if(!dir.exists()){
            dir.mkdirs();
        }
        String path = String.format("%s-%s", file.id, file.fileName);
        return new File(dir, path);
    }

    /**
     * Downloads into the same cache path that getCacheFile returns, so the next open of the same
     * attachment finds the file locally and skips the network.
     */
    public final void openOrDownloadFile(Attachment attachment) {
        File local = getCacheFile(attachment);
        if (local.exists() && local.isFile()) {
            openFile(this.getActivity(), local);
        } else {
            disposables.add(
                    WebServiceApi.downloadFile(getUser().id, attachment.id, local)
                            .compose(SchedulerProvider.applySchedulers())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    file -> {
                                        viewLocalFile(file);
                                    }, error -> {
                                        showError(error);
                                    }
                            )
            );
        }
    }

    /**
     * A download can finish after the fragment has left its activity; in that case the file is not
     * opened.
     */
    public final void viewLocalFile(File file) {
        if(getActivity() == null){
            return;
        }
        openFile(this.getActivity(), file);
    }

    /**
     * The path is lowercased first, so ".PDF" also matches. PDFs open in PdfViewActivity, and jpg,
     * jpeg and png files open in ImageViewerDialog at index 0. Any other type goes to an outside
     * app through the passed context.
     */
    @Override
    public void openFile(Context context, File file) {
        String fileName = file.getPath().toLowerCase();
        if(fileName.toLowerCase().endsWith(".pdf")){
            PdfViewActivity.launch(getActivity(), null, file);
        }else if(fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")){
            ArrayList<String> path = new ArrayList<String>();
            path.add(file.getAbsolutePath());
            ImageViewerDialog fragment = new ImageViewerDialog(getActivity(), getString(R.string.file_viewer), null, path, 0);
            fragment.show(getChildFragmentManager(), fragment.getTag());
        }
        else{
            AppUtility.openFileWithApp(context, file);
        }
    }


    /**
     * Notifies only the removed row. It does not call onFileListChanged.
     */
    public final void removeItemAt(int position, DeleteResponse deleteResponse) {
        this.files.remove(position);
        adapter.notifyItemRemoved(position);
    }

    public static void printError(Throwable error) {
        error.printStackTrace();
    }

    /**
     * Works like submitFilesForAudit, except that the server's reply goes through
     * addFilesAndRefresh. The audit branch of loadPreOrderAttachments uses it.
     */
    public final void submitFiles(final String str, final String str2, List<FileInfo> list) {
        if ((list == null || list.size() <= 0)) {
            hideLoading();
            return;
        }
        List arrayList = new ArrayList();
        for (FileInfo fileInfo : list) {
            arrayList.add(fileInfo.id);
        }
        showLoading();
        disposables.add(
                WebServiceApi.attachFilesToDraft(str, arrayList, str2)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(files -> {
                            this.addFilesAndRefresh(files);
                        }, error -> {
                            this.showError(error);

                        }, this::hideLoading));
    }

    public final void addFilesAndRefresh(List<FileInfo> files) {
        if (files == null || files.isEmpty()) {
            hideLoading();
            return;
        }
        for (FileInfo createFileItem : files) {
            Attachment re = this.createFileItem(createFileItem);
            this.files.add(re);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Subclasses supply the layout. It must contain the ids that initViews looks up, or those
     * features stay inactive.
     */
    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState){

        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        this.binding = DataBindingUtil.inflate(inflater,
                this.getLayoutId(),
                container,
                false
        );
        return this.binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter shares this list, so it also shows no rows afterwards.
        this.files.clear();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touch still reaches the view after the keyboard is hidden.
        AppUtils.hideKeyboardForView(this.container);
        return false;
    }

    @Override
    public void onItemRemoved(int position) {
        AppUtils.hideKeyboardForView(this.container);
        this.onFileListChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initAdapter();
        this.initViews();
        this.bindAdapter();
        this.loadPreOrderAttachments();
    }

    /**
     * Each id may be missing from a subclass layout, so the views are null-checked; a missing list
     * view leaves the adapter unattached.
     */
    public void initViews() {
        this.recyclerView = (RecyclerView) this.findView(R.id.documentFilesListView);
        this.addFileButton = this.findView(R.id.btnAddFile);

        this.container = this.findView(R.id.container);

        if(this.addFileButton != null){
            this.addFileButton.setOnClickListener(
                    v -> {
                        BaseFileFragment.this.onAddFileClick(v);
                    }
            );

        }
        if(this.container != null){
            this.container.setOnClickListener(
                    v -> {
                        BaseFileFragment.this.onContainerClick(v);
                    }
            );
        }
    }

    /**
     * Maps the adapter's delete and open callbacks, which pass row positions, to deleteFileAt and
     * openFileAt.
     */
    public void initAdapter() {
        this.adapter = new AttachmentAdapter(this.files, new AttachmentAdapter.AttachmentListener() {
            @Override
            public void onDelete(int position) {
                BaseFileFragment.this.deleteFileAt(position);
            }

            @Override
            public void onOpen(int position) {
                BaseFileFragment.this.openFileAt(position);
            }
        });
    }



    public void bindAdapter() {
        if(this.recyclerView != null) {
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    /**
     * Runs only in draft mode, for service types other than LT, and when the order was booked from
     * a pre-order, meaning bookFromPreOrder is not null. Inspection orders fetch the pre-order
     * files and attach them to the draft. Audit orders fetch files with source "ORDER_ATT" and
     * attach them the same way. Any other service type does nothing.
     */
    public final void loadPreOrderAttachments(){
        OrderManager orderManager = OrderManager.getInstance();
        if(orderManager == null){
            return;
        }

        if(!orderManager.draftMode){
            return;
        }



        if (orderManager.getServiceType().isLT()) {
            return;
        }


        String orderId = orderManager.getInspectionOrder().orderGeneralInfo.bookFromPreOrder;
        if(orderId == null){
            return;
        }

        Context context = getContext();
        String draftId = orderManager.getDraftId();
        String userId = UserSession.getInstance().getToken(context).userId;

        if(orderManager.getServiceType().isInspection()){
            OrderInspectionDetailResponse inspectionOrder = OrderManager.getInstance().getInspectionOrder();
            if (inspectionOrder == null) {
                return;
            }
            AIInspectionProductBookingBean product = inspectionOrder.products.get(0);
            if (product == null) {
                return;
            }

            // The indicator is hidden when the fetch completes. The attach step then shows it
            // again and hides it when that request completes.
            showLoading();
            disposables.add(
                    WebServiceApi.getPreOrderFiles(userId, orderId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(preOder -> this.submitFilesForAudit(userId, draftId, preOder), error -> {
                                this.showError(error);

                            }, this::hideLoading));
        } else if(OrderManager.getInstance().getServiceType().isAudit()){
            showLoading();
            disposables.add(
                    WebServiceApi.getFilesBySource(userId, orderId, "ORDER_ATT")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(preOder -> this.submitFiles(userId, draftId, preOder), error -> {
                                this.showError(error);

                            }, this::hideLoading));
        }


    }

    /**
     * Reports only the change to visible, and always passes true.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(this.fileListener != null && isVisibleToUser){
            this.fileListener.onVisibilityChanged(true);
        }
    }

    public void setFileListener(LoadingController fileListener) {
        this.fileListener = fileListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 300 and 301 return a photo, 302 returns a picked document
        switch (requestCode) {
            case 300:
            case 301:
                // Results other than RESULT_OK are ignored, and so are other request codes.
                if (resultCode == Activity.RESULT_OK) {
                    // The millisecond timestamp keeps names apart for photos taken at different
                    // moments, for example Photo_ followed by the current millis.
                    String fileName = "Photo_" + System.currentTimeMillis();
                    Bitmap bitmap = FileChooser.getBitmap(getActivity(), resultCode, data);
                    this.uploadBitmap(bitmap, fileName);
                }
                break;
            case 302:
                if(resultCode == Activity.RESULT_OK){
                    android.net.Uri uri = data.getData();
                    // A null attachment ends handling quietly. A file larger than maxFileSize
                    // shows a dialog and is never uploaded.
                    Attachment attachment = AttachmentPicker.getAttachment(requireContext(), uri);
                    if(attachment == null){
                        return;
                    }
                    if(attachment.fileSize > AttachmentPicker.maxFileSize){
                        AppUtils.createOkDialog(getContext(), "", getString(R.string.error_file_large), null);
                        return;
                    }
                    this.uploadFile(attachment, uri);
                }

                break;
        }

    }
}
