/*
 * Computes buffalo-milk lactose, solids and protein from one SNF reading as the user types. Each
 * result is SNF times a multiplier read from SavePrefs under BuffLactosMul, BuffSolidMul and
 * BuffProteinMul. onCreateView binds the views, then setHint shows each formula in its
 * TextInputLayout hint and setClickListner attaches the one watcher that refills the three
 * results. The hints are written once per view creation, while the calculation rereads the
 * multipliers on every keystroke.
 */
package com.selbenor.ksccalculator;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BuffCalFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BuffCalFragment extends Fragment {
    EditText et_snf;
    EditText et_lactous;
    EditText et_solid;
    EditText et_protein;
    TextInputLayout TI_solid,TI_protein,TI_lactous;
    SavePrefs sp;
    /**
     * Rounds to at most four decimals, and Locale.US fixes '.' as the separator so the formatted
     * text can be read back by Double.parseDouble even under a locale that writes a decimal comma.
     */
    DecimalFormat df = new DecimalFormat("##.####", new DecimalFormatSymbols(Locale.US));
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public BuffCalFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BuffCalFragment.
     */
    public static BuffCalFragment newInstance(String param1, String param2) {
        // Packs both strings into the arguments Bundle, which the framework keeps with the
        // fragment across recreation; onCreate reads them back.
        BuffCalFragment fragment = new BuffCalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor, as
        // LSPCalculator does, and then both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_buff_cal, container, false);
        // sp has to exist before setHint and the watcher run, since both read the multipliers
        // through it.
        sp = new SavePrefs(getActivity());
        et_snf = convertView.findViewById(R.id.et_snf);
        et_lactous = convertView.findViewById(R.id.et_lactous);
        et_solid = convertView.findViewById(R.id.et_solid);
        et_protein = convertView.findViewById(R.id.et_protein);
        TI_lactous = convertView.findViewById(R.id.TI_lactous);
        TI_solid = convertView.findViewById(R.id.TI_solid);
        TI_protein = convertView.findViewById(R.id.TI_protein);
        // setHint uses the TI_ layouts, so it has to come after they are bound above.
        setHint();
        setClickListner();
        return convertView;
    }

    private void setClickListner() {
        et_snf.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text clears all three outputs instead of parsing; any non-empty text has
                // to parse as a number.
                if(s.length() > 0){
                    String str_snf = s.toString().trim();
                    // A leading point gets a zero in front, so ".5" becomes "0.5".
                    if (str_snf.substring(0, 1).equals(".")) {
                        str_snf = "0"+str_snf;
                    }
                    // Both SNF and the multiplier are rounded to four decimals before multiplying,
                    // and each product is rounded again below. Example with SNF 8.5: multiplier
                    // 0.45 gives 3.825, 0.076 gives 0.646 and 0.475 gives 4.0375.
                    Double lactous = Double.parseDouble(df.format(Double.parseDouble(str_snf))) *  Double.parseDouble(df.format(Double.parseDouble(sp.getStr("BuffLactosMul","lp"))));
                    Double solid = Double.parseDouble(df.format(Double.parseDouble(str_snf))) *   Double.parseDouble(df.format(Double.parseDouble(sp.getStr("BuffSolidMul","lp"))));
                    Double protein = Double.parseDouble(df.format(Double.parseDouble(str_snf))) *   Double.parseDouble(df.format(Double.parseDouble(sp.getStr("BuffProteinMul","lp"))));
                    lactous = Double.parseDouble(df.format(lactous));
                    solid = Double.parseDouble(df.format(solid));
                    protein = Double.parseDouble(df.format(protein));
                    // Concatenating with "" prints the Double through its toString, so a whole
                    // number shows as, for example, 4.0.
                    et_lactous.setText("" + lactous);
                    et_solid.setText("" + solid);
                    et_protein.setText("" + protein);
                }else {
                    et_lactous.setText("");
                    et_solid.setText("");
                    et_protein.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Puts each multiplier into its hint exactly as stored, so the user sees the formula beside
     * its result.
     */
    private void setHint() {
        TI_lactous.setHint("LACTOUS = SNF * "+sp.getStr("BuffLactosMul","lp"));
        TI_solid.setHint("SOLID = SNF * "+sp.getStr("BuffSolidMul","lp"));
        TI_protein.setHint("PROTEIN = SNF * "+sp.getStr("BuffProteinMul","lp"));
    }

}
