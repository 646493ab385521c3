package com.prinevel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.WebServiceApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import calendarstub.CalendarProviderStub;
import unnamed.AppUtility;
import unnamed.ErrorInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The host's part for the tests and the start command: the replacement API server, the launch of
 * an activity from an intent, the passing of time with each activity that is started followed, and
 * a person's input (typing, clicks, back) on the top window.
 */
public class AppDriver {

    public static final String LOGIN = "client@example.com";
    public static final String PASSWORD = "Passw0rd!";
    public static final File DOWNLOADS = new File("target/downloads");

    private static ApiServer server;
    private static Class<?> serverOwner;
    public Activity current;
    /** The last screen of another app (a picker) that the app started; pick: answers it. */
    private Intent outside;
    /** The last permission request, which the person allows. */
    public ShadowActivity.PermissionsRequest asked;
    /**
     * The task's screens, top first, when the driver follows it as the start command does: a
     * finished screen gives way to the one below it; null when the caller follows the screens.
     */
    public Deque<Activity> task;
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** The screen that started each screen for a result, with the intent it started it with. */
    private final Map<Activity, Caller> callers = new HashMap<>();

    private record Caller(Activity activity, Intent intent) {
    }

    /**
     * The replacement API server of the calling test class, freshly seeded for each class (so that
     * what one class books or deletes does not change another's data), with the app pointed at it.
     */
    public static ApiServer server() throws Exception {
        Class<?> caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
        if (server == null || caller != serverOwner) {
            if (server != null) {
                server.stop();
            }
            server = ApiServer.start(0);
            serverOwner = caller;
        }
        System.setProperty("prinevel.baseUrl", server.baseUrl());
        return server;
    }

    /**
     * The device as a phone has it: online (Robolectric's network has no capabilities), with a
     * calendar provider (the stand-in in stubs/calendar), and the person allows what the app asks.
     */
    public static void online() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        ContentProviderClient calendar = app.getContentResolver().acquireContentProviderClient(CalendarContract.AUTHORITY);
        if (calendar == null) {
            Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarContract.AUTHORITY);
        } else {
            calendar.close();
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS);
        // The phone's Downloads, which Robolectric's MediaStore lacks: a copy saved there lands in DOWNLOADS.
        ShadowContentResolver media = shadowOf(app.getContentResolver());
        for (int row = 1; row < 10; row++) {
            media.registerOutputStreamSupplier(Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "" + row), () -> {
                List<ShadowContentResolver.InsertStatement> inserts = media.getInsertStatements();
                DOWNLOADS.mkdirs();
                try {
                    return new FileOutputStream(new File(DOWNLOADS,
                            inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Downloads.DISPLAY_NAME)));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
    }

    public AppDriver start(Intent intent) throws Exception {
        online();
        current = launch(intent);
        return settle(1500);
    }

    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        if (task != null) {
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                task.forEach(Activity::finish);
            }
            task.removeIf(Activity::isFinishing);
            task.push(controller.get());
        }
        return controller.get();
    }

    /**
     * The screen of the task that takes the intent again, as its launch mode (singleTask,
     * singleTop) or the intent's flags (CLEAR_TOP, SINGLE_TOP) say, or null for a new screen.
     */
    private Activity takesAgain(Intent intent) throws Exception {
        int mode = current.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        boolean clearTop = mode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        for (Activity screen : task) {
            if (screen.isFinishing()) {
                continue;
            }
            if (screen.getComponentName().equals(intent.getComponent()) && (clearTop || singleTop)) {
                return screen;
            }
            if (!clearTop) {
                return null;
            }
        }
        return null;
    }

    /** Lets the main looper's clock and the network threads run, following started activities. */
    public AppDriver settle(long millis) throws Exception {
        for (long waited = 0; waited < millis; waited += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Application app = RuntimeEnvironment.getApplication();
            ShadowActivity.IntentForResult forResult = shadowOf(current).peekNextStartedActivityForResult();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("-> " + next.getComponent().getShortClassName() + " " + next.getExtras());
                Activity again = task == null ? null : takesAgain(next);
                if (again == null) {
                    Activity caller = current;
                    current = launch(next);
                    if (forResult != null && forResult.intent == next && forResult.requestCode >= 0) {
                        callers.put(current, new Caller(caller, next));
                    }
                } else {
                    while (task.peek() != again) {
                        task.pop().finish();
                    }
                    controllers.get(again).newIntent(next);
                    current = again;
                }
            } else if (next != null) {
                System.out.println("-> outside the app: " + next);
                outside = next;
            } else if (task != null && current.isFinishing()) {
                Activity finished = current;
                task.removeIf(Activity::isFinishing);
                if (!task.isEmpty()) {
                    current = task.peek();
                    System.out.println("<- " + current.getLocalClassName());
                    // it comes to the front again, as Android restarts it, hands it the result of
                    // the screen it started for one, and resumes it
                    controllers.get(current).pause().stop().restart().start();
                    Caller caller = callers.remove(finished);
                    if (caller != null && caller.activity() == current) {
                        System.out.println("   result " + shadowOf(finished).getResultCode());
                        shadowOf(current).receiveResult(caller.intent(), shadowOf(finished).getResultCode(),
                                shadowOf(finished).getResultIntent());
                    }
                    controllers.get(current).resume();
                }
            }
            ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
            if (request != null && request != asked) {
                asked = request;
                System.out.println("-> asks for " + String.join(", ", request.requestedPermissions) + ": allowed");
                shadowOf(app).grantPermissions(request.requestedPermissions);
                current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
            }
        }
        return this;
    }

    /** Settles until the condition holds, for at most maxMillis of real time; answers whether it holds. */
    public boolean settleUntil(BooleanSupplier condition, long maxMillis) throws Exception {
        long end = System.currentTimeMillis() + maxMillis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(50);
        }
        return condition.getAsBoolean();
    }

    /** Logs in with the seeded account through the app's own login call. */
    public static User login() throws Exception {
        Object answer = login(PASSWORD);
        if (!(answer instanceof User)) {
            throw new IllegalStateException("login failed: " + answer);
        }
        return (User) answer;
    }

    /** Logs in as the login screen does (the MD5 of the password); answers the User or the ErrorInfo. */
    public static Object login(String password) throws Exception {
        online();
        User[] user = new User[1];
        ErrorInfo[] error = new ErrorInfo[1];
        WebServiceApi.loginWithCredentials(LOGIN, AppUtility.md5(password), new WebServiceApi.LoginCallback() {
            @Override
            public void onSuccess(User loggedIn) {
                user[0] = loggedIn;
            }

            @Override
            public void onError(ErrorInfo info) {
                error[0] = info;
            }
        });
        for (int i = 0; i < 200 && user[0] == null && error[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return user[0] != null ? user[0] : error[0];
    }

    /** Does one input: type:viewId=text, click:viewId, clickText:Text, pick:/path/of/a/file, back, wait:ms. */
    public AppDriver act(String action) throws Exception {
        String arg = action.contains(":") ? action.substring(action.indexOf(':') + 1) : "";
        View root = topRoot();
        if (action.startsWith("type:")) {
            ((EditText) find(root, arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
        } else if (action.startsWith("click:")) {
            View view = find(root, arg);
            if (view instanceof ViewGroup && !view.isClickable()) {
                // a tap at its middle, which reaches the child that listens there
                long now = SystemClock.uptimeMillis();
                for (int touch : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    MotionEvent event = MotionEvent.obtain(now, now, touch, view.getWidth() / 2f, view.getHeight() / 2f, 0);
                    view.dispatchTouchEvent(event);
                    event.recycle();
                }
            } else {
                view.performClick();
            }
        } else if (action.startsWith("clickText:")) {
            View view = findText(root, arg);
            if (view == null) {
                throw new IllegalArgumentException("no view shows " + arg);
            }
            while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                list.performItemClick(view, list.getPositionForView(view), 0);
            } else {
                view.performClick();
            }
        } else if (action.startsWith("pick:")) {
            // The person picks the file in the picker that the app opened.
            shadowOf(current).receiveResult(outside, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(arg))));
        } else if (action.equals("back")) {
            current.onBackPressed();
        } else if (action.equals("rotate")) {
            // the screen turns: Android makes the activity again from its saved state
            ActivityController<? extends Activity> controller = controllers.remove(current);
            if (task != null) {
                task.remove(current);
            }
            current = controller.recreate().get();
            controllers.put(current, controller);
            if (task != null) {
                task.push(current);
            }
        } else if (action.startsWith("wait:")) {
            return settle(Long.parseLong(arg));
        }
        return settle(1500);
    }

    /** The newest dialog that is still showing, or null. */
    public static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The drop-down list of a spinner or menu that is open (it takes the focus, a field's error tip does not), or null. */
    public static PopupWindow topPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.isFocusable() ? popup : null;
    }

    /** The top window's root: an open drop-down, the newest showing dialog, or the current activity. */
    public View topRoot() {
        if (topPopup() != null) {
            return topPopup().getContentView().getRootView();
        }
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    public View find(View root, String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        View view = id == 0 ? null : findShown(root, id);
        if (view == null && id != 0) {
            view = root.findViewById(id);
        }
        if (view == null && id != 0) {
            view = current.getWindow().getDecorView().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName);
        }
        return view;
    }

    /** The view with the id that a person sees (hidden tabs hold the same ids), or null. */
    private static View findShown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findShown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen as a person sees it: the activity, its fragments and the visible texts. */
    public String screen() {
        StringBuilder out = new StringBuilder("== Screen: " + current.getClass().getName() + "\n");
        if (task != null) {
            List<String> names = new ArrayList<>();
            task.forEach(screen -> names.add(0, screen.getLocalClassName()));
            out.append("   task: ").append(String.join(" > ", names)).append('\n');
        }
        if (current instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
                out.append("   fragment ").append(f.getClass().getSimpleName()).append('\n');
            }
        }
        collect(current.getWindow().getDecorView(), out);
        Dialog dialog = topDialog();
        if (dialog != null) {
            out.append("== Dialog:\n");
            collect(dialog.getWindow().getDecorView(), out);
        }
        if (topPopup() != null) {
            out.append("== Drop-down:\n");
            collect(topPopup().getContentView().getRootView(), out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name;
            try {
                name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            } catch (RuntimeException generatedId) {
                name = "#" + view.getId();
            }
            String text = view instanceof EditText && ((EditText) view).getInputType() % 256 == 0x81 ? "***"
                    : ((TextView) view).getText().toString();
            out.append("   [").append(name).append("] ").append(text.replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
