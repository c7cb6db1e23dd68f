package taltelin.mcardio;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import taltelin.mcardio.classes.DialogL;
import taltelin.mcardio.classes.DialogW;
import taltelin.mcardio.classes.MData;
import taltelin.mcardio.classes.MParameters;
import taltelin.mcardio.helpers.Converter;

/**
 * Body mass index from the height and the latest weight in MData.
 */
public class calc_bmi extends Fragment {

    MData mData = null;
    Converter conv;
    EditText bmiHeight, bmiWeight;
    TextView bmi;

    public static calc_bmi init(){return new calc_bmi();}
    public calc_bmi() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calc_bmi, container, false);
        bmiHeight = v.findViewById(R.id.bmiHeight);
        bmiWeight = v.findViewById(R.id.bmiWeight);
        bmi = v.findViewById(R.id.bmi);

        setClicks();
        mData = new MData(getContext());
        MParameters parameters = new MParameters(getContext());
        conv = new Converter(getContext(), parameters.unit);
        bmiHeight.setInputType(InputType.TYPE_NULL);
        bmiWeight.setInputType(InputType.TYPE_NULL);
        bmiHeight.setText(conv.getValLen(mData.height, true));
        bmiWeight.setText(conv.getValWe(mData.weight, true));
        calcBMI();
        return v;
    }

    public void calcBMI(){
        if (mData == null) return;
        bmi.setText(mData.getBMI());
    }

    void setClicks(){
        bmiHeight.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
            new DialogL(getContext(), conv.unit, mData.height, new DialogL.Resultant() {
                @Override
                public void result(int res) {
                    if (mData == null) return;
                    mData.height = res;
                    bmiHeight.setText(conv.getValLen(mData.height, true));
                    calcBMI();
                }
            }, 0);
        }});
        bmiWeight.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
            new DialogW(getContext(), conv.unit, mData.weight, new DialogW.Resultant() {
                @Override
                public void result(float res) {
                    if (mData == null) return;
                    mData.weight = res;
                    bmiWeight.setText(conv.getValWe(mData.weight, true));
                    calcBMI();
                }
            }, getString(R.string.am_weight));
        }});
    }
}
