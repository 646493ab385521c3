/*
 * Gathers static Android helpers for dialogs, date pickers, opening URLs and files, notification
 * cleanup, keyboard control and small string checks; the abstract class is never instantiated and
 * holds no state of its own. Message dialogs follow one pattern: build, attach a key listener that
 * swallows the back key, then show, so only the button closes them. Both date pickers route the
 * picked day through a notify helper that turns the picker's year, zero-based month and day into a
 * Date for a DatePickCallback. Report notification IDs live in preferences as one comma-separated
 * string, which the cancel helper reads and the clear helper empties.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.prinevel.AiApplication;
import com.prinevel.R;
import com.prinevel.de.ServiceType;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class AppUtility {
    /**
     * Parses the object's string form; null or anything Integer.valueOf rejects, such as " 5" or
     * "", is logged and becomes 0, so callers always get a non-null number.
     */
    public static Integer toInteger(Object i) {
        try {
            return Integer.valueOf(i.toString());
        } catch (Exception e) {
            Log.e("Utility", Log.getStackTraceString(e));
        }
        return 0;
    }

    public static boolean isValidEmail(String email) {
        Pattern p = Patterns.EMAIL_ADDRESS;
        // matches() requires the whole string to fit the platform email pattern, not just a
        // substring; a null email would make matcher throw.
        return p.matcher(email).matches();
    }

    public static void notifyDateSelected(DatePickCallback callback, DatePicker datePicker, int i, int j, int k) {
        // The deprecated Date constructor counts years from 1900 and months from zero, so the
        // picker's year minus 1900 and its unchanged month give local midnight of the picked day.
        Date pickedDate = new Date(i - 1900, j, k);
        if (callback != null) {
            callback.onDateSelected(pickedDate);
        }
    }

    public static void showSuccessDialog(Activity cur, String message, final boolean finishOnOk) {
        if (cur == null) return;
        showMessageDialog(cur, cur.getString(R.string.success), message, finishOnOk);
    }

    public static void showMessageDialog(Activity cur, String title, String message, final boolean finishOnOk) {
        // Returns silently when any argument is null, so no dialog appears.
        if (cur == null || title == null || message == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(cur).setMessage(message)
                .setTitle(title).setNeutralButton(
                        cur.getString(R.string.ok),
                        (dialog, which) -> onOkClick(finishOnOk, cur, dialog, which)
                );
        AlertDialog alertDialog = builder.create();
        // Returning true for the back key consumes it, so the dialog can be left only through OK.
        alertDialog.setOnKeyListener((dialog, keyCode, event) -> isBackKeyDismiss(dialog, keyCode, event));
        alertDialog.show();
    }

    public static void onOkClick(boolean finishOnOk, Activity cur, DialogInterface dialog, int which) {
        // The dialog is cancelled before the activity is finished, so it is closed first.
        dialog.cancel();
        if (finishOnOk && cur != null) {
            cur.finish();
        }
    }

    /**
     * Only the key code is checked, so both the down and up events of back are consumed; every
     * other key returns false and keeps the default handling.
     */
    public static boolean isBackKeyDismiss(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    public static void startFileChooser(androidx.fragment.app.Fragment fragment, int requestCode) {
        // Without an attached context no picker intent can be built, so the call does nothing.
        if (fragment.getContext() == null) return;
        Intent target = FileChooser.createPickFileIntent(fragment.getContext());
        Intent intent = Intent.createChooser(target, "Select File");
        // The result arrives in the fragment's onActivityResult under requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void clearReportNotificationIds(Context context) {
        // Empties the stored ID list; run it after cancelReportNotifications, because clearing
        // first leaves cancel nothing to read.
        PreferenceStore.putString(context, "kReportNotiIds", "");
    }

    public static void cancelReportNotifications(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String arr = PreferenceStore.getString(context, "kReportNotiIds", "");
        if (arr != null) {
            // Splitting an empty stored value yields one empty token, which toInteger turns into
            // 0, so ID 0 is cancelled; any non-numeric token is also cancelled as 0.
            String[] a = arr.split(",");
            for (String af : a) {
                int n = toInteger(af);
                mNotificationManager.cancel(n);
            }
        }
    }

    public static String md5(String data) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest depends on that encoding
            // for non-ASCII text.
            md.update(data.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (md != null) {
            byte[] digest = md.digest();

            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte is written as two lowercase hex digits, so a 16-byte digest gives a
                // 32-character string.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        }
        // Reached only when the MD5 algorithm is unavailable.
        return "";
    }

    /**
     * "&nbsp;" is removed outright, not turned into a space, so "a&nbsp;b" becomes "ab". The rest
     * is rendered to plain text and trimmed.
     */
    public static String stripHtml(String text) {
        String temp = text.replaceAll("&nbsp;", "");
        return Html.fromHtml(temp).toString().trim();
    }

    public static void openPlayStoreListing(Activity c) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Builds the store listing address from this app's own package name.
        i.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + c.getPackageName()));
        c.startActivity(i);
    }

    public static void openUrlInBrowser(Activity c, String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // First try a single preferred browser package; if it is not installed, startActivity
            // throws ActivityNotFoundException and the next step runs.
            i.setPackage("com.android.chrome");
            c.startActivity(i);
            return;
        } catch (ActivityNotFoundException e) {
        }

        try {
            Intent i = new Intent();
            // Second try targets an explicit browser activity; any exception here, not only a
            // missing activity, falls through to the chooser.
            i.setComponent(new ComponentName("com.google.android.browser", "com.google.android.browser.BrowserActivity"));
            i.setAction(Intent.ACTION_VIEW);
            i.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri uri = Uri.parse(url);
            i.setData(uri);
            c.startActivity(i);
            return;
        } catch (Exception e) {
        }

        // The final fallback is not wrapped, so if no app can view the URL its exception reaches
        // the caller.
        openUrlWithChooser(c, url);
    }

    public static void openUrlWithChooser(Activity c, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        String title = c.getString(R.string.choose_browser_to_open);
        c.startActivity(Intent.createChooser(intent, title));
    }

    public static boolean openFileWithApp(Context c, File f) {
        String path = f.getPath();
        Intent viewFileIntent = AppUtils.createViewFileIntent(c, f);
        // Extensions are compared in lower case, so "Report.DOCX" counts as a document; the first
        // enabled app of each pair wins, and with neither enabled the intent stays open to any
        // viewer.
        if (path.toLowerCase().endsWith(".doc") || path.toLowerCase().endsWith(".docx")) {
            if (AppUtils.isAppEnabled("com.microsoft.office.word", c)){
                viewFileIntent.setPackage("com.microsoft.office.word");
            } else if (AppUtils.isAppEnabled("com.google.android.apps.docs.editors.docs", c)){
                viewFileIntent.setPackage("com.google.android.apps.docs.editors.docs");
            }
        } else if (path.toLowerCase().endsWith(".xls") || path.toLowerCase().endsWith(".xlsx")) {
            if (AppUtils.isAppEnabled("com.microsoft.office.excel", c)){
                viewFileIntent.setPackage("com.microsoft.office.excel");
            } else if (AppUtils.isAppEnabled("com.google.android.apps.docs.editors.sheets", c)){
                viewFileIntent.setPackage("com.google.android.apps.docs.editors.sheets");
            }
        }

        try {
            c.startActivity(viewFileIntent);
        } catch (ActivityNotFoundException e) {
            // Returns false after telling the user no app could open the file; true means only
            // that an activity was started.
            AppUtils.createOkDialog(c, c.getString(R.string.oops), c.getString(R.string.no_app_view_file), null);
            return false;
        }
        return true;
    }

    public static void showNetworkErrorDialog(Context c) {
        if (c == null) {
            return;
        }
        AppUtils.createOkDialog(c, c.getString(R.string.oops), c.getString(R.string.network_error_message), null);
    }

    public static void showServerErrorDialog(Context c, final DialogInterface.OnClickListener onOkCallback) {
        if (c == null) {
            return;
        }
        AppUtils.createOkDialog(c, c.getString(R.string.oops), c.getString(R.string.server_unknow_error), onOkCallback);
    }

    /**
     * Tells the user that the server sent nothing to show; the listener gets the OK click.
     */
    public static void showEmptyDataDialog(Activity cur, final DialogInterface.OnClickListener onOkCallback) {
        if (cur == null) {
            return;
        }
        AppUtils.createCancelableOkDialog(cur, cur.getString(R.string.oops), cur.getString(R.string.empty_data_message), false, onOkCallback);
    }

    public static void showErrorDialog(Activity cur, final DialogInterface.OnClickListener onOkCallback) {
        // Delegates to the server-error dialog, so this overload shows the generic server message
        // rather than any caller text.
        showServerErrorDialog(cur, onOkCallback);
    }

    public static void showErrorDialog(Activity cur, String message) {
        if (cur == null) {
            return;
        }
        // The message goes through the HTML dialog, so it may carry markup and links.
        showHtmlDialog(cur, cur.getString(R.string.oops), message);
    }

    public static void showHtmlDialog(Activity cur, String title, String message) {
        if (cur == null || title == null || message == null) return;
        // Flag 0 is the legacy HTML mode, which turns block elements such as paragraphs into
        // blank-line breaks.
        Spanned body = Html.fromHtml(message, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(cur)
                .setTitle(title)
                .setMessage(body).setNeutralButton(cur.getString(R.string.ok),
                        (dialog, which) -> cancelDialog(dialog, which));
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnKeyListener((dialog, keyCode, event) -> isBackKeyEvent(dialog, keyCode, event));
        // The message TextView exists only once the dialog is shown, so links are made clickable
        // in onShow; without it the links render but do not respond to taps.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView textView = alertDialog.findViewById(android.R.id.message);
                if (textView != null) {
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        });
        alertDialog.show();
    }

    public static boolean isBackKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    public static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    public static void ignoreActivity(AppCompatActivity act) {
        return;
    }

    public static void ignoreFragment(androidx.fragment.app.FragmentTransaction ft) {
        return;
    }

    public static void showDatePicker(Activity cur, Date minDate, Date selectedDate, final DatePickCallback callback) {
        Calendar calendar = Calendar.getInstance(Locale.US);
        // selectedDate and minDate must be non-null here, unlike showDateRangePicker, which
        // defaults the day and makes both bounds optional.
        calendar.setTime(selectedDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dlg = new DatePickerDialog(cur, R.style.DatePickerDialogTheme, (datePicker, year1, month1, day1) -> notifyDateSelected(callback, datePicker, year1, month1, day1), year, month, day);
        dlg.getDatePicker().setMinDate(minDate.getTime());
        dlg.show();
    }

    public static void showMessageIfAttached(Activity cur, String title, String message, final boolean finishOnOk) {
        if (cur != null)
            showMessageDialog(cur, title, message, finishOnOk);
    }

    public static Dialog showConfirmDialog(Context cur, String title, String message, final DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cur);
        // A null, empty or whitespace-only title is left off, so the dialog shows only the message
        // and one OK button.
        if (title != null && !title.trim().equals("")) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(cur.getString(R.string.ok), onClickListener);
        // Returns the already shown dialog so the caller can dismiss it later.
        return builder.show();
    }

    public static void openAppSettings(final Activity cur) {
        if (cur == null) {
            return;
        }
        Intent i = new Intent();
        i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        // The package URI opens this app's own details screen, where the user can grant
        // permissions.
        i.setData(Uri.parse("package:" + cur.getPackageName()));
        // NEW_TASK plus NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of this
        // app's back stack and the recents list.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        cur.startActivity(i);
    }

    public static String joinWithComma(List<String> data) {
        StringBuilder builder = new StringBuilder();
        for (String item : data) {
            // The separator depends on the builder's length, not the index, so ["a","b"] gives
            // "a,b" while ["","b"] gives "b" with no leading comma; an empty list gives "".
            if (builder.length() > 0)
                builder.append(",");
            builder.append(item);
        }
        return builder.toString();
    }

    public static boolean isValidEmailList(String emailsSplitBySemicolon) {
        if (emailsSplitBySemicolon == null || emailsSplitBySemicolon.trim().isEmpty()) {
            return false;
        }
        String[] emails = emailsSplitBySemicolon.split(";");
        ArrayList<String> earray = new ArrayList<String>();
        for (String item : emails) {
            if (item.trim().isEmpty()) continue;
            earray.add(item.trim());
        }
        if (earray.isEmpty()) {
            return false;
        }
        for (String item : earray) {
            if (!isValidEmail(item)) {
                return false;
            }
        }
        return true;
    }

    public static int getFileIconRes(String fileName) {
        String ext = null;
        if (fileName == null) return R.drawable.ic_16dp_file_icon;

        // The extension keeps its dot and is lower-cased, so "scan.JPEG" becomes ".jpeg"; a name
        // without a dot yields "", and "name." yields ".", both getting the generic icon.
        int pos = fileName.lastIndexOf(".");
        if (pos >= 0) {
            ext = fileName.substring(pos).toLowerCase();
        } else {
            ext = "";
        }

        if (!TextUtils.isEmpty(ext)) {
            if (ext.endsWith(".pdf")) return R.drawable.ic_16dp_file_pdf;
            if (ext.endsWith(".zip")) return R.drawable.ic_16dp_file_zip;
            if (ext.endsWith(".xls") || ext.endsWith(".xlsx")) return R.drawable.ic_16dp_file_xls;
            // Word documents share the text icon.
            if (ext.endsWith(".doc") || ext.endsWith(".docx")) return R.drawable.ic_16dp_file_txt;
            if (ext.endsWith(".jpg") || ext.endsWith(".jpeg") || ext.endsWith(".png"))
                return R.drawable.ic_16dp_file_image;
        }

        return R.drawable.ic_16dp_file_icon;
    }

    public static boolean isNotEmpty(String data) {
        // equalsIgnoreCase against "" is a plain emptiness test; a string of spaces counts as not
        // empty.
        return data != null && !data.equalsIgnoreCase("");
    }

    public static boolean isEmpty2(String data) {
        return data == null || data.equalsIgnoreCase("");
    }

    public static boolean isEmpty(String data) {
        return isEmpty2(data);
    }

    public static void showDateRangePicker(Context cur, final Date minDateTime, final Date maxDateTime, Date selectedDateTime, final DatePickCallback callback) {
        Calendar calendar = Calendar.getInstance(Locale.US);
        if (selectedDateTime != null) {
            calendar.setTime(selectedDateTime);
        } else {
            calendar.setTime(new Date());
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Unlike showDatePicker, the pick is delivered only while the picker is on screen, and a
        // missing selected day falls back to today.
        DatePickerDialog dlg = new DatePickerDialog(cur, R.style.DatePickerDialogTheme, (datePicker, year1, month1, day1) -> notifyDateIfShown(callback, datePicker, year1, month1, day1), year, month, day);
        if (minDateTime != null) {
            dlg.getDatePicker().setMinDate(minDateTime.getTime());
        }
        if (maxDateTime != null) {
            dlg.getDatePicker().setMaxDate(maxDateTime.getTime());
        }
        dlg.show();
    }

    public static void setupSpinnerAdapter(Context c, List listItems, Spinner spinner) {
        // Layout_spinner_item draws the closed spinner and spinner_dropdown_item the open list;
        // items appear through their toString.
        ArrayAdapter listAdapter = new ArrayAdapter(
                c,
                R.layout.layout_spinner_item,
                listItems);
        listAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(listAdapter);
    }

    public static int getPlaceholderResId() {
        return 2131231339;
    }

    public static void notifyDateIfShown(DatePickCallback callback, DatePicker datePicker, int i, int j, int k) {
        if (!datePicker.isShown()) {
            return;
        }
        Calendar cur = Calendar.getInstance(Locale.US);
        // Calendar.set changes only year, month and day, so the Date keeps the current time of
        // day, unlike notifyDateSelected, which yields midnight.
        cur.set(i, j, k);
        Date pickedDate = cur.getTime();
        if (callback != null) {
            callback.onDateSelected(pickedDate);
        }
    }

    public static void applyServiceTypeStyle(TextView tx, ServiceType serviceType) {
        Context c = tx.getContext();
        // The misc colour and short name are the defaults; the checks run in order and the first
        // matching category sets the colour, with only the unknown type also replacing the text.
        int color = ContextCompat.getColor(c, R.color.service_misc);
        String typeName = serviceType.shortName;
        if (serviceType.isInspection()) {
            color = ContextCompat.getColor(c, R.color.service_inspection);
        } else if (serviceType.isAudit()) {
            color = ContextCompat.getColor(c, R.color.service_audit);
        } else if (serviceType.isLT()) {
            color = ContextCompat.getColor(c, R.color.service_lt);
        } else if (serviceType == ServiceType.UNKNOW) {
            color = ContextCompat.getColor(c, R.color.service_unknow);
            typeName = c.getString(R.string.service_type_unknow);
        }
        if (tx.getBackground() instanceof GradientDrawable) {
            // mutate() gives this view its own drawable state, so changing the stroke does not
            // recolour other views sharing that background.
            GradientDrawable gradientDrawable = (GradientDrawable) tx.getBackground().mutate();
            // The border is 1 dp wide and uses the text colour at alpha 255 * 0.4, truncated to
            // 102.
            gradientDrawable.setStroke(AppUtils.dpToPx(1.0F, c), ColorUtils.setAlphaComponent(color, (int) (255 * 0.4f)));
        }
        tx.setText(typeName);
        tx.setTextColor(color);
    }

    public static void hideKeyboard(Activity cur) {
        if (cur == null) return;
        // Hiding needs the window token of the focused view, so with nothing focused the keyboard
        // is left alone.
        View cv = cur.getCurrentFocus();
        if (cv != null) {
            InputMethodManager imm = (InputMethodManager) cur.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(cv.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void setSoftInputAlwaysHidden(Activity cur) {
        if (cur == null) return;
        // Asks the window to keep the soft keyboard hidden, even when a text field gains focus.
        cur.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static String formatResultCount(Resources r, int taskCount) {
        return r.getString(R.string.result_count, taskCount);
    }

    public static String orNaValue(String val) {
        // Null or "" becomes the localized not-available text from the application context;
        // whitespace passes through unchanged.
        return isEmpty2(val) ? AiApplication.getAppContext().getString(R.string.na) : val;
    }

    public static String emptyIfNull(String value) {
        // Maps null to ""; any other string, empty or not, comes back as the same text.
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public static void showCalendarPermissionDialog(Activity cur) {
        // cur is used without a null check, so it must be a live activity.
        AppUtils.createOkCancelDialog(cur, cur.getString(R.string.oops), cur.getString(R.string.need_to_allow_access_device_calendar_to_sync_orders)
                , (dialog, which) -> onOpenSettingsClick(cur, dialog, which));
    }

    public static void onOpenSettingsClick(Activity cur, DialogInterface dialog, int which) {
        // Only the positive button opens settings; cancel just closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AppUtility.openAppSettings(cur);
        }
    }

    public static String joinWithCommaSpace(List<String> data) {
        if (data.isEmpty()) return "";
        // Starting from the first item means every later item is preceded by ", ", so
        // ["a","b","c"] gives "a, b, c" and ["","b"] gives ", b".
        StringBuilder builder = new StringBuilder(data.get(0));
        for (int i = 1; i < data.size(); i++) {
            builder.append(", ");
            builder.append(data.get(i));
        }
        return builder.toString();
    }
}
