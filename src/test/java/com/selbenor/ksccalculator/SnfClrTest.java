/*
 * Exercises the SNF/CLR calculator. The setup keeps the Home reference so that Back can be checked
 * and the calculator reopened from Home. Each tab computes one quantity from the other plus fat,
 * using constants kept in preferences and shown in the tab's formula line. Set Values opens a
 * dialog, fetched as the latest shown dialog; its OK saves six constants and reopens the
 * calculator, and its image opens a second dialog.
 */
package com.selbenor.ksccalculator;

import static com.selbenor.ksccalculator.Screens.click;
import static com.selbenor.ksccalculator.Screens.home;
import static com.selbenor.ksccalculator.Screens.opened;
import static com.selbenor.ksccalculator.Screens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** SNF and CLR from the saved constants, the constants dialog, the picture, Back. */
@RunWith(RobolectricTestRunner.class)
public class SnfClrTest {

    private final SharedPreferences lp = RuntimeEnvironment.getApplication().getSharedPreferences("lp", 0);
    private SelectCalculatorType home;
    private SCCalculator calculator;

    @Before
    public void openCalculatorFromHome() {
        home = home();
        click(home, "SNF / CLR Calculator");
        calculator = opened(home, SCCalculator.class);
    }

    /**
     * EditText extends TextView, so this helper also reads output fields. The constants tests pass
     * the dialog's decor view as the root to search.
     */
    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private static void type(View tab, int id, String text) {
        ((EditText) tab.findViewById(id)).setText(text);
    }

    @Test
    public void snfTabComputesSnfFromClrAndFat() {
        View snf = tab(calculator, SNFCalFragment.class);
        assertEquals("(CLR / 4 ) + ( 0.21 * FAT ) + 0.66", text(snf, R.id.tv_formula));
        type(snf, R.id.et_clr, "28");
        // With only CLR filled the SNF stays empty, because both inputs are required before
        // anything is shown.
        assertEquals("", text(snf, R.id.et_snf));
        type(snf, R.id.et_fat, "4.5");
        // 28 / 4 + 0.21 * 4.5 + 0.66 = 7 + 0.945 + 0.66 = 8.605, which is shown as 8.6.
        assertEquals("8.6", text(snf, R.id.et_snf));
        type(snf, R.id.et_clr, "");
        assertEquals("", text(snf, R.id.et_snf));

        type(snf, R.id.et_clr, "28");
        type(snf, R.id.et_fat, "0.5");
        // Captures the result for "0.5" so the next step can require ".5" to produce the same
        // text.
        String withZero = text(snf, R.id.et_snf);
        type(snf, R.id.et_fat, ".5");
        assertEquals(withZero, text(snf, R.id.et_snf));
    }

    @Test
    public void clrTabComputesClrFromSnfAndFat() {
        View clr = tab(calculator, CLRCalFragment.class);
        assertEquals("( SNF - ( 0.21 * FAT ) - 0.66 ) * 4", text(clr, R.id.tv_formula));
        type(clr, R.id.et_snf, "8.5");
        type(clr, R.id.et_fat, "4.5");
        // (8.5 - 0.21 * 4.5 - 0.66) * 4 = 6.895 * 4 = 27.58, which is shown as 27.6. Clearing the
        // fat then empties the result.
        assertEquals("27.6", text(clr, R.id.et_clr));
        type(clr, R.id.et_fat, "");
        assertEquals("", text(clr, R.id.et_clr));

        type(clr, R.id.et_fat, "4.5");
        type(clr, R.id.et_snf, ".5");
        String leadingDot = text(clr, R.id.et_clr);
        type(clr, R.id.et_snf, "0.5");
        assertEquals(leadingDot, text(clr, R.id.et_clr));
    }

    /**
     * Uses the same numbers under a German locale, where the decimal separator is a comma. Dotted
     * input must still parse, and the outputs must keep the dot.
     */
    @Test
    @Config(qualifiers = "de")
    public void commaDecimalLocaleStillComputesSnfAndClr() {
        View snf = tab(calculator, SNFCalFragment.class);
        type(snf, R.id.et_clr, "28");
        type(snf, R.id.et_fat, "4.5");
        assertEquals("8.6", text(snf, R.id.et_snf));
        View clr = tab(calculator, CLRCalFragment.class);
        type(clr, R.id.et_snf, "8.5");
        type(clr, R.id.et_fat, "4.5");
        assertEquals("27.6", text(clr, R.id.et_clr));
    }

    /**
     * Expects Set Values to show a dialog rather than start an activity. getLatestDialog returns
     * the dialog shown most recently.
     */
    private Dialog openConstants() {
        click(calculator, "Set Values");
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void constantsDialogSavesAllSixAndReopensTheCalculator() {
        Dialog dialog = openConstants();
        int[] ids = {R.id.et_snfF, R.id.et_snfS, R.id.et_snfT, R.id.et_clrF, R.id.et_clrS, R.id.et_clrT};
        // The SNF defaults run divisor, fat factor, offset, while the CLR defaults run fat factor,
        // offset, multiplier, matching the two formula strings.
        String[] shown = {"4", "0.21", "0.66", "0.21", "0.66", "4"};
        String[] typed = {"5", ".25", "0.7", "0.2", "0.7", "3"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(dialog.getWindow().getDecorView(), ids[i]));
            type(dialog.getWindow().getDecorView(), ids[i], typed[i]);
        }
        dialog.findViewById(R.id.crane_ok).performClick();
        assertFalse(dialog.isShowing());
        // ".25" is typed on purpose, to check that OK stores it normalised as "0.25".
        assertEquals("0.25", lp.getString("snfSecondValue", null));

        // OK closes the dialog and starts a fresh calculator. Its formulas show the new constants:
        // CLR / 5 with 0.25 and 0.7, and 0.2 and 0.7 with * 3.
        SCCalculator reopened = opened(calculator, SCCalculator.class);
        assertEquals("(CLR / 5 ) + ( 0.25 * FAT ) + 0.7", text(tab(reopened, SNFCalFragment.class), R.id.tv_formula));
        assertEquals("( SNF - ( 0.2 * FAT ) - 0.7 ) * 3", text(tab(reopened, CLRCalFragment.class), R.id.tv_formula));
    }

    @Test
    public void constantsDialogMarksTheFirstEmptyFieldAndSavesNothing() {
        Dialog dialog = openConstants();
        EditText snfS = dialog.findViewById(R.id.et_snfS);
        EditText clrF = dialog.findViewById(R.id.et_clrF);
        ((EditText) dialog.findViewById(R.id.et_snfF)).setText("9");
        // The blank space in snfS counts as empty, and snfS is the only field that gets the error.
        // clrF is also empty but stays unmarked, so checking stops at the first empty field. The
        // dialog stays open and the stored 4 is unchanged even though 9 was typed.
        snfS.setText(" ");
        clrF.setText("");
        dialog.findViewById(R.id.crane_ok).performClick();
        assertEquals("Enter Value", snfS.getError().toString());
        assertNull(clrF.getError());
        assertTrue(dialog.isShowing());
        assertEquals("4", lp.getString("snfFirstValue", null));

        // Cancel closes the dialog and leaves the stored constants untouched.
        dialog.findViewById(R.id.crane_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("4", lp.getString("snfFirstValue", null));
    }

    @Test
    public void pictureOpensFromTheDialogAndCloses() {
        Dialog constants = openConstants();
        constants.findViewById(R.id.iv_list).performClick();
        Dialog picture = ShadowDialog.getLatestDialog();
        // The picture opens as a separate dialog. Its accept button closes only that dialog and
        // leaves the constants dialog showing.
        assertTrue(picture != constants && picture.isShowing());
        picture.findViewById(R.id.bt_accept).performClick();
        assertFalse(picture.isShowing());
        assertTrue(constants.isShowing());
    }

    @Test
    public void backButtonAndBackKeyOpenHome() {
        // Both the on-screen Back button and the system back key must finish the calculator and
        // start Home.
        click(calculator, "Back");
        assertTrue(calculator.isFinishing());
        opened(calculator, SelectCalculatorType.class);

        click(home, "SNF / CLR Calculator");
        SCCalculator again = opened(home, SCCalculator.class);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        opened(again, SelectCalculatorType.class);
    }
}
