/*
 * Computes CLR from SNF and FAT readings as (SNF − first × FAT − second) × third, with the three
 * constants read from SavePrefs under clrFirstValue, clrSecondValue and clrThirdValue.
 * onCreateView binds the views in setId, shows the formula in setHint and attaches one watcher per
 * input in setClickListner. The two watchers share the str_snf and str_fat fields, so a keystroke
 * in either input recomputes using the other input's latest text. CalulateValues then writes the
 * result into et_clr.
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
 * Use the {@link CLRCalFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CLRCalFragment extends Fragment {
    TextInputLayout TI_clr;
    TextInputEditText et_snf;
    TextInputEditText et_fat;
    TextInputEditText et_clr;
    TextView tv_formula;
    SavePrefs sp;
    /**
     * Latest text of each input. Because both start empty, CLR stays blank until both fields have
     * been typed into.
     */
    String str_snf = "", str_fat = "";
    /**
     * Two decimals here, not four as on the cow and buffalo screens; Locale.US keeps '.' as the
     * separator so formatted values parse back.
     */
    DecimalFormat df = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public CLRCalFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CLRCalFragment.
     */
    public static CLRCalFragment newInstance(String param1, String param2) {
        // Packs both strings into the arguments Bundle, which onCreate reads back.
        CLRCalFragment fragment = new CLRCalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor, and then both
        // fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_c_l_r_cal, container, false);
        // Created before setHint, which reads the three constants through it.
        sp = new SavePrefs(getActivity());
        setId(convertView);
        setHint();
        setClickListner();
        return convertView;
    }

    private void setId(View convertView) {
        tv_formula = convertView.findViewById(R.id.tv_formula);
        TI_clr = convertView.findViewById(R.id.TI_clr);
        et_snf = convertView.findViewById(R.id.et_snf);
        et_fat = convertView.findViewById(R.id.et_fat);
        et_clr = convertView.findViewById(R.id.et_clr);
    }

    private void setHint() {
        TI_clr.setHint("CLR");
        // Shows the constants as stored text; with 0.21, 0.66 and 4 the line reads ( SNF - ( 0.21
        // * FAT ) - 0.66 ) * 4.
        String str = "( SNF - ( " + sp.getStr("clrFirstValue", "lp") + " * FAT ) - " + sp.getStr("clrSecondValue", "lp") + " ) * " + sp.getStr("clrThirdValue", "lp");
        tv_formula.setText(str);
    }

    private void setClickListner() {
        et_snf.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates the shared field first, so both this call and later FAT keystrokes see
                // the new SNF.
                str_snf = s.toString();
                // Both inputs have to be non-empty; otherwise CLR is cleared rather than computed
                // from half a pair.
                if ((str_fat.length() > 0) && (str_snf.length() > 0)) {
                    CalulateValues(str_snf, str_fat);
                } else {
                    et_clr.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_fat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same as the SNF watcher, from the FAT side.
                str_fat = s.toString();
                if ((str_fat.length() > 0) && (str_snf.length() > 0)) {
                    CalulateValues(str_snf, str_fat);
                } else {
                    et_clr.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The parameters shadow the fields of the same name, so the leading-zero change below stays
     * local and the stored text keeps what was typed. Each input and constant is rounded to two
     * decimals, and every intermediate step is rounded again.
     */
    private void CalulateValues(String str_snf, String str_fat) {
        // The texts are not trimmed here and have to parse as numbers; a leading point gets a zero
        // in front.
        if (str_snf.substring(0, 1).equals("."))
            str_snf = "0" + str_snf;
        if (str_fat.substring(0, 1).equals("."))
            str_fat = "0" + str_fat;
        Log.e("str_clr", str_fat);
        Log.e("str_fat", str_fat);
        Double sObj = Double.parseDouble(df.format(Double.parseDouble(str_snf)));
        Double fObj = Double.parseDouble(df.format(Double.parseDouble(str_fat)));
        Double fBlock = Double.parseDouble(df.format(Double.parseDouble(sp.getStr("clrFirstValue", "lp"))));
        Double sBlock = Double.parseDouble(df.format(Double.parseDouble(sp.getStr("clrSecondValue", "lp"))));
        Double tBlock1 = Double.parseDouble(df.format(Double.parseDouble(sp.getStr("clrThirdValue", "lp"))));
        // Worked example with constants 0.21, 0.66 and 4, SNF 8.5 and FAT 6: 0.21 × 6 = 1.26, then
        // 8.5 − 1.26 = 7.24, then 7.24 − 0.66 = 6.58, then 6.58 × 4 = 26.32.
        fBlock = fBlock * fObj;
        fBlock = Double.parseDouble(df.format(fBlock));
        Log.e("fBlock", "" + fBlock);
        Double sBloack = sObj - fBlock;
        sBloack = Double.parseDouble(df.format(sBloack));
        Log.e("sBloack", "" + sBloack);
        Double tBlock = sBloack - sBlock;
        tBlock = Double.parseDouble(df.format(tBlock));
        Log.e("tBlock", "" + tBlock);
        tBlock = tBlock * tBlock1;
        tBlock = Double.parseDouble(df.format(tBlock));
        tBlock = Double.parseDouble(df.format(tBlock));
        // Setting et_clr does not start another calculation, because only et_snf and et_fat have
        // watchers.
        et_clr.setText("" + tBlock);
    }
}
