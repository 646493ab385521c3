/*
 * Drives a product-information form for a lab-test order held by OrderManager. It fills the text
 * fields and attachment strip from the current order, loads categories and product types from
 * WebServiceApi, and writes the form back through saveProduct. Pictures come from camera or
 * gallery through onActivityResult, are saved to a file and uploaded, then tracked both in
 * pendingAttachments and in the order's attachment list, which showAttachments renders. A supplier
 * is picked in a child dialog whose result arrives through a fragment result listener. Rx
 * subscriptions are collected in disposables, and most of them call hideLoading when they
 * complete.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prinevel.R;
import com.prinevel.ui.widgets.NoDefaultSpinner;
import com.prinevel.v2.model.Category;
import com.prinevel.v2.model.FileInfo;
import com.prinevel.v2.model.order.AILabTestDraft;
import com.prinevel.v2.model.supplier.AISupplierDetailBean;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.ProductType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProductInfoFragment extends BaseFileFragment<ViewDataBinding> {

    /**
     * Created lazily by showSupplierDialog, or looked up by its tag in onSupplierSelected when
     * still null.
     */
    public SupplierPickerDialog supplierDialog;

    /**
     * Last supplier read from the dialog result; null until one is chosen.
     */
    public AISupplierDetailBean supplier;

    public EditText nameField;
    public EditText refField;
    public EditText poNumberField;
    public TextView supplierView;
    public TextView addPictureLabel;
    public View addPictureButton;
    public View changeSupplierButton;
    public LinearLayout imagesLayout;

    public NoDefaultSpinner categorySpinner;
    public NoDefaultSpinner productTypeSpinner;


    /**
     * One picker instance is reused. It is shown only when it is not added yet or is being
     * removed, so repeated taps do not stack a second copy.
     */
    private void showSupplierDialog() {
        if (supplierDialog == null) {
            supplierDialog = new SupplierPickerDialog();
        }
        if (!supplierDialog.isAdded() ||
                supplierDialog.isRemoving()) {
            supplierDialog.showNow(getChildFragmentManager(), "SelectSupplier");
        }
    }

    private void registerSupplierResult() {
        // Tied to the view lifecycle owner, so results are delivered only while the view exists;
        // initViews registers it after the views it updates are found.
        getChildFragmentManager().setFragmentResultListener("rqstsp", getViewLifecycleOwner(), this::onSupplierSelected);
    }



    private void clearFieldFocus() {
        nameField.clearFocus();
        refField.clearFocus();
        poNumberField.clearFocus();
    }

    /**
     * Copies the three text fields into the current order, then sets category and product type
     * only when each spinner has a selection, and commits last so every setter has run first.
     */
    private void saveProduct() {
        OrderManager.getInstance()
                .setDescription(nameField.getText().toString())
                .setClientPONo(poNumberField.getText().toString())
                .setClientRefNb(refField.getText().toString());

        // With no selection the setter is not called, so whatever category the order already holds
        // stays.
        if (categorySpinner.getSelectedItem() != null) {
            Category category = (Category) categorySpinner.getSelectedItem();

            OrderManager.getInstance().setProductCategory(category);
        }

        if (productTypeSpinner.getSelectedItem() != null) {
            ProductType productType = (ProductType) productTypeSpinner.getSelectedItem();
            OrderManager.getInstance().setProductType(productType);
        }

        AppController.commitChanges();
    }

    private boolean validateName() {
        // Only an empty name fails; text made only of spaces passes because the length is not
        // trimmed.
        if (nameField.getText().length() < 1) {
            AppUtility.showErrorDialog(getActivity(), getString(R.string.product_name_field_is_required));
            return false;
        }

        return true;
    }

    /**
     * Product types whose categoryId matches the selected category; rebuilt on each category
     * selection and backing productTypeAdapter.
     */
    public final List filteredTypes = new ArrayList();
    /**
     * Attachments uploaded from this screen; uploadPendingAttachments deletes them on the server,
     * and onAttachmentDeleted removes single entries.
     */
    public final ArrayList<Attachment> pendingAttachments = new ArrayList<>();
    public ArrayAdapter productTypeAdapter;
    /**
     * Full type list from the server; the category listener filters it into filteredTypes.
     */
    public List<ProductType> productTypes = new ArrayList<>();

    public void populateFromDraft() {
        // The current order must be an AILabTestDraft, or the cast throws ClassCastException.
        AILabTestDraft labTestDraft = (AILabTestDraft) OrderManager.getInstance().getCurrentOrder();

        // Clears the draft's supplier each time the views are set up, so a supplier has to be
        // picked again on this screen.
        labTestDraft.supplier = null;


        nameField.setText(AppUtility.emptyIfNull(labTestDraft.description));
        refField.setText(OrderManager.getInstance().getClientRefNb());
        poNumberField.setText(OrderManager.getInstance().getClientPoNo());
    }


    @Override
    public void bindAdapter() {
        super.bindAdapter();
    }

    /**
     * Sends one delete request per pending attachment on the server, then empties both this list
     * and the order's attachments at once, without waiting for the responses; errors are only
     * printed.
     */
    public final void uploadPendingAttachments() {
        if (pendingAttachments.isEmpty()) return;

        for (Attachment attachment : pendingAttachments) {
            disposables.add(WebServiceApi.deleteFile(
                    UserSession.getInstance().getToken(getContext()).userId,
                    attachment.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onUploadSuccess((DeleteResponse) response),
                            error -> error.printStackTrace())
            );
        }

        pendingAttachments.clear();
        OrderManager.getInstance().clearAttachments();
    }

    @Override
    public void onFileListChanged() {
        // An empty name shows the error dialog and nothing is saved.
        if (validateName()) {
            saveProduct();
        }
    }

    public final void showPictureSourceDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(getString(R.string.select_picture_from));
        // Item order matters: index 0 is camera and 1 is gallery, matching the switch in
        // onPictureSourceChosen.
        dialog.setItems(new String[]{getString(R.string.camera), getString(R.string.gallery)}, this::onPictureSourceChosen);
        dialog.create().show();
    }

    public final void onPictureSourceChosen(DialogInterface dialog, int which) {
        Intent intent = null;
        int req = 0;

        // Maps the item to an intent and request code: 0 gives the camera intent with 301, 1 the
        // gallery intent with 300; any other index starts nothing.
        switch (which) {
            case 0:
                intent = FileChooser.createCameraIntent(getContext());
                req = 301;
                break;
            case 1:
                intent = FileChooser.createGalleryIntent();
                req = 300;
                break;
        }

        if (intent != null) {
            startActivityForResult(intent, req);
        }
    }

    public void showAttachments(List<Attachment> files) {
        // The strip is rebuilt from scratch each time; a null or empty list just leaves it empty.
        if (files == null || files.isEmpty()) {
            imagesLayout.removeAllViews();
            return;
        }

        imagesLayout.removeAllViews();

        for (Attachment file : files) {
            View item = createAttachmentView(file);
            imagesLayout.addView(item);
        }
    }

    public final void uploadBitmap(Bitmap bitmap) {
        // A null bitmap is ignored and no loading state is shown.
        if (bitmap == null) return;
        showLoading();
        // Saving runs on the io scheduler and the file is handled on the main thread; loading is
        // hidden later by loadFileInfo's completion or by handleError.
        disposables.add(Observable.just(bitmap)
                .flatMap(source -> saveBitmapToFile((Bitmap) source))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> onFileChosen((File) file), error -> handleError((Throwable) error)));
    }

    public final ObservableSource saveBitmapToFile(Bitmap bitmap) {
        try {
            File file = FileChooser.saveBitmap(getActivity(), bitmap, nextPictureName());
            return Observable.just(file);
        } catch (IOException e) {
            // An IO failure becomes an error Observable, so it reaches handleError instead of
            // throwing inside flatMap.
            return Observable.error(e);
        }
    }

    public final void onFileChosen(File file) {
        // Only the local path and name are known here; server id and size come from the upload
        // response.
        Attachment attachment = new Attachment();
        attachment.path = file.getPath();
        attachment.fileName = file.getName();

        loadFileInfo(attachment);
    }

    public final void loadFileInfo(Attachment attachment) {
        showLoading();
        // Uploads the file at attachment.path and passes the returned FileInfo to
        // onFileInfoReceived on the main thread.
        disposables.add(OrderManager.getInstance().uploadFileFromPath(
                UserSession.getInstance().getToken(getContext()).userId,
                attachment.path)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadedFile -> onFileInfoReceived(attachment, (FileInfo) uploadedFile),
                        error -> showError(error), this::hideLoading));
    }

    public final void onFileInfoReceived(Attachment attachment, FileInfo fileInfo) {

        // For the LT service type only one picture is kept: earlier uploads are deleted and
        // cleared before the new one is added, and nextPictureName also returns a fixed name in
        // that case.
        if (OrderManager.getInstance().getServiceType().isLT()) {
            uploadPendingAttachments();
        }

        // Combines the local path, used for the thumbnail, with the server id, size and name;
        // deleteAttachment sends that id.
        Attachment uploaded = new Attachment();
        uploaded.path = attachment.path;
        uploaded.id = (fileInfo.id);
        uploaded.fileSize = (fileInfo.fileSize);
        uploaded.fileName = (fileInfo.fileName);

        pendingAttachments.add(uploaded);
        OrderManager.getInstance().addAttachment(uploaded);
        showAttachments(OrderManager.getInstance().getAttachments());
    }

    public final View createAttachmentView(Attachment file) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_attachment, null);
        // The attachment is stored as the tag and captured by the delete button, so each row
        // deletes its own attachment.
        item.setTag(file);
        ImageView imageView = (ImageView) item.findViewById(R.id.imageView);

        // Disk and memory caches are both skipped, so the image is read again from file.path every
        // time the row is built; RoundedCorners takes its radius in pixels.
        Glide.with(imageView)
                .load(file.path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .apply(new RequestOptions()
                        .transform(
                                new CenterCrop(),
                                new RoundedCorners(6)
                        ))
                .into(imageView);

        TextView textView = item.findViewById(R.id.tvName);
        textView.setText(file.getDisplayName());

        item.findViewById(R.id.btnDelete).setOnClickListener(v -> deleteAttachment(file, v));

        return item;
    }

    /**
     * Receives each delete response from uploadPendingAttachments and ignores it.
     */
    public static void onUploadSuccess(DeleteResponse response) {

    }

    public final void deleteAttachment(Attachment file, View v) {
        showLoading();
        // The server delete comes first; lists and views change only in onAttachmentDeleted after
        // success, so a failed request leaves the row shown.
        disposables.add(WebServiceApi.deleteFile(
                UserSession.getInstance().getToken(getContext()).userId,
                file.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAttachmentDeleted(file, (DeleteResponse) response),
                        error -> showError(error), this::hideLoading));
    }

    public final void onAttachmentDeleted(Attachment file, DeleteResponse deleted) {
        pendingAttachments.remove(file);

        OrderManager.getInstance().removeAttachment(file);

        showAttachments(OrderManager.getInstance().getAttachments());
    }

    public final void fetchProductTypes() {
        // Also called from the category listener, where no showLoading precedes its hideLoading.
        disposables.add(WebServiceApi.getProductTypeList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(types -> setProductTypes((List) types), error -> showError(error), this::hideLoading));
    }

    public final void setProductTypes(List productTypes) {
        this.productTypes = productTypes;
    }

    /**
     * Numbers non-LT pictures within this fragment instance: Picture_0, then Picture_1, and so on.
     */
    public int pictureCounter = 0;

    public final String nextPictureName() {
        OrderManager orderManager = OrderManager.getInstance();
        if (orderManager.getServiceType().isLT()) {
            return "ProductPicture";
        }
        return String.format("Picture_%d", pictureCounter++);
    }

    @Override
    public int getLayoutId() {
        return R.layout.booking_product_information_fragment_lt_inquiry;
    }

    @Override
    public void onResume() {
        super.onResume();

        analytics.setCurrentScreen(getActivity(), "LabTestScreen", null);
    }

    /**
     * The camera needs its permission before the source dialog offers it.
     */
    private void onAddPictureClick(View v) {
        // The camera permission is requested before the source dialog appears, which offers the
        // gallery as well.
        requestPermission(Manifest.permission.CAMERA, REQUEST_TAKE_PHOTO);
    }

    @Override
    public void onPermissionResult(int requestCode) {
        // Other request codes are ignored.
        if (requestCode == REQUEST_TAKE_PHOTO) {
            showPictureSourceDialog();
        }
    }

    private void onChangeSupplierClick(View v) {
        showSupplierDialog();
    }

    private void onSupplierClick(View v) {
        showSupplierDialog();
    }

    public final void onSupplierSelected(String requestKey, Bundle result) {
        // When the field is null, the dialog is found by the same tag showSupplierDialog uses so
        // it can still be dismissed.
        if (supplierDialog == null) {
            supplierDialog = (SupplierPickerDialog) getChildFragmentManager().findFragmentByTag("SelectSupplier");
        }
        if (supplierDialog != null) {
            supplierDialog.dismiss();
        }

        this.supplier = (AISupplierDetailBean) result.getSerializable("SUPPLIER_DETAIL_INFO");

        // A result with no supplier still dismisses the dialog and nulls the field, but leaves the
        // order and views unchanged.
        if (supplier == null) return;

        OrderManager.getInstance().setSupplier(supplier);

        supplierView.setText(AppUtils.nullToEmpty(supplier.entityName));

        // The change button appears only once a supplier has been chosen.
        changeSupplierButton.setVisibility(View.VISIBLE);
        clearFieldFocus();
    }

    public final void populateCategories(List categories) {
        ArrayAdapter<Object> dataAdapter = new ArrayAdapter<>(getContext(), R.layout.layout_spinner_item, categories);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        categorySpinner.setAdapter(dataAdapter);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();

        // Categories and product types are requested together, and both call hideLoading when they
        // complete.
        showLoading();
        disposables.add(WebServiceApi.getProductCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories -> populateCategories((List) categories), error -> showError(error), this::hideLoading));

        fetchProductTypes();
    }

    @Override
    public void initViews() {
        super.initViews();

        nameField = (EditText) findView(R.id.edtProductName);
        refField = (EditText) findView(R.id.edtProductRef);
        poNumberField = (EditText) findView(R.id.edtProductPoNumber);


        imagesLayout = (LinearLayout) findView(R.id.llImages);
        addPictureLabel = (TextView) findView(R.id.tvAddPictureLabel);
        addPictureLabel.setText(getString(R.string.product_picture));
        addPictureButton = findView(R.id.btnAddPicture);
        categorySpinner = (NoDefaultSpinner) findView(R.id.spCategory);
        productTypeSpinner = (NoDefaultSpinner) findView(R.id.spProductType);


        supplierView = (TextView) findView(R.id.tvSupplier);
        supplierView.setOnClickListener(this::onSupplierClick);
        changeSupplierButton = findView(R.id.btnChangeSupplier);
        changeSupplierButton.setOnClickListener(this::onChangeSupplierClick);
        addPictureButton.setOnClickListener(this::onAddPictureClick);

        // Order data and attachments are shown before the spinner listener and the supplier result
        // listener are set.
        populateFromDraft();
        showAttachments(OrderManager.getInstance().getAttachments());


        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // If types have not arrived yet, they are fetched again and the product type
                // spinner is left unchanged; filtering waits for a later selection.
                if (productTypes.isEmpty()) {
                    fetchProductTypes();
                    return;
                }

                // The selected item must be a Category with a non-null id, because equals is
                // called on that id.
                Category selectedCategory = (Category) categorySpinner.getSelectedItem();

                filteredTypes.clear();

                for (ProductType type : productTypes) {
                    if (selectedCategory.id.equals(type.categoryId)) {
                        filteredTypes.add(type);
                    }
                }

                // A new adapter is set on each selection, so any earlier product type choice is
                // lost.
                productTypeAdapter = new ArrayAdapter<>(getContext(), R.layout.layout_spinner_item, filteredTypes);
                productTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                productTypeSpinner.setAdapter(productTypeAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        registerSupplierResult();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap resultBitmap;

        // Gallery (300) and camera (301) results take the same path: the bitmap is read from the
        // result and uploaded; results that are not RESULT_OK are ignored.
        switch (requestCode) {
            case 300:
            case 301:
                if (resultCode == Activity.RESULT_OK) {
                    resultBitmap = FileChooser.getBitmapFromResult(getActivity(), resultCode, data);
                    uploadBitmap(resultBitmap);
                }
                break;
        }
    }

    /**
     * Used only by uploadBitmap's error path; it hides loading but shows no message.
     */
    public final void handleError(Throwable e) {
        hideLoading();
        e.printStackTrace();
    }
}
