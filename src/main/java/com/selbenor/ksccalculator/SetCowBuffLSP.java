/*
 * Edits six numeric strings kept in the "lp" preferences under the Cow and Buff keys. onCreate
 * binds the fields and then fills them with the saved values, so setId must run before setValues.
 * SAVE checks, normalises and stores all six values, then opens LSPCalculator. Back opens
 * LSPCalculator without saving anything.
 */
package com.selbenor.ksccalculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SetCowBuffLSP extends AppCompatActivity {
    EditText et_SolidB, et_ProteinB, et_lactousC, et_solidC, et_proteinC, et_lacB;
    SavePrefs sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_cow_buff_l_s_p);
        sp = new SavePrefs(SetCowBuffLSP.this);
        setId();
        setValues();

    }

    private void setValues() {
        // A key that was never saved shows as "DNF", the getStr default.
        et_lactousC.setText(sp.getStr("CowLactosMul", "lp"));
        et_solidC.setText(sp.getStr("CowSolidMul", "lp"));
        et_proteinC.setText(sp.getStr("CowProteinMul", "lp"));
        et_lacB.setText(sp.getStr("BuffLactosMul", "lp"));
        et_SolidB.setText(sp.getStr("BuffSolidMul", "lp"));
        et_ProteinB.setText(sp.getStr("BuffProteinMul", "lp"));
    }

    private void setId() {
        et_lactousC = findViewById(R.id.et_lactousC);
        et_solidC = findViewById(R.id.et_solidC);
        et_proteinC = findViewById(R.id.et_proteinC);
        et_lacB = findViewById(R.id.et_lacB);
        et_SolidB = findViewById(R.id.et_SolidB);
        et_ProteinB = findViewById(R.id.et_ProteinB);
    }

    /**
     * Called from the layout. Unlike the else-if chain in SCCalculator, every check runs here, so
     * all empty fields are flagged in a single tap and nothing is saved unless all six hold text.
     */
    public void SAVE(View view) {
        Boolean valid = true;
        if (et_lactousC.getText().toString().trim().length() == 0) {
            et_lactousC.setError("Enter Values");
            valid = false;
        }
        if (et_solidC.getText().toString().trim().length() == 0) {
            et_solidC.setError("Enter Values");
            valid = false;
        }
        if (et_proteinC.getText().toString().trim().length() == 0) {
            et_proteinC.setError("Enter Values");
            valid = false;
        }
        if (et_lacB.getText().toString().trim().length() == 0) {
            et_lacB.setError("Enter Values");
            valid = false;
        }
        if (et_SolidB.getText().toString().trim().length() == 0) {
            et_SolidB.setError("Enter Values");
            valid = false;
        }
        if (et_ProteinB.getText().toString().trim().length() == 0) {
            et_ProteinB.setError("Enter Values");
            valid = false;
        }

        if (valid) {
            String lc, sc, pc, lb, sb, pb;
            lc = et_lactousC.getText().toString().trim();
            // Every field is non-empty at this point, so substring(0, 1) cannot fail; an entry of
            // ".8" is stored as "0.8".
            lc = (lc.substring(0, 1).equals(".") ? "0" + lc : lc);
            sc = et_solidC.getText().toString().trim();
            sc = (sc.substring(0, 1).equals(".") ? "0" + sc : sc);
            pc = et_proteinC.getText().toString().trim();
            pc = (pc.substring(0, 1).equals(".") ? "0" + pc : pc);
            lb = et_lacB.getText().toString().trim();
            lb = (lb.substring(0, 1).equals(".") ? "0" + lb : lb);
            sb = et_SolidB.getText().toString().trim();
            sb = (sb.substring(0, 1).equals(".") ? "0" + sb : sb);
            pb = et_ProteinB.getText().toString().trim();
            pb = (pb.substring(0, 1).equals(".") ? "0" + pb : pb);
            sp.setStr("CowLactosMul", lc, "lp");
            sp.setStr("CowSolidMul", sc, "lp");
            sp.setStr("CowProteinMul", pc, "lp");
            sp.setStr("BuffLactosMul", lb, "lp");
            sp.setStr("BuffSolidMul", sb, "lp");
            sp.setStr("BuffProteinMul", pb, "lp");

            Toast.makeText(this, "Values Saved", Toast.LENGTH_LONG).show();
            // Opens LSPCalculator without calling finish, so this screen stays on the back stack.
            startActivity(new Intent(SetCowBuffLSP.this, LSPCalculator.class));
        }
    }

    public void Back(View view) {
        // Any edits are discarded, because nothing is saved before LSPCalculator opens.
        startActivity(new Intent(SetCowBuffLSP.this, LSPCalculator.class));
    }
}
