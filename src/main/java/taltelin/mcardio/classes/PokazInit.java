/*
 * Shows the measurements panel. The constructor attaches a four-page PagerAdapter to the
 * ViewPager, links the tabs, hides the main layout and shows the panel. Each page is a ListView
 * that getList builds from one tmeasures column, shown in the user's units through Converter, and
 * tapping a line opens AddMeasure for that row. update makes every page rebuild after data
 * changes, and hide swaps the two layouts back.
 */
package taltelin.mcardio.classes;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Locale;

import taltelin.mcardio.AddMeasure;
import taltelin.mcardio.R;
import taltelin.mcardio.db.PDBHelper;
import taltelin.mcardio.helpers.Converter;
import taltelin.mcardio.helpers.Utils;

/**
 * The indicators panel: shown over the home content, a tab per measure listing the stored values,
 * newest first, each with its change from the one before.
 */
public class PokazInit {
    /**
     * Columns in page order, weight first and then the three lengths. getCount uses this length,
     * so the local titles array must have the same number of entries.
     */
    private static final String[] COLS = {"weight", "talia", "bedra", "gryd"};
    private final Activity activity;
    private final FrameLayout mainPokLL;
    private final RelativeLayout mainLL;
    private final PagerAdapter adapter;

    public PokazInit(Activity act, FrameLayout pokLL, TabLayout tabs, ViewPager vp, RelativeLayout mLL, FragmentManager fm) {
        activity = act;
        mainPokLL = pokLL;
        mainLL = mLL;
        final int[] titles = {R.string.am_weight, R.string.calc_waist, R.string.calc_hips, R.string.body_chest};
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return COLS.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return activity.getString(titles[position]);
            }

            // Every page is rebuilt on notifyDataSetChanged, so update() shows fresh data.
            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ListView lv = getList(position);
                container.addView(lv);
                return lv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
        vp.setAdapter(adapter);
        tabs.setupWithViewPager(vp);
        mainLL.setVisibility(View.GONE);
        mainPokLL.setVisibility(View.VISIBLE);
    }

    private ListView getList(int page) {
        // The unit is read from the profile each time a page is built, so a unit change shows
        // after update.
        Converter conv = new Converter(activity, new MParameters(activity).unit);
        final ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<String> lines = new ArrayList<>();
        PDBHelper myDbHelper = new PDBHelper(activity);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        // Read oldest first to compare each value with the one before; each line goes on top.
        Cursor c = db.rawQuery("select _id, mdate, " + COLS[page] + " from tmeasures order by mdate", null);
        float prev = -1;
        while (c.moveToNext()) {
            float val = Utils.getDoubleData(c.getString(2));
            // Values of zero or below, such as the -1 of an unset measure, are skipped and never
            // become prev.
            if (val <= 0) continue;
            // The change is given in the units shown: kg or lb, cm or in.
            float shown = conv.unit ? val : page == 0 ? Utils.getLB(val) : val / 2.54f;
            String line = Utils.getDotDate(Utils.getCalendar(c.getString(1))) + "   "
                    + (page == 0 ? conv.getValWe(val, true) : conv.getValLen((int) val, true));
            // Weight and inch values show one decimal and centimetres none; the oldest stored
            // value has nothing before it, so it shows no change.
            if (prev > 0)
                line += String.format(Locale.US, page == 0 || !conv.unit ? "   %+.1f" : "   %+.0f", shown - prev);
            prev = shown;
            // ids and lines are both inserted at index 0, which keeps them parallel, so a click
            // position maps to the right row id.
            ids.add(0, c.getInt(0));
            lines.add(0, line);
        }
        c.close();
        db.close();
        myDbHelper.close();
        ListView lv = new ListView(activity);
        lv.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, lines));
        lv.setOnItemClickListener((parent, view, position, id) -> AddMeasure.Start(activity, ids.get(position)));
        return lv;
    }

    public void update() {
        adapter.notifyDataSetChanged();
    }

    public void hide() {
        mainPokLL.setVisibility(View.GONE);
        mainLL.setVisibility(View.VISIBLE);
    }
}
