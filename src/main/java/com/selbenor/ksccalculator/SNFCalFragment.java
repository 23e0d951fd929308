/*
 * Computes SNF live from the CLR and FAT fields using three constants stored in the "lp"
 * preferences, as (CLR / first) + (FAT * second) + third. onCreateView binds the views in setId,
 * shows the formula with the current constants in setHint and attaches text watchers in
 * setClickListner. Each watcher stores its own field's latest text and, once both fields hold
 * text, calls CalulateValues, which parses the inputs, rounds each term to two decimals and writes
 * the sum into et_snf. If either field is empty, the result field is cleared.
 */
package com.selbenor.ksccalculator;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 */
public class SNFCalFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1, mParam2;
    TextView tv_formula;
    TextInputLayout TI_clr;
    TextInputEditText et_snf, et_fat, et_clr;

    public SNFCalFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that stores two strings as arguments; onCreate copies them into mParam1 and mParam2
     * only when arguments exist.
     */
    public static SNFCalFragment newInstance(String param1, String param2) {
        SNFCalFragment fragment = new SNFCalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    SavePrefs sp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_s_n_f_cal, container, false);
        sp = new SavePrefs(getActivity());
        setId(view);
        setHint();
        setClickListner();
        return view;
    }

    /**
     * Latest text of each input, kept so that either watcher can compute using the other field's
     * current value.
     */
    String str_clr = "", str_fat = "";
    /**
     * Locale.US fixes the decimal separator as a dot, so parseDouble can read the formatted
     * output. "##.##" keeps at most two decimals, so 3.14159 becomes "3.14".
     */
    DecimalFormat df = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));

    private void setClickListner() {
        et_clr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                str_clr = s.toString();
                // Both fields must be non-empty; otherwise et_snf is cleared.
                if (str_fat.length() > 0 && str_clr.length() > 0)
                    CalulateValues(str_clr, str_fat);
                else et_snf.setText("");

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_fat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                str_fat = s.toString();
                if (str_fat.length() > 0 && str_clr.length() > 0)
                    CalulateValues(str_clr, str_fat);
                else et_snf.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Requires all three snf constants to be saved: a missing key yields "DNF", which parseDouble
     * rejects. Example with constants 4, 0.2 and 0.14: CLR 28 and FAT 4.5 give 7 + 0.9 + 0.14 =
     * 8.04.
     */
    private void CalulateValues(String str_clr, String str_fat) {

        // Callers pass only non-empty strings, so the first character exists; an input of ".5"
        // becomes "0.5".
        if (str_clr.substring(0, 1).equals(".")) {
            str_clr = "0" + str_clr;

        }
        if (str_fat.substring(0, 1).equals(".")) {
            str_fat = "0" + str_fat;
        }
        Log.e("str_clr", str_clr);
        Log.e("str_fat", str_fat);

        double CLR = Double.parseDouble(df.format(Double.parseDouble(str_clr)));
        double FAT = Double.parseDouble(df.format(Double.parseDouble(str_fat)));
        double fBlock = Double.parseDouble(df.format(Double.parseDouble(sp.getStr("snfFirstValue", "lp"))));
        double sBlock = Double.parseDouble(df.format(Double.parseDouble(sp.getStr("snfSecondValue", "lp"))));
        double tBlock = Double.parseDouble(df.format(Double.parseDouble(sp.getStr("snfThirdValue", "lp"))));

        double result = Double.parseDouble(df.format(CLR / fBlock));
        Log.e("fBlock", "" + result);
        double sBloack = Double.parseDouble(df.format(FAT * sBlock));
        Log.e("sBloack", "" + sBloack);
        double tBloack = Double.parseDouble(df.format(tBlock));
        Log.e("tBlock", "" + tBloack);

        // Each term was rounded on its own before the sum, and the sum is rounded again below,
        // because adding doubles can leave stray trailing digits.
        result = (result) + (sBloack) + (tBloack);
        Log.e("result", "" + result);
        result = Double.parseDouble(df.format(result));
        et_snf.setText("" + result);
    }

    private void setHint() {
        TI_clr.setHint("SNF%");
        // Built once per view, so changed constants appear only after the fragment view is created
        // again, which happens when SCCalculator starts itself anew.
        String str_formula = "(CLR / " + sp.getStr("snfFirstValue", "lp") + " ) + ( " + sp.getStr("snfSecondValue", "lp") + " * FAT ) + " + sp.getStr("snfThirdValue", "lp");
        tv_formula.setText(str_formula);
    }

    private void setId(View view) {
        tv_formula = view.findViewById(R.id.tv_formula);
        TI_clr = view.findViewById(R.id.TI_clr);

        et_snf = view.findViewById(R.id.et_snf);
        et_fat = view.findViewById(R.id.et_fat);
        et_clr = view.findViewById(R.id.et_clr);
    }

}
