/*
 * A fragment that collects birth date, height, weight, sex and an activity level, and turns them
 * into a daily calorie figure and a bar chart of calorie targets. The inputs live in one MData
 * object. Each input handler writes its value there and then calls calCAL, which rebuilds the text
 * and the chart from that object and from the _coeff multiplier chosen in the spinner. Starting
 * values come from MData and MParameters, and the unit flag comes from the Converter.
 */
package taltelin.mcardio;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Calendar;

import taltelin.mcardio.classes.DialogL;
import taltelin.mcardio.classes.DialogW;
import taltelin.mcardio.classes.MData;
import taltelin.mcardio.classes.MParameters;
import taltelin.mcardio.helpers.Converter;
import taltelin.mcardio.helpers.Utils;

public class calc_eat extends Fragment {

    RadioButton radioM;
    RadioButton radioW;
    EditText calD, calH, calW;
    Spinner spinnerFAT;
    TextView calcCAL;
    HorizontalBarChart hc;
    MParameters parameters;
    Converter conv;
    /**
     * Activity multiplier applied to the base calories from MData.getCal() in the text result
     * only. The chart bars use the base value without it.
     */
    float _coeff;

    public static calc_eat init(){
        return new calc_eat();
    }

    /**
     * Created in onCreateView only after the click listeners are attached. Those listeners run on
     * later user taps, by which time this field and conv are already set.
     */
    MData mData = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calc_eat, container, false);
        radioM = v.findViewById(R.id.radioM);
        radioW = v.findViewById(R.id.radioW);
        calD = v.findViewById(R.id.calBD);
        calH = v.findViewById(R.id.calHeight);
        calW = v.findViewById(R.id.calWeight);
        spinnerFAT = v.findViewById(R.id.spinnerFAT);
        calcCAL = v.findViewById(R.id.calcCAL);
        hc = v.findViewById(R.id.chartCAL);
        ArrayAdapter<CharSequence> adapterSpinner = ArrayAdapter.createFromResource(getActivity(),
                R.array.str_cal, R.layout.spinner_style);
        adapterSpinner.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinnerFAT.setAdapter(adapterSpinner);
        // Opens a date picker seeded from the stored birth date. The chosen date is stored and
        // shown as dd.MM.yyyy. DatePickerDialog months are zero-based, hence the +1, so March 5
        // 2000 becomes "05.03.2000".
        calD.setOnClickListener(view -> {
            Calendar c = Utils.getCalendar(mData.bd);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), (datePicker, year, monthOfYear, dayOfMonth) -> {
                if (mData == null) return;
                mData.bd = String.format("%02d.%02d.%d", dayOfMonth, monthOfYear + 1, year);
                calD.setText(String.format("%02d.%02d.%d", dayOfMonth, monthOfYear + 1, year));
                calCAL();
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        });
        calH.setOnClickListener(view -> {
            // The dialog hands back the chosen height. It is written both to the field and through
            // setHeight, then shown with the Converter's formatting.
            new DialogL(getContext(), conv.unit, mData.height, height -> {
                mData.height = height;
                mData.setHeight(height);
                calH.setText(conv.getValueEmpty(mData.height, true));
                calCAL();
            },0, getString(R.string.ap_height));
        });
        calW.setOnClickListener(view -> {
            new DialogW(getContext(), conv.unit, mData.weight, weight -> {
                mData.weight = weight;
                calW.setText(conv.getValWe(mData.weight, true));
                calCAL();
            },getString(R.string.am_weight));
        });
        // The value set here is not final. calCAL overwrites mData.sex from radioM before
        // computing, so the radio state always decides.
        radioW.setOnClickListener(view -> {
            mData.sex = false;
            calCAL();
        });
        radioM.setOnClickListener(view -> {
            mData.sex = true;
            calCAL();
        });
        _coeff=1;

        // TYPE_NULL stops the soft keyboard from opening. These fields act only as tap targets for
        // the picker dialogs above.
        calH.setInputType(InputType.TYPE_NULL);
        calW.setInputType(InputType.TYPE_NULL);
        calD.setInputType(InputType.TYPE_NULL);

        mData = new MData(getContext());
        parameters = new MParameters(getContext());
        conv = new Converter(getContext(), parameters.unit);
        calH.setText(conv.getValueEmpty(mData.height, true));
        calD.setText(mData.bd);
        calW.setText(conv.getValWe(mData.weight, true));

        // The initial sex comes from MParameters rather than MData. This is why calCAL reads the
        // radio buttons instead of trusting mData.sex.
        radioW.setChecked(!parameters.sex);
        radioM.setChecked(parameters.sex);

        // Index 1 of R.array.str_cal maps to coefficient 1.2 in the switch below.
        spinnerFAT.setSelection(1);
        spinnerFAT.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner position maps to a multiplier. The array order must match these cases.
                // Any position past 5 falls back to 1.
                switch (i){
                    case 0: _coeff=1f;
                        break;
                    case 1:_coeff=1.2f;
                        break;
                    case 2:_coeff=1.375f;
                        break;
                    case 3:_coeff=1.55f;
                        break;
                    case 4:_coeff=1.725f;
                        break;
                    case 5:_coeff=1.9f;
                        break;
                    default:_coeff=1f;
                        break;
                }
                calCAL();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return v;
    }

    /**
     * Does nothing while height is -1, weight is zero or less, or the birth date is empty, so any
     * earlier result and chart stay on screen. Example: if getCal returns 2000 and the spinner
     * gives 1.55, the text shows "3100" followed by the per-day unit string.
     */
    public void calCAL(){
        if(!(mData.height == -1 || mData.weight <=0 || mData.bd.equals(""))){
            mData.sex = radioM.isChecked();
            float calC = mData.getCal();
            calcCAL.setText(String.format("%.0f",calC * _coeff) + " "+ getString(R.string.caloryday));
            XAxis xAxis = hc.getXAxis();
            xAxis.setDrawAxisLine(false);
            xAxis.setDrawGridLines(false);
            YAxis yleft = hc.getAxisLeft();
            yleft.setDrawAxisLine(false);
            yleft.setDrawGridLines(false);
            yleft.setDrawLabels(false);

            YAxis yright = hc.getAxisRight();
            yright.setDrawAxisLine(false);
            yright.setDrawGridLines(false);
            yright.setDrawLabels(false);
            // Bar values are fixed offsets around the base calories. With k = 2000 they are 3000,
            // 2500, 1000, 1500 and 2000 at x = 0 to 4.
            final float k = mData.getCal();
            ArrayList<BarEntry> barEntries = new ArrayList<>();
            // Kept parallel to barEntries so the axis formatter can print each bar's value by
            // index.
            final ArrayList<Float> cals = new ArrayList<>();
            barEntries.add(new BarEntry(0f, k + 1000f)); cals.add(k+1000);
            barEntries.add(new BarEntry(1f, k + 500f)); cals.add(k+500);
            barEntries.add(new BarEntry(2f, k - 1000f)); cals.add(k-1000);
            barEntries.add(new BarEntry(3f, k - 500f)); cals.add(k-500);
            barEntries.add(new BarEntry(4f, k)); cals.add(k);

            BarDataSet barDataSet = new BarDataSet(barEntries, "");
            barDataSet.setValueTextSize(14f);
            barDataSet.setValueTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
            // Bar labels are truncated to whole numbers by the int cast, not rounded.
            barDataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
                return "" + (int) value;
            });

            final ArrayList<String> labels = new ArrayList<String>();
            // Picks one of two label sets by the Converter unit flag. Each set must stay in the
            // same order as the five entries above, because labels are looked up by bar index.
            if (conv.unit) {
                labels.add(getString(R.string.cal_gain1));
                labels.add(getString(R.string.cal_gain05));
                labels.add(getString(R.string.cal_loose1));
                labels.add(getString(R.string.cal_loose05));
                labels.add(getString(R.string.cal_save));
            } else {
                labels.add(getString(R.string.cal_gain1l));
                labels.add(getString(R.string.cal_gain05l));
                labels.add(getString(R.string.cal_loose1l));
                labels.add(getString(R.string.cal_loose05l));
                labels.add(getString(R.string.cal_save));
            }
            BarData barData = new BarData(barDataSet);

            // Granularity 1 keeps axis labels on whole x positions. The formatter casts the
            // position to int to index both cals and labels.
            hc.getXAxis().setGranularity(1);
            hc.getXAxis().setValueFormatter((value, axis) -> String.format("%.0f", cals.get((int)value)) + " - " + "  " + labels.get((int)value));

            hc.setDescription(null);
            hc.getLegend().setEnabled(false);
            hc.animateXY(500,500);

            hc.setData(barData);

            hc.invalidate();

        }
    }
}
