/*
 * Robolectric tests of the launcher screen. launch() finds the activity that the manifest's
 * launcher intent names, starts it, and requires it to finish at once. Each test then checks that
 * the next started activity is AppStart, and which language and locale were applied. A saved
 * language is read from the "data" preferences under the "language" key, and GlobalApp holds the
 * language that both tests read back.
 */
package com.xf.sqy.app.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.xf.sqy.app.common.GlobalApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WelcomePageTest {

    /** Starts the launcher activity the manifest names. */
    static android.app.Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launcher intent's component, so the test follows whatever
        // activity the manifest declares rather than a fixed class.
        Class<? extends android.app.Activity> type =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(android.app.Activity.class);
        // setup() runs create, start and resume, so the finishing check below requires the screen
        // to have called finish during those steps.
        android.app.Activity welcome = Robolectric.buildActivity(type, launcher).setup().get();
        assertTrue(welcome.isFinishing());
        return welcome;
    }

    @Test
    public void savedLanguageIsAppliedAndAppStartOpens() throws Exception {
        // commit() writes synchronously, so the stored 2 is in place before the launch reads it.
        // It must come back as GlobalApp language 2 and Locale.GERMANY.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE)
                .edit().putInt("language", 2).commit();
        android.app.Activity welcome = launch();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AppStart.class.getName(), next.getComponent().getClassName());
        assertEquals(2, GlobalApp.getInstance().getLanguage());
        assertEquals(Locale.GERMANY, welcome.getResources().getConfiguration().locale);
    }

    @Test
    public void neverSetLanguageKeepsTheSystemLocale() throws Exception {
        Locale before = RuntimeEnvironment.getApplication().getResources().getConfiguration().locale;
        // Language 7 is set only in GlobalApp and nothing is stored in preferences. After the
        // launch the language must read 0, and the locale must equal the one captured before.
        GlobalApp.getInstance().setLanguage(7);
        android.app.Activity welcome = launch();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AppStart.class.getName(), next.getComponent().getClassName());
        assertEquals(0, GlobalApp.getInstance().getLanguage());
        assertEquals(before, welcome.getResources().getConfiguration().locale);
    }
}
