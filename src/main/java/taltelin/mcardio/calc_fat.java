/*
 * Shows a body-fat percentage worked out from the height, sheya, talia and bedra lengths kept in
 * MData. onCreateView loads MData and MParameters, shows each length through Converter in
 * read-only fields and sets the sex radio buttons. Tapping a field opens a DialogL; its result is
 * written back into mData, redisplayed, and the percentage recalculated through calcFatC.
 * onDestroy may store the talia, bedra and weight as a new Measure.
 */
package taltelin.mcardio;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import taltelin.mcardio.classes.DialogL;
import taltelin.mcardio.classes.MData;
import taltelin.mcardio.classes.MParameters;
import taltelin.mcardio.classes.Measure;
import taltelin.mcardio.helpers.Converter;
import taltelin.mcardio.helpers.Utils;

/**
 * A simple {@link Fragment} subclass.
 */
public class calc_fat extends Fragment {


    /**
     * Stays null until onCreateView runs, so every callback checks it before use.
     */
    MData mData = null;
    RadioButton radioM, radioW;
    Converter conv;
    EditText fatHeight, fatSheya, fatTalia, fatBedra;
    TextView fat;

    public static calc_fat init(){return new calc_fat();}
    public calc_fat() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_calc_fat, container, false);
        radioM = v.findViewById(R.id.radioM);
        radioW = v.findViewById(R.id.radioW);
        fatHeight = v.findViewById(R.id.fatHeight);
        fatTalia = v.findViewById(R.id.fatTalia);
        fatBedra = v.findViewById(R.id.fatBedra);
        fatSheya = v.findViewById(R.id.fatSheya);
        fat = v.findViewById(R.id.fat);

        // Runs before mData and conv are assigned, which works because the listeners only read
        // them when a field is tapped.
        setClicks();
        mData = new MData(getContext());
        MParameters parameters = new MParameters(getContext());
        conv = new Converter(getContext(), parameters.unit);
        // TYPE_NULL stops the keyboard from editing these fields, so their values change only
        // through the DialogL callbacks.
        fatHeight.setInputType(InputType.TYPE_NULL);
        fatSheya.setInputType(InputType.TYPE_NULL);
        fatTalia.setInputType(InputType.TYPE_NULL);
        fatBedra.setInputType(InputType.TYPE_NULL);
        fatHeight.setText(conv.getValLen(mData.height, true));
        fatSheya.setText(conv.getValLen(mData.sheya, true));
        fatTalia.setText(conv.getValLen(mData.talia, true));
        fatBedra.setText(conv.getValLen(mData.bedra, true));
        // Both buttons are set from one flag: true checks the men button and false checks the
        // women button.
        radioW.setChecked(!parameters.sex);
        radioM.setChecked(parameters.sex);

        // The listeners are attached after the initial setChecked calls, so loading the saved sex
        // does not trigger a calculation; the single explicit calcFatC below covers that.
        radioW.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                calcFatC();
            }
        });
        radioM.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                calcFatC();
            }
        });

        calcFatC();
        return v;
    }

    /**
     * Copies the current radio choice into mData.sex before asking for getFAT, so the result
     * always uses the selected sex; if getFAT gives 23, the field shows "23%" because %% prints a
     * literal percent sign.
     */
    public void calcFatC(){
        if (mData == null) return;
        mData.sex = radioM.isChecked();
        fat.setText(String.format("%s%%", mData.getFAT()));
    }

    @Override
    public void onDestroy() {
        // A Measure is saved only when getTopBedra and getTopTalia both return -1 and both talia
        // and bedra are above zero; its date comes from Utils, and weight is copied unchanged from
        // mData.
        if (mData.getTopBedra()==-1 && mData.getTopTalia()==-1 && mData.talia>0 && mData.bedra>0) {
            Measure m = new Measure(getContext());
            m.mDate = Utils.getDateLine(Utils.getCalendarTime(""), "--");
            m.bedra = mData.bedra;
            m.talia = mData.talia;
            m.weight = mData.weight;
            m.save();
        }
        super.onDestroy();
    }

    void setClicks(){
        fatHeight.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
            // Each dialog gets the unit and the current stored value; the final argument differs
            // per field (0 height, 1 talia, 2 bedra, 4 sheya).
            new DialogL(getContext(), conv.unit, mData.height, new DialogL.Resultant() {
                @Override
                public void result(int res) {
                    if (mData == null) return;
                    mData.height = res;
                    fatHeight.setText(conv.getValLen(mData.height, true));
                    calcFatC();
                }
            }, 0);
        }});
        fatTalia.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
            new DialogL(getContext(), conv.unit, mData.talia, new DialogL.Resultant() {
                @Override
                public void result(int res) {
                    if (mData == null) return;
                    mData.talia = res;
                    fatTalia.setText(conv.getValLen(mData.talia, true));
                    calcFatC();
                }
            }, 1);
        }});
        fatBedra.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
            new DialogL(getContext(), conv.unit, mData.bedra, new DialogL.Resultant() {
                @Override
                public void result(int res) {
                    if (mData == null) return;
                    mData.bedra = res;
                    if (fatBedra != null) fatBedra.setText(conv.getValLen(mData.bedra, true));
                    calcFatC();
                }
            }, 2);
        }});
        fatSheya.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
            new DialogL(getContext(), conv.unit, mData.sheya, new DialogL.Resultant() {
                @Override
                public void result(int res) {
                    if (mData == null) return;
                    mData.sheya = res;
                    // Only the sheya callback calls setSheya after storing the new value.
                    mData.setSheya();
                    fatSheya.setText(conv.getValLen(mData.sheya, true));
                    calcFatC();
                }
            }, 4);
        }});
    }
}
