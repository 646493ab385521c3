package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.prinevel.AiApplication;
import com.prinevel.R;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * The app's two languages, English and Chinese: the user's choice, kept in preferences, and what
 * follows from it for texts, dates and the calendar.
 */
public abstract class CalendarLocale {
    public static final String KEY_LANGUAGE = "kAppLanguage";
    public static final String LANGUAGE_CHINESE = "zh";
    public static final String LANGUAGE_ENGLISH = "en";

    /**
     * The language the user chose, or else the device's when it is Chinese, or else English.
     */
    public static Locale getDefault() {
        Context context = AiApplication.getAppContext();
        String language = context != null ? PreferenceStore.getString(context, KEY_LANGUAGE, null) : null;
        if (language == null) {
            language = LANGUAGE_CHINESE.equals(Locale.getDefault().getLanguage()) ? LANGUAGE_CHINESE : LANGUAGE_ENGLISH;
        }
        return toLocale(language);
    }

    public static Locale toLocale(String language) {
        return LANGUAGE_CHINESE.equals(language) ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
    }

    /**
     * The language in use.
     */
    public static Locale getLocale() {
        LocaleManager manager = LocaleManager.getInstance();
        return manager != null && manager.getLocale() != null ? manager.getLocale() : getDefault();
    }

    public static boolean isChinese() {
        return LANGUAGE_CHINESE.equals(getLocale().getLanguage());
    }

    /**
     * Whether the server placed the device in China (stored at start as IS_FROM_CHINA).
     */
    public static boolean isChinaRegion() {
        return PreferenceStore.getBoolean(AiApplication.getAppContext(), "IS_FROM_CHINA", false);
    }

    /**
     * The name of the language in use, in that language.
     */
    public static String getLanguageName() {
        Locale locale = getLocale();
        return locale.getDisplayLanguage(locale);
    }

    /**
     * Short weekday names indexed by the Calendar day constants, 1 (Sunday) to 7.
     */
    public static String[] getWeekdayNames() {
        return DateFormatSymbols.getInstance(getLocale()).getShortWeekdays();
    }

    /**
     * Chinese month names are too short to be cut to three characters.
     */
    public static boolean useFullMonthNames() {
        return isChinese();
    }

    /**
     * Stores the choice and applies it to the app; an activity that makes it is started afresh, so
     * that its screen shows in that language at once (a recreated one would bring back its old
     * fragments beside the new ones).
     */
    public static void setLocale(Context context, String language) {
        PreferenceStore.putString(context, KEY_LANGUAGE, language);
        LocaleManager manager = LocaleManager.getInstance();
        if (manager != null) {
            manager.apply(context, toLocale(language));
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
            activity.startActivity(activity.getIntent());
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Switches to the other language and shows the screen again in it.
     */
    public static void changeLanguage(Activity activity) {
        setLocale(activity, isChinese() ? LANGUAGE_ENGLISH : LANGUAGE_CHINESE);
    }

    public static void showLanguagePicker(Activity activity) {
        String[] languages = {LANGUAGE_ENGLISH, LANGUAGE_CHINESE};
        String[] names = new String[languages.length];
        for (int i = 0; i < languages.length; i++) {
            Locale locale = toLocale(languages[i]);
            names[i] = locale.getDisplayLanguage(locale);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.language)
                .setSingleChoiceItems(names, isChinese() ? 1 : 0, (dialog, which) -> {
                    dialog.dismiss();
                    if (!languages[which].equals(getLocale().getLanguage())) {
                        setLocale(activity, languages[which]);
                    }
                })
                .show();
    }
}
