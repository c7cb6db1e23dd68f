/*
 * Builds the statistics panel shown in place of the main layout. The constructor sets the activity
 * title, swaps the layouts' visibility and attaches StatsAdapter to the ViewPager and tabs.
 * makePage builds each of the three pages from its DAYS entry: MDay.getLengthTime supplies the
 * total time and workout count from a start date. For periods with days above zero, makePage also
 * adds one row per day from MDay, with its date and a completion mark. update rebuilds all pages,
 * and hide restores the main layout.
 */
package taltelin.mcardio.classes;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;

import taltelin.mcardio.R;
import taltelin.mcardio.helpers.Utils;

/**
 * The statistics panel over the main screen: one tab per period (the last 7 days, the last 30
 * days, all time) with the total time and number of workouts, and for the first two each day.
 */
public class StatsInit {
    /**
     * Page lengths in days, in tab order. A value of 0 means all time and also gives no day rows,
     * because the loop then runs zero times.
     */
    private static final int[] DAYS = {7, 30, 0};
    private final Activity activity;
    private final FrameLayout mainPokLL;
    private final RelativeLayout mainLL;
    /**
     * One adapter serves the panel for its whole life, so update can call notifyDataSetChanged on
     * it.
     */
    private final StatsAdapter adapter = new StatsAdapter();

    public StatsInit(Activity activity, FrameLayout mainPokLL, TabLayout mainPokTabs, ViewPager mainPokVP, RelativeLayout mainLL, FragmentManager fm) {
        this.activity = activity;
        this.mainPokLL = mainPokLL;
        this.mainLL = mainLL;
        activity.setTitle(R.string.stat_label);
        mainLL.setVisibility(View.GONE);
        mainPokLL.setVisibility(View.VISIBLE);
        mainPokVP.setAdapter(adapter);
        mainPokTabs.setupWithViewPager(mainPokVP);
    }

    public void update() {
        adapter.notifyDataSetChanged();
    }

    public void hide() {
        mainPokLL.setVisibility(View.GONE);
        mainLL.setVisibility(View.VISIBLE);
    }

    private View makePage(ViewGroup container, int days) {
        // Inflated with attachToRoot false, because instantiateItem adds the page to the container
        // itself.
        View v = LayoutInflater.from(activity).inflate(R.layout.stats_page, container, false);
        // All time counts from "", which every mdate passes.
        String dateAfter = "";
        if (days > 0) {
            Calendar start = Utils.getCalendar("");
            // The start goes back days - 1 so that today is included: for 7 it is today minus 6
            // days, which makes seven calendar days.
            start.add(Calendar.DAY_OF_MONTH, -(days - 1));
            dateAfter = Utils.getDateLine(start, "-");
        }
        String[] lt = MDay.getLengthTime(activity, dateAfter);
        ((TextView) v.findViewById(R.id.stTime)).setText(lt[0]);
        ((TextView) v.findViewById(R.id.stCount)).setText(lt[1]);
        LinearLayout stDays = v.findViewById(R.id.stDays);
        for (int i = 0; i < days; i++) {
            // Each MDay is built from the offset i, and rows are added in order of i from 0 up to
            // days - 1.
            MDay md = new MDay(activity, i);
            View d = LayoutInflater.from(activity).inflate(R.layout.stats_day, stDays, false);
            ((TextView) d.findViewById(R.id.stDayDate)).setText(md.dt);
            // INVISIBLE rather than GONE keeps the mark's space, so rows stay aligned whether or
            // not the day is completed.
            d.findViewById(R.id.stDayMark).setVisibility(md.compl ? View.VISIBLE : View.INVISIBLE);
            stDays.addView(d);
        }
        return v;
    }

    private class StatsAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return DAYS.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) return activity.getString(R.string.stat_week);
            else if (position == 1) return activity.getString(R.string.stat_month);
            else return activity.getString(R.string.stat_all);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View v = makePage(container, DAYS[position]);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        // Lets update() rebuild every page.
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
