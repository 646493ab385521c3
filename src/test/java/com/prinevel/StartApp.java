package com.prinevel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.prinevel.ui.StartScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start command (README): starts the replacement API server, points the app at it, boots
 * the app from the launcher intent as Android does, lets the splash delay pass, follows each
 * activity that is started, does the person's input given on the command line, and prints the
 * screen it lands on (activity, visible texts) and saves it as a PNG.
 *
 * <p>Properties: start.loggedIn (the seeded user logged in before, through the app's own login call),
 * start.uri (a deep link), start.extras (KEY=VALUE,...), start.actions
 * (type:viewId=text; click:viewId; clickText:Text; pick:/path; back; rotate; wait:ms, separated by ';'), start.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.server();
    }

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartScreenActivity.class);
        String uri = System.getProperty("start.uri", "");
        if (uri.isEmpty()) {
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        } else {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(uri));
        }
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        if (Boolean.getBoolean("start.loggedIn")) {
            AppDriver.login();
        }
        AppDriver app = new AppDriver();
        app.task = new ArrayDeque<>();
        app.start(intent);
        for (String action : System.getProperty("start.actions", "").split(";")) {
            if (!action.trim().isEmpty()) {
                System.out.println("do " + action.trim());
                app.act(action.trim());
            }
        }
        System.out.print(app.screen());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== Toast: " + ShadowToast.getTextOfLatestToast());
        }
        View decor = app.current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Saved " + png.getAbsolutePath());
    }
}
