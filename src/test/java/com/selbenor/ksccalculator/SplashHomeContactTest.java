/*
 * Covers start-up and the Home and Contact screens. The splash test advances Robolectric's
 * main-looper clock: after four seconds nothing is stored, and at five seconds twelve defaults are
 * written and Home is started. The other tests open Home through the shared helper. Home must not
 * overwrite a stored value or fill in missing defaults.
 */
package com.selbenor.ksccalculator;

import static com.selbenor.ksccalculator.Screens.click;
import static com.selbenor.ksccalculator.Screens.find;
import static com.selbenor.ksccalculator.Screens.home;
import static com.selbenor.ksccalculator.Screens.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The splash with its first-run defaults, Home and the Contact screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashHomeContactTest {

    private final SharedPreferences lp = RuntimeEnvironment.getApplication().getSharedPreferences("lp", 0);

    @Test
    public void splashStoresDefaultsAfterFiveSecondsThenOpensHome() {
        // setup() drives the activity to resumed, but its delayed work runs only when the looper
        // is idled below.
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        find(splash, splash.getString(R.string.app_name));
        // The five-second delay is split into 4 + 1 seconds, so the test proves nothing is written
        // early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(lp.contains("CowLactosMul"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Holds the expected first-run values: six LSP factors (cow, then buffalo), followed by
        // the SNF and CLR constants in their stored order.
        String[][] defaults = {{"CowLactosMul", "0.55"}, {"CowSolidMul", "0.083"}, {"CowProteinMul", "0.367"},
                {"BuffLactosMul", "0.45"}, {"BuffSolidMul", "0.076"}, {"BuffProteinMul", "0.475"},
                {"snfFirstValue", "4"}, {"snfSecondValue", "0.21"}, {"snfThirdValue", "0.66"},
                {"clrFirstValue", "0.21"}, {"clrSecondValue", "0.66"}, {"clrThirdValue", "4"}};
        // The key is passed as the assertion message, so a failure names the preference that is
        // wrong.
        for (String[] d : defaults) assertEquals(d[0], d[1], lp.getString(d[0], null));
        assertTrue(splash.isFinishing());
        opened(splash, SelectCalculatorType.class);
    }

    @Test
    public void laterRunKeepsTheSavedValues() {
        // commit() writes synchronously, so the value is stored before Home opens.
        lp.edit().putString("CowLactosMul", "0.6").commit();
        home();
        assertEquals("0.6", lp.getString("CowLactosMul", null));
        // Opening Home must neither overwrite the saved value nor fill in the missing defaults.
        assertFalse(lp.contains("snfFirstValue"));
    }

    @Test
    public void homeButtonsOpenTheCalculators() {
        SelectCalculatorType home = home();
        assertEquals("Home", home.getSupportActionBar().getTitle());
        click(home, "SNF / CLR Calculator");
        opened(home, SCCalculator.class);
        click(home, "LSP Calculator");
        opened(home, LSPCalculator.class);
    }

    @Test
    public void firstBackOnHomeShowsTheExitToastOnly() {
        SelectCalculatorType home = home();
        home.onBackPressed();
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        // After a single back press Home shows the toast and is not finishing.
        assertFalse(home.isFinishing());
    }

    @Test
    public void contactButtonOpensContactWithTheVersion() {
        SelectCalculatorType home = home();
        click(home, "Contact");
        Contact contact = opened(home, Contact.class);
        // Contact builds this text from BuildConfig.VERSION_NAME, so the expected "1.7" follows
        // the build's version name.
        assertEquals("Version 1.7", ((TextView) contact.findViewById(R.id.tv_version)).getText().toString());
    }
}
