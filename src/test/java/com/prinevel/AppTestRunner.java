package com.prinevel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric as the app's host, doing two host steps that Robolectric leaves out. Like Android,
 * it creates the manifest's content providers (FirebaseInitProvider, androidx.startup) before the
 * Application's onCreate. And as each start of the app is a new process on Android, each test
 * begins with the singletons that Robolectric keeps from test to test empty.
 */
public class AppTestRunner extends RobolectricTestRunner {

    private static final String[] SINGLETONS = {
            "androidx.localbroadcastmanager.content.LocalBroadcastManager#mInstance",
            "unnamed.CalendarManager#instance", "unnamed.CalendarSyncManager#instance",
            "unnamed.CalendarSyncService#instance", "unnamed.LocaleManager#instance",
            "unnamed.OrderManager#instance", "unnamed.ReportCache#instance", "unnamed.UserSession#instance"};

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        for (String singleton : SINGLETONS) {
            Field field = sandbox.getRobolectricClassLoader().loadClass(singleton.split("#")[0])
                    .getDeclaredField(singleton.split("#")[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
