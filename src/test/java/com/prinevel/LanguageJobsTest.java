/*
 * Drives the app through AppDriver to check language switching. Tapping the Chinese label on the
 * login home turns the home and main tab texts Chinese. Choosing English on the settings screen
 * clears the Chinese flag in CalendarLocale and redraws both that screen and the main screen
 * beneath it. A second test sets the Chinese locale directly and checks that a translated
 * salutation is saved in its server form.
 */
package com.prinevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;

import com.prinevel.ui.CalendarSyncSettingActivity;
import com.prinevel.ui.LoginActivity;
import com.prinevel.ui.MainActivity;
import com.prinevel.ui.SettingsPersonalInfoActivity;

import unnamed.CalendarLocale;
import unnamed.UserSession;

import java.util.ArrayDeque;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** 中文 on the login home shows the app in Chinese at once, and English in the settings brings English back. */
@RunWith(AppTestRunner.class)
public class LanguageJobsTest {

    /**
     * Runs once for the class, so both tests share whatever AppDriver.server() prepares.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.server();
    }

    @Test
    public void chineseFromLoginHomeThenEnglishFromSettings() throws Exception {
        AppDriver driver = new AppDriver();
        driver.task = new ArrayDeque<>();
        // The language is chosen by its visible label before any login, so the texts checked next
        // show that the switch applies at once on the same screen.
        driver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).act("clickText:中文");
        assertTrue(driver.screen(), driver.screen().contains("[btnHomeLogin] 登录"));
        assertTrue(driver.screen().contains("[tvExplanation] 轻点几下即可预订检验、审核和实验室测试"));

        // settle(2000) gives the login time to finish before the activity is checked.
        driver.act("click:btnHomeLogin").act("type:txtUsername=" + AppDriver.LOGIN)
                .act("type:txtPassword=" + AppDriver.PASSWORD).act("click:btnLogin").settle(2000);
        assertTrue(driver.current instanceof MainActivity);
        // screen() lists views as "[id] text" lines, with nested entries indented; the tab labels
        // have no id, hence the empty brackets.
        assertTrue(driver.screen(), driver.screen().contains("[] 报告\n   [] 预订"));

        driver.act("clickText:更多").act("clickText:设置");
        assertTrue(driver.current instanceof CalendarSyncSettingActivity);
        driver.act("click:btnChangeLanguage").act("clickText:English");
        assertFalse(CalendarLocale.isChinese());
        assertTrue(driver.screen(), driver.screen().contains("[tvPageTitle] Settings"));
        assertTrue(driver.screen().contains("[tvLanguage] English"));
        // Going back shows that the MainActivity underneath was redrawn in English too.
        driver.act("back");
        assertTrue(driver.screen(), driver.screen().contains("[] Reports\n   [] Bookings"));
    }

    /** The salutation shows in Chinese but the profile keeps the value the server knows. */
    @Test
    public void chineseSalutationSavesServerValue() throws Exception {
        AppDriver.login();
        CalendarLocale.setLocale(RuntimeEnvironment.getApplication(), CalendarLocale.LANGUAGE_CHINESE);
        AppDriver driver = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), SettingsPersonalInfoActivity.class));
        Spinner salutation = (Spinner) driver.find(driver.topRoot(), "sSalutation");
        // Index 1 is the second salutation: it must read in Chinese on screen, while the saved
        // value must stay the server's English form.
        salutation.setSelection(1);
        assertEquals("女士", salutation.getSelectedItem().toString());
        driver.act("click:bSave");
        assertEquals("Mrs.", UserSession.getInstance().getUser().contacts.main.salutation);
    }
}
