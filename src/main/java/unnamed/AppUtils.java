/*
 * Static helpers with no state of their own beyond constants. Every dialog ends in
 * createCancelableOkDialog or createDialogWithButtons, and both of these do nothing when given a
 * null context. Saving a file follows exportFile, then a permission request on Android 9 and
 * lower, then saveToDownloads, which reports the outcome itself with a toast or a dialog. The
 * file, network and parsing helpers turn failures into return values such as null, false or a
 * default instead of throwing, except where noted.
 */
package unnamed;

import android.Manifest;
import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.prinevel.R;
import com.prinevel.ui.BaseActivity;
import com.prinevel.v2.webservices.RetrofitException;
import com.prinevel.v2.webservices.model.Page;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Dialog, keyboard, file, network and date helpers shared by the screens.
 */
public abstract class AppUtils {
    /** Orders for the next day close at this hour, China time. */
    private static final int CUTOFF_HOUR_CHINA = 16;
    /**
     * Shared by getCutoffTime and by getTomorrowMidnight for Chinese locales.
     */
    private static final TimeZone CHINA_TIME_ZONE = TimeZone.getTimeZone("Asia/Shanghai");
    /** The authority of the app's file provider (GenericFileProvider in the manifest). */
    public static final String FILE_PROVIDER_AUTHORITY = "com.prinevel.provider";

    //region Dialogs

    /**
     * A null or empty title leaves the dialog without one; a null listener just closes it.
     */
    public static void createOkDialog(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        // The dialog is cancelable, so back or a tap outside closes it without calling onOk.
        createCancelableOkDialog(context, title, message, true, onOk);
    }

    public static void createCancelableOkDialog(Context context, String title, String message, boolean cancelable,
                                                DialogInterface.OnClickListener onOk) {
        if (context == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(context.getString(R.string.ok), onOk);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * The listener gets the OK click only; Cancel just closes the dialog.
     */
    public static void createOkCancelDialog(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        // The button labels are read from the context first, so unlike createDialogWithButtons
        // this one needs a non-null context.
        createDialogWithButtons(context, title, message, context.getString(R.string.ok), context.getString(R.string.cancel), onOk);
    }

    /**
     * The listener gets the positive click only; the negative button just closes the dialog.
     */
    public static void createDialogWithButtons(Context context, String title, String message, String positiveText,
                                               String negativeText, DialogInterface.OnClickListener onPositive) {
        if (context == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, onPositive)
                .setNegativeButton(negativeText, null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * Asks the user to rate the app; agreeing opens the store listing.
     */
    public static void showReviewDialog(Activity activity) {
        // Needs a non-null activity, because the strings are read from it before the dialog helper
        // can check for null.
        createDialogWithButtons(activity, activity.getString(R.string.rate_app_title), activity.getString(R.string.rate_app_message),
                activity.getString(R.string.rate_app_now), activity.getString(R.string.rate_app_later),
                (dialog, which) -> AppUtility.openPlayStoreListing(activity));
    }

    //endregion

    //region Keyboard and window

    public static void hideKeyboardForView(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Also takes the focus off the field.
     */
    public static void hideKeyboardForEditText(View editText, Context context) {
        if (editText == null || context == null) return;
        // Clearing focus first leaves the field unfocused once the keyboard is gone.
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void closeKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view stands in, since it carries the same window token
        // the keyboard is attached to.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboardForView(view);
    }

    /**
     * Lets the window draw the system bar backgrounds, so that the bar colours can be set.
     */
    public static void setupWindow(Window window) {
        // Call before setStatusBarColor or setNavigationBarColor: a translucent status bar ignores
        // the colour, and without the draw flag the window paints no bar background.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static void setStatusBarColor(Activity activity, int colorResId) {
        // Takes a colour resource id, not a colour value; ContextCompat resolves it, and an id
        // that is not a colour resource throws.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }

    public static void setNavigationBarColor(Activity activity, int colorResId) {
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, colorResId));
    }

    public static int dpToPx(float dp, Context context) {
        // For example, 16 dp at density 2.0 gives 32 px, and 1.5 dp at density 1.5 gives 2.25,
        // which rounds to 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Fills a shape or colour background with the colour; other drawables are tinted.
     */
    public static void setDrawableColor(int color, Drawable drawable) {
        if (drawable == null) return;
        // mutate gives this drawable its own state, so the new colour does not spread to other
        // views that share the same resource.
        Drawable mutable = drawable.mutate();
        if (mutable instanceof GradientDrawable) {
            ((GradientDrawable) mutable).setColor(color);
        } else if (mutable instanceof ShapeDrawable) {
            ((ShapeDrawable) mutable).getPaint().setColor(color);
        } else if (mutable instanceof ColorDrawable) {
            ((ColorDrawable) mutable).setColor(color);
        } else {
            // Any other drawable, such as a bitmap or vector, is recoloured through its tint.
            mutable.setTint(color);
        }
    }

    //endregion

    //region Network

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // The INTERNET capability means the network claims internet access; it does not prove that
        // the server can be reached.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Shows the network error dialog when offline.
     */
    public static boolean isNetworkAvailableOrPrompt(Context context) {
        if (isNetworkAvailable(context)) {
            return true;
        }
        AppUtility.showNetworkErrorDialog(context);
        return false;
    }

    public static boolean containsNetworkError(List<Throwable> errors) {
        for (Throwable error : errors) {
            // Plain I/O failures count as network errors, and so does a RetrofitException of kind
            // NETWORK. A RetrofitException of kind HTTP does not count, because the server did
            // answer. An empty list gives false.
            if (error instanceof IOException || error instanceof NetworkErrorException) {
                return true;
            }
            if (error instanceof RetrofitException && ((RetrofitException) error).getKind() == RetrofitException.Kind.NETWORK) {
                return true;
            }
        }
        return false;
    }

    /**
     * A server message that names code internals (an exception, a Java class, SQL) rather than
     * something the user can act on.
     */
    public static boolean isTechnicalError(String message) {
        if (message == null) return false;
        String lower = message.toLowerCase(Locale.ROOT);
        // The check is a case-insensitive substring search. "java.lang.NullPointerException" gives
        // true, and "Order not found" gives false.
        return lower.contains("exception") || lower.contains("java.") || lower.contains("sql");
    }

    /**
     * A page without items, standing in for a source that failed in a combined load.
     */
    public static <E> ObservableSource<Page<E>> createEmptyPageResult() {
        Page<E> page = new Page<>();
        page.pageItems = new ArrayList<>();
        // Emits the one page and completes, so that a combined load can go on with the other
        // sources.
        return Observable.just(page);
    }

    //endregion

    //region Files and other apps

    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) return false;
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Only the top-level result is returned. A child that could not be deleted leaves its
        // directory non-empty, so that directory's delete returns false.
        return file.delete();
    }

    /**
     * Null when the file cannot be read.
     */
    public static String readFileToString(File file) {
        try {
            // Reads the whole file into memory and decodes it as UTF-8.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e("AppUtils", "Cannot read " + file, e);
            return null;
        }
    }

    public static boolean writeStringToFile(String text, File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked; if the folder is missing, the failure shows up
                // as an IOException from the write.
                parent.mkdirs();
            }
            // Replaces any existing content. Null text throws a NullPointerException, which the
            // catch below does not handle.
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.e("AppUtils", "Cannot write " + file, e);
            return false;
        }
    }

    /**
     * A content URI through the app's file provider, readable by the app it is handed to.
     */
    public static Uri getFileUri(Context context, File file) {
        // Throws IllegalArgumentException when the file lies outside the paths configured for this
        // authority.
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
    }

    public static Intent createViewFileIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        intent.setDataAndType(getFileUri(context, file), mimeType != null ? mimeType : "*/*");
        // Without this grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Leaves a copy of a downloaded file in the phone's Downloads and tells the user. Before
     * Android 10 that folder needs the storage permission, which is asked first.
     */
    public static void exportFile(Activity activity, File file) {
        // On Android 9 and lower, only a BaseActivity asks for the permission under request code
        // 304; if it is denied, nothing is saved and nothing is shown. Any other activity writes
        // straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && activity instanceof BaseActivity) {
            ((BaseActivity) activity).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 304, (granted, code) -> {
                if (granted) {
                    saveToDownloads(activity, file);
                }
            });
        } else {
            saveToDownloads(activity, file);
        }
    }

    /**
     * Copies the file into Downloads, through the MediaStore from Android 10 on.
     */
    private static void saveToDownloads(Activity activity, File file) {
        try {
            OutputStream out;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Downloads.DISPLAY_NAME, file.getName());
                // The MediaStore creates the Downloads entry under the file's name; a null URI
                // means it refused, which is handled as an I/O failure.
                Uri uri = activity.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    throw new IOException("Downloads refused " + file.getName());
                }
                out = activity.getContentResolver().openOutputStream(uri);
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                dir.mkdirs();
                // On older versions a file with the same name in Downloads is overwritten.
                out = new FileOutputStream(new File(dir, file.getName()));
            }
            // Declaring out as a resource means it is closed even when opening the source file
            // fails.
            try (OutputStream copy = out; InputStream in = new FileInputStream(file)) {
                // The file is copied in 8 KiB chunks until read returns -1.
                byte[] buf = new byte[8 * 1024];
                for (int count; (count = in.read(buf)) != -1; ) {
                    copy.write(buf, 0, count);
                }
            }
            Toast.makeText(activity, activity.getString(R.string.file_saved_to_downloads, file.getName()), Toast.LENGTH_LONG).show();
        } catch (IOException | SecurityException e) {
            createOkDialog(activity, "", activity.getString(R.string.error_unable_save_file), null);
        }
    }

    public static boolean isAppEnabled(String packageName, Context context) {
        try {
            // An app that is installed but disabled gives false, and an app that is not installed
            // gives false through the exception.
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openPlayStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app handles the market: scheme, the same listing is opened as a web page
        // instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
        }
        context.startActivity(intent);
    }

    /**
     * False when the app's notifications are off or the channel is muted.
     */
    public static boolean isNotificationChannelEnabled(Context context, String channelId) {
        // The app-wide switch is checked first; before Android 8.0 it is the only setting there
        // is.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            // A channel that has not been created yet gives false.
            return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }
        return true;
    }

    public static void openNotificationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // Opens this app's own notification page; the settings action exists from Android 8.0 on.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }

    //endregion

    //region Text, numbers and dates

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    public static boolean isNotBlank(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /**
     * Surrounding spaces are ignored; anything else that is not an integer gives the default.
     */
    public static Integer parseIntOrDefault(String value, int defaultValue) {
        try {
            // " 42 " gives 42, while "4.2", "" and null all give the default; null ends up there
            // through the caught NullPointerException.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * Thousands separators are ignored; text that is not a number gives 0.
     */
    public static double parseDouble(String value) {
        try {
            // "1,234.50" gives 1234.5, while null or "abc" gives 0.
            return Double.parseDouble(value.replace(",", "").trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static Date addMinutes(Date date, int minutes) {
        // The long literal keeps the product from overflowing an int for large minute counts; 90
        // minutes adds 5,400,000 ms.
        return new Date(date.getTime() + minutes * 60_000L);
    }

    public static String formatCurrentTime(String pattern) {
        // An English locale keeps month and day names in English whatever the device language; the
        // device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    /**
     * Today at the cutoff hour, China time.
     */
    public static Date getCutoffTime() {
        Calendar calendar = Calendar.getInstance(CHINA_TIME_ZONE, Locale.CHINA);
        // Only the time fields change, so the date stays today's date in China. At 23:30 UTC the
        // China date is already the next day, so the cutoff is 16:00 of that day in China, which
        // is 08:00 UTC.
        calendar.set(Calendar.HOUR_OF_DAY, CUTOFF_HOUR_CHINA);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The start of tomorrow, in China time for a Chinese locale and in local time otherwise.
     */
    public static Date getTomorrowMidnight(Locale locale) {
        // Only the country is compared: zh_CN uses China time, while zh with no country, or zh_TW,
        // uses the device's zone.
        TimeZone timeZone = Locale.CHINA.getCountry().equals(locale.getCountry()) ? CHINA_TIME_ZONE : TimeZone.getDefault();
        Calendar calendar = Calendar.getInstance(timeZone, locale);
        // add carries over into the month and year, so 31 January becomes 1 February.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    //endregion
}
