package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the app in the language the user chose: applies it to the application and to every
 * activity as it is created.
 */
public class LocaleManager implements Application.ActivityLifecycleCallbacks {
    public static LocaleManager instance;

    public Locale locale;

    /** The locale each open activity was created in. */
    private final Map<Activity, Locale> created = new WeakHashMap<>();

    public LocaleManager(Locale locale) {
        this.locale = locale;
    }

    /**
     * Called once from Application.onCreate.
     */
    public static void init(Application application, Locale locale) {
        if (instance != null) {
            application.unregisterActivityLifecycleCallbacks(instance);
        }
        instance = new LocaleManager(locale);
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static LocaleManager getInstance() {
        return instance;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Makes the locale the current one and updates the resources of the context and of its
     * application, so strings read from either come in that language.
     */
    public void apply(Context context, Locale locale) {
        this.locale = locale;
        Locale.setDefault(locale);
        updateResources(context.getResources(), locale);
        Context appContext = context.getApplicationContext();
        if (appContext != null && appContext != context) {
            updateResources(appContext.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    public static void updateResources(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        updateResources(activity.getResources(), locale);
        created.put(activity, locale);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * An activity left open under the one where the language changed is opened afresh in it.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (!locale.equals(created.get(activity))) {
            activity.finish();
            activity.startActivity(activity.getIntent());
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
