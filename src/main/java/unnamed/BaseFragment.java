package unnamed;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.prinevel.R;
import com.prinevel.ui.BaseActivity;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.WebServiceApi;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Common base for the app's fragments. Loading, progress and errors go through the hosting
 * BaseActivity; requests added to disposables (or through requestHelper) end with the fragment.
 */
public abstract class BaseFragment extends Fragment {

    /** Request codes of the attachment picker; the picked file arrives in onActivityResult. */
    public static final int REQUEST_PICK_IMAGE = 300;
    public static final int REQUEST_TAKE_PHOTO = 301;
    public static final int REQUEST_PICK_FILE = 302;
    public static final int REQUEST_ATTACHMENT_PERMISSION = 303;

    public final CompositeDisposable disposables = new CompositeDisposable();
    /** The same set as disposables. */
    public final CompositeDisposable compositeDisposable = disposables;
    public final RequestHelper requestHelper = new RequestHelper(disposables);
    /** The same helper as requestHelper. */
    public final RequestHelper requestRunner = requestHelper;

    public FirebaseAnalytics analytics;

    /**
     * Registered while started; ReloginCallback sends the action after a successful relogin.
     */
    public final BroadcastReceiver reloginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(requireContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        ContextCompat.registerReceiver(requireContext(), reloginReceiver,
                new IntentFilter("BROADCAST_RELOGIN_SUCCESS"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onStop() {
        super.onStop();
        requireContext().unregisterReceiver(reloginReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * A page that becomes the visible one (tab or pager) is told through onShow.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onShow();
        }
    }

    /**
     * The fragment was brought into view again; logs its screen.
     */
    public void onShow() {
        if (analytics != null && getActivity() != null) {
            analytics.setCurrentScreen(getActivity(), getScreenName(), null);
        }
    }

    public String getScreenName() {
        return getClass().getSimpleName();
    }

    //region Reload hooks
    /**
     * Loads the screen's data again, e.g. after a relogin. Screens use different names for this:
     * each hook passes on to the next, so a screen overrides the one it uses.
     */
    public void reload() {
        refresh();
    }

    public void refresh() {
        onRefresh();
    }

    public void onRefresh() {
        onReload();
    }

    public void onReload() {
        reloadData();
    }

    public void reloadData() {
        onRetry();
    }

    /**
     * The last of the reload hooks; only screens that override it do something.
     */
    public void onRetry() {
    }
    //endregion

    //region Loading and errors
    public BaseActivity getBaseActivity() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    public void showLoading() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) activity.showLoading();
    }

    public void hideLoading() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) activity.hideLoading();
    }

    public void hideLoadingDialog() {
        hideLoading();
    }

    public void showProgress() {
        showLoadingMessage(null);
    }

    public void showProgress(String message) {
        showLoadingMessage(message);
    }

    /**
     * Shows the activity's progress overlay with the message under it.
     */
    public void showLoadingMessage(String message) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) activity.showProgress(message);
    }

    public void hideProgress() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) activity.hideProgress();
    }

    public void dismissProgress() {
        hideProgress();
    }

    /**
     * Hides loading and progress and shows the error as BaseActivity.handleError does.
     */
    public void handleError(Throwable error) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) activity.handleError(error);
    }

    public void showError(Throwable error) {
        handleError(error);
    }

    public void onError(Throwable error) {
        handleError(error);
    }

    public void onRequestError(Throwable error) {
        handleError(error);
    }

    /**
     * A request ended; its progress goes away.
     */
    public void onError() {
        hideProgress();
    }

    /**
     * A view of this fragment's layout, or null before the view exists.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View root = getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    public void hideKeyboard() {
        AppUtility.hideKeyboard(getActivity());
    }
    //endregion

    //region Session
    public User getCurrentUser() {
        return UserSession.getInstance().getUser();
    }

    public User getUser() {
        return getCurrentUser();
    }

    public User getCurrentAccount() {
        return getCurrentUser();
    }

    public User getClient() {
        return getCurrentUser();
    }
    //endregion

    //region Permissions
    /**
     * Asks through the activity; a grant arrives in onPermissionGranted, a refusal shows a message.
     */
    public void requestPermission(String permission, int requestCode) {
        BaseActivity activity = getBaseActivity();
        if (activity == null) return;
        activity.requestPermission(permission, requestCode, (isGranted, code) -> {
            if (!isAdded()) return;
            if (isGranted) {
                onPermissionGranted(code);
            } else {
                AppUtils.createOkDialog(getContext(), null, getString(R.string.permission_denied), null);
            }
        });
    }

    /**
     * The attachment permission opens the picker; every grant is then passed to onPermissionResult.
     */
    public void onPermissionGranted(int requestCode) {
        if (requestCode == REQUEST_ATTACHMENT_PERMISSION) {
            pickFile();
        }
        onPermissionResult(requestCode);
    }

    /**
     * A permission asked with requestPermission was granted. Screens override it to go on.
     */
    public void onPermissionResult(int requestCode) {
    }
    //endregion

    //region Files
    /**
     * Asks for the camera first, since the picker offers to take a photo.
     */
    public void requestAttachmentPermission() {
        requestPermission(Manifest.permission.CAMERA, REQUEST_ATTACHMENT_PERMISSION);
    }

    /**
     * Opens the picker once the camera may be used, as requestAttachmentPermission does.
     */
    public void showFilePicker() {
        requestAttachmentPermission();
    }

    /**
     * Offers a photo, a picture from the gallery or a file; the result comes to onActivityResult
     * under REQUEST_TAKE_PHOTO, REQUEST_PICK_IMAGE or REQUEST_PICK_FILE.
     */
    public void pickFile() {
        if (getContext() == null) return;
        String[] choices = {getString(R.string.take_photo), getString(R.string.choose_photo), getString(R.string.choose_file)};
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.add_file)
                .setItems(choices, (dialog, which) -> {
                    if (which == 0) {
                        startActivityForResult(FileChooser.createCameraIntent(getContext()), REQUEST_TAKE_PHOTO);
                    } else if (which == 1) {
                        startActivityForResult(FileChooser.createGalleryIntent(), REQUEST_PICK_IMAGE);
                    } else {
                        AppUtility.startFileChooser(this, REQUEST_PICK_FILE);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Opens the file in another app; screens with a viewer of their own override it.
     */
    public void openFile(Context context, File file) {
        AppUtility.openFileWithApp(context, file);
    }

    public void showFile(Context context, File file) {
        openFile(context, file);
    }

    /**
     * Opens an uploaded attachment from the cache, downloading it there first when it is missing.
     */
    public void viewAttachment(Attachment attachment) {
        File dir = new File(requireContext().getCacheDir(), "attachments");
        dir.mkdirs();
        File file = new File(dir, attachment.id + "-" + attachment.fileName);
        if (file.isFile()) {
            openFile(getContext(), file);
            return;
        }
        disposables.add(WebServiceApi.downloadFile(getCurrentUser().id, attachment.id, file)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloaded -> {
                    if (getContext() != null) openFile(getContext(), downloaded);
                }, this::handleError));
    }
    //endregion
}
