/*
 * An activity that edits profile settings: sex, birth date, weight unit, current weight and wished
 * weight. It loads MParameters and MData and formats weights through a Converter tied to the
 * current unit. The fields accept no typed input; clicks open picker dialogs whose results go into
 * MData. The done menu item copies the values into MParameters and calls setParams, and when MData
 * has no weight it also saves a Measure. Up and back only finish the activity.
 */
package taltelin.mcardio;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;
import java.util.Locale;

import taltelin.mcardio.classes.DialogW;
import taltelin.mcardio.classes.MData;
import taltelin.mcardio.classes.MParameters;
import taltelin.mcardio.classes.Measure;
import taltelin.mcardio.helpers.Converter;
import taltelin.mcardio.helpers.Utils;

public class Parameters extends AppCompatActivity {
    MParameters mpa;
    @BindView(R.id.showMyDate)
    EditText showMyDate;
    @BindView(R.id.radioKS)
    RadioButton radioKS;
    @BindView(R.id.radioLF)
    RadioButton radioLF;
    @BindView(R.id.radioM)
    RadioButton radioM;
    @BindView(R.id.radioW)
    RadioButton radioW;
    /**
     * Parsed from mData.bd. The date picker updates it and writes mData.bd back in the same dot
     * format.
     */
    Calendar bdate;

    @BindView(R.id.mWeight)
    EditText mWeight;
    @BindView(R.id.mwWeight)
    EditText mwWeight;
    @BindView(R.id.mWeightL)
    TextInputLayout mWeightL;
    /**
     * Rebuilt whenever a unit radio is clicked, and used to format every weight shown.
     */
    Converter conv;

    MData mData;

    public static void Start(Activity activity) {
        Intent iStart = new Intent(activity, Parameters.class);
        activity.startActivity(iStart);
        activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parameters);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mpa = new MParameters(this);
        setTitle(getResources().getString(R.string.ap_label));
        mData = new MData(this);
        bdate = Utils.getCalendar(mData.bd);
        conv = new Converter(this, mpa.unit);

        // TYPE_NULL keeps the keyboard away, so a tap only opens the matching dialog through
        // onViewClicked.
        mWeight.setInputType(InputType.TYPE_NULL);
        mwWeight.setInputType(InputType.TYPE_NULL);
        showMyDate.setInputType(InputType.TYPE_NULL);

        // mpa.sex true checks the M radio, and false checks the W radio.
        radioW.setChecked(!mpa.sex);
        radioM.setChecked(mpa.sex);
        set();
    }

    /**
     * The checked unit gets the accent colour: unit true colours KS, and false colours LF. Weights
     * are redrawn in the current unit. When hasWeight is true, the current-weight field is hidden
     * and left unfilled.
     */
    public void set() {
        radioKS.setTextColor(ContextCompat.getColor(this, mpa.unit ? R.color.colorAccent : R.color.AppBlack));
        radioLF.setTextColor(ContextCompat.getColor(this, mpa.unit ? R.color.AppBlack : R.color.colorAccent));
        if (mData.hasWeight) {
            mWeightL.setVisibility(View.GONE);
        } else {
            mWeight.setText(conv.getValWe(mData.weight, true));
        }
        mwWeight.setText(conv.getValWe(mData.wishWeight, true));
        showMyDate.setText(Utils.getDateLine(bdate, "."));
    }

    private void saveAndExit() {
        // Sex is read from the radio at save time. The other values come from mData, which the
        // dialogs have already updated.
        mpa.sex = radioM.isChecked();
        mpa.bdate = mData.bd;
        mpa.height = mData.height;
        if (!mData.hasWeight) {
            // Locale.US keeps a dot as the decimal separator whatever the device locale. For
            // example, 72.5 becomes "72.50".
            mpa.sweight = String.format(Locale.US, "%.2f", mData.weight);
        }
        mpa.wweight = String.format(Locale.US, "%.2f", mData.wishWeight);
        mpa.setParams();
        // The current weight is written only when MData has no weight, the same case in which its
        // field is shown.
        if (!mData.hasWeight) {
            Measure measure = new Measure(this);
            measure.weight = mData.weight;
            measure.save();
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            // Only this item saves. The home button finishes without calling setParams.
            case R.id.menu_doneclick:
                saveAndExit();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }

    @OnClick({R.id.showMyDate, R.id.radioLF, R.id.radioKS, R.id.mWeight, R.id.mwWeight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mWeight:
                // DialogW gets the current unit and value. Its callback stores the new value in
                // mData and redraws the field.
                new DialogW(this, conv.unit, mData.weight, value -> {
                    mData.weight = value;
                    mWeight.setText(conv.getValWe(mData.weight, true));
                }, getString(R.string.am_weight));
                break;
            case R.id.mwWeight:
                new DialogW(this, conv.unit, mData.wishWeight, value -> {
                    mData.wishWeight = value;
                    mwWeight.setText(conv.getValWe(mData.wishWeight, true));
                }, getString(R.string.am_weight));
                break;
            case R.id.showMyDate:
                // The picker starts at the date parsed from mData.bd. monthOfYear uses the same
                // zero-based months as Calendar.MONTH, so it is passed to set unchanged.
                Calendar calendar = Utils.getCalendar(mData.bd);
                DatePickerDialog dpd = new DatePickerDialog(this, (view1, _year, _monthOfYear, _dayOfMonth) -> {
                    bdate.set(_year, _monthOfYear, _dayOfMonth);
                    mData.bd = Utils.getDateLine(bdate, ".");
                    showMyDate.setText(mData.bd);
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dpd.show();
                break;
            case R.id.radioKS:
                // Only the in-memory unit and the Converter change. The stored weights stay the
                // same, only their display changes, and the unit is kept only if done triggers
                // setParams.
                mpa.unit = true;
                conv = new Converter(this, true);
                set();
                break;
            case R.id.radioLF:
                mpa.unit = false;
                conv = new Converter(this, false);
                set();
                break;
        }
    }
}
