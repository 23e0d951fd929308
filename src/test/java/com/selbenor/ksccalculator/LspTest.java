/*
 * Drives the LSP calculator through Robolectric. Each test starts on Home, presses the LSP button
 * to reach the calculator, and then reads the views of its cow or buffalo tab directly. The three
 * hints or three outputs of a tab are joined into one semicolon-separated string, so a single
 * assertion checks a whole row. The multiplier tests go through the settings screen, check what
 * its Save stored in preferences, and then reopen the calculator to confirm that both tabs use the
 * new factors.
 */
package com.selbenor.ksccalculator;

import static com.selbenor.ksccalculator.Screens.click;
import static com.selbenor.ksccalculator.Screens.home;
import static com.selbenor.ksccalculator.Screens.opened;
import static com.selbenor.ksccalculator.Screens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Cow and buffalo lactose, solids and protein, the multipliers screen, Back. */
@RunWith(RobolectricTestRunner.class)
public class LspTest {

    /**
     * Reads the app's preferences file named "lp", so tests can check what Save actually stored
     * and not just what the screen shows.
     */
    private final SharedPreferences lp = RuntimeEnvironment.getApplication().getSharedPreferences("lp", 0);
    private LSPCalculator calculator;

    @Before
    public void openCalculatorFromHome() {
        SelectCalculatorType home = home();
        click(home, "LSP Calculator");
        calculator = opened(home, LSPCalculator.class);
    }

    /**
     * Each hint is followed by a semicolon, e.g. "LACTOUS = SNF * 0.55;", so the expected string
     * pins both the formula and the factor shown for all three outputs.
     */
    private static String hints(View tab) {
        return ((TextInputLayout) tab.findViewById(R.id.TI_lactous)).getHint() + ";"
                + ((TextInputLayout) tab.findViewById(R.id.TI_solid)).getHint() + ";"
                + ((TextInputLayout) tab.findViewById(R.id.TI_protein)).getHint() + ";";
    }

    /** Types the SNF into the tab and returns its three outputs. */
    private static String outputs(View tab, String snf) {
        ((EditText) tab.findViewById(R.id.et_snf)).setText(snf);
        // The outputs are read straight after setText with no looper idling, so the tab must have
        // updated them during the setText call itself.
        return ((EditText) tab.findViewById(R.id.et_lactous)).getText() + ";"
                + ((EditText) tab.findViewById(R.id.et_solid)).getText() + ";"
                + ((EditText) tab.findViewById(R.id.et_protein)).getText() + ";";
    }

    @Test
    public void cowTabUsesTheCowMultipliers() {
        View cow = tab(calculator, CowCalFragment.class);
        assertEquals("LACTOUS = SNF * 0.55;SOLID = SNF * 0.083;PROTEIN = SNF * 0.367;", hints(cow));
        // 8.5 * 0.55 = 4.675, 8.5 * 0.083 = 0.7055 and 8.5 * 0.367 = 3.1195. An empty SNF must
        // blank all three outputs rather than show zero, and ".5" must parse the same as "0.5".
        assertEquals("4.675;0.7055;3.1195;", outputs(cow, "8.5"));
        assertEquals(";;;", outputs(cow, ""));
        assertEquals(outputs(cow, "0.5"), outputs(cow, ".5"));
    }

    @Test
    public void buffaloTabUsesTheBuffaloMultipliers() {
        View buffalo = tab(calculator, BuffCalFragment.class);
        assertEquals("LACTOUS = SNF * 0.45;SOLID = SNF * 0.076;PROTEIN = SNF * 0.475;", hints(buffalo));
        // 9 * 0.45 = 4.05, 9 * 0.076 = 0.684 and 9 * 0.475 = 4.275.
        assertEquals("4.05;0.684;4.275;", outputs(buffalo, "9"));
        assertEquals(";;;", outputs(buffalo, ""));
    }

    /**
     * A German locale uses a comma as its decimal separator, yet dotted input must still parse and
     * the outputs keep the dot, so the calculation cannot depend on the default locale.
     */
    @Test
    @Config(qualifiers = "de")
    public void commaDecimalLocaleStillComputesBothTabs() {
        assertEquals("4.675;0.7055;3.1195;", outputs(tab(calculator, CowCalFragment.class), "8.5"));
        assertEquals("4.05;0.684;4.275;", outputs(tab(calculator, BuffCalFragment.class), "9"));
    }

    /**
     * The order is cow lactose, solid, protein, then the same three for buffalo. It is matched
     * index by index to the shown and typed arrays below.
     */
    private static final int[] MULTIPLIERS = {R.id.et_lactousC, R.id.et_solidC, R.id.et_proteinC,
            R.id.et_lacB, R.id.et_SolidB, R.id.et_ProteinB};

    @Test
    public void multipliersScreenSavesAllSixAndTheTabsUseThem() {
        click(calculator, "Set Values");
        SetCowBuffLSP settings = opened(calculator, SetCowBuffLSP.class);
        String[] shown = {"0.55", "0.083", "0.367", "0.45", "0.076", "0.475"};
        // ".6" is typed on purpose, to check that Save stores it normalised as "0.6".
        String[] typed = {".6", "0.1", "0.4", "0.5", "0.2", "0.3"};
        for (int i = 0; i < 6; i++) {
            EditText field = settings.findViewById(MULTIPLIERS[i]);
            assertEquals(shown[i], field.getText().toString());
            field.setText(typed[i]);
        }
        click(settings, "Save");
        assertEquals("Values Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("0.6", lp.getString("CowLactosMul", null));

        // With the new factors and an SNF of 10, cow gives 6.0;1.0;4.0 and buffalo gives
        // 5.0;2.0;3.0, which proves the reopened tabs read the saved values rather than the
        // defaults.
        LSPCalculator reopened = opened(settings, LSPCalculator.class);
        assertEquals("6.0;1.0;4.0;", outputs(tab(reopened, CowCalFragment.class), "10"));
        assertEquals("5.0;2.0;3.0;", outputs(tab(reopened, BuffCalFragment.class), "10"));
    }

    @Test
    public void multipliersScreenMarksEveryEmptyFieldAndSavesNothing() {
        click(calculator, "Set Values");
        SetCowBuffLSP settings = opened(calculator, SetCowBuffLSP.class);
        EditText solidC = settings.findViewById(R.id.et_solidC);
        EditText proteinB = settings.findViewById(R.id.et_ProteinB);
        ((EditText) settings.findViewById(R.id.et_lactousC)).setText("0.9");
        solidC.setText("");
        // A single space counts as empty. Every empty field gets the error, not just the first,
        // while a filled field such as et_lacB gets none.
        proteinB.setText(" ");
        click(settings, "Save");
        assertEquals("Enter Values", solidC.getError().toString());
        assertEquals("Enter Values", proteinB.getError().toString());
        assertNull(((EditText) settings.findViewById(R.id.et_lacB)).getError());
        // The 0.9 typed for cow lactose must not reach storage: the stored value stays at 0.55,
        // the value the screen first showed, and no "Values Saved" toast appears.
        assertEquals("0.55", lp.getString("CowLactosMul", null));
        assertNull(ShadowToast.getLatestToast());

        // Back from the settings screen returns to the calculator, not to Home.
        click(settings, "Back");
        opened(settings, LSPCalculator.class);
    }

    @Test
    public void backButtonOpensHome() {
        click(calculator, "Back");
        opened(calculator, SelectCalculatorType.class);
    }
}
