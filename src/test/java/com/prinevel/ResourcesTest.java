/*
 * Checks that the compiled resources load under the test runner: the package name, a non-empty app
 * name, and AppTheme's colorPrimary resolving to the colorPrimary color resource.
 */
package com.prinevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.TypedArray;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;


/** The resources that aapt builds load, and the app's theme applies. */
@RunWith(AppTestRunner.class)
public class ResourcesTest {

    @Test
    public void appResourcesAndThemeLoad() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.prinevel", app.getPackageName());
        assertTrue(app.getString(R.string.app_name).length() > 0);
        app.setTheme(R.style.AppTheme);
        // Resolves through the theme set just before, so setTheme must come first; the default 0
        // is only returned if the attribute is missing.
        TypedArray a = app.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorPrimary});
        assertEquals(app.getColor(R.color.colorPrimary), a.getColor(0, 0));
        a.recycle();
    }
}
