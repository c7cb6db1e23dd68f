/*
 * An activity that hosts three calculator pages in a ViewPager linked to a TabLayout. Page 0 is
 * calc_bmi, page 1 is calc_fat and page 2 is calc_eat. The info menu item opens a dialog whose
 * layout depends on the current page. Leaving by finish or by back first calls
 * Ads.showBigBannerAlways and then plays a slide-out animation. Every onStart after the first asks
 * the pager adapter to rebuild all pages.
 */
package taltelin.mcardio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import taltelin.mcardio.classes.Ads;

public class Calculators extends AppCompatActivity{
    /**
     * Stays true only through the first onStart, so the freshly created pages are not rebuilt at
     * once.
     */
    boolean firstStart = true;
    Calcs calcs;

    @BindView(R.id.calcTabs) TabLayout calcTabs;
    @BindView(R.id.mainViewPager) ViewPager mainViewPager;
    Ads ads;

    /**
     * overridePendingTransition has to follow startActivity to take effect on this launch.
     */
    public static void Start(Activity fromClass) {
        Intent intent = new Intent(fromClass, Calculators.class);
        fromClass.startActivity(intent);
        fromClass.overridePendingTransition(R.anim.from_right_new,R.anim.left_out_new);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculators);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getResources().getString(R.string.calc_label));
        calcs = new Calcs(getSupportFragmentManager());
        mainViewPager.setAdapter(calcs);
        calcTabs.setupWithViewPager(mainViewPager);
        ads = new Ads(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When the activity comes back into view, pages are recreated so they show current data.
        if (!firstStart) if (calcs != null) calcs.update();
        firstStart = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calc, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_info:
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Page 0 shows the BMI info and page 1 the fat info; any other page, that is page
                // 2, reuses the BMI info layout.
                if (mainViewPager.getCurrentItem() == 0)
                    dialog.setContentView(R.layout.bmi_info);
                else if (mainViewPager.getCurrentItem() == 1)
                    dialog.setContentView(R.layout.fat_info);
                else
                    dialog.setContentView(R.layout.bmi_info);

                if (dialog.getWindow() != null)
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
                dialog.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finish() {
        // An ad may be shown before the activity closes; the transition afterwards plays the
        // reverse slide.
        ads.showBigBannerAlways(10);
        super.finish();
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }

    @Override
    public void onBackPressed() {
        ads.showBigBannerAlways(10);
        super.onBackPressed();
        overridePendingTransition(R.anim.from_left_new,R.anim.right_out_new);
    }

    public class Calcs extends FragmentStatePagerAdapter {

        Calcs(FragmentManager fm) {
            // With this behaviour only the visible page is resumed, and the other pages are held
            // in the started state.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }
        /**
         * Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager drop
         * and recreate every page through getItem.
         */
        public void update() {
            notifyDataSetChanged();
            mainViewPager.invalidate();
        }
        @Override
        public Fragment getItem(int position) {
            // A new fragment instance is returned on every call.
            if (position == 0) return calc_bmi.init();
            else if(position == 1) return calc_fat.init();
            else return calc_eat.init();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            if(position==0) return getString(R.string.calculatorsPage1);
            else if(position==1) return getString(R.string.calculatorsPage2);
            else return getString(R.string.calculatorsPage3);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every existing page is reported as gone, which is what forces update to rebuild them
            // all.
            return POSITION_NONE;
        }

    }
}
