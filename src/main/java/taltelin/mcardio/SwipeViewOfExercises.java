/*
 * Shows a list of exercises as swipeable pages, one ExerciseViewer fragment per exercise id, with
 * previous and next arrows over the pager. Start packs the list string, the starting index and the
 * title into the intent, and onCreate reads them back and sets up the pager. The current index
 * lives in activeSlider and the page count in numSliders; the page listener and the arrow clicks
 * both update activeSlider, and the listener fades each arrow in or out at the ends of the list.
 * Leaving through finish or back shows an ad and plays the reverse slide.
 */
package taltelin.mcardio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import taltelin.mcardio.classes.Ads;
import taltelin.mcardio.helpers.Utils;

public class SwipeViewOfExercises extends AppCompatActivity {

    /**
     * Extra keys shared by Start and onCreate; both sides must use the same constants.
     */
    private static final String EXERCISES_LIST = "el0009";
    private static final String EXERCISE_SELECTION = "el00091";
    private static final String TITLE = "el0009111";

    /**
     * Launches the screen with the exercise list as a string, the page to open first and the
     * title, then slides it in from the right.
     */
    public static void Start(Activity activity, String list, int selection, String title) {
        Intent intent = new Intent(activity, SwipeViewOfExercises.class);
        intent.putExtra(EXERCISES_LIST, list);
        intent.putExtra(EXERCISE_SELECTION, selection);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
    }


    @BindView(R.id.svPager)
    ViewPager pager;
    @BindView(R.id.svPrev)
    TextView svPrev;
    @BindView(R.id.svNext)
    TextView svNext;

    Ads ads;

    /**
     * Holds 40 only until onCreate sets it to the list size; getCount reads it, so it must be set
     * before the adapter is attached.
     */
    int numSliders = 40;
    int activeSlider = 0;

    ArrayList<Integer> exercisesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_swipe_view_of_exercises);
        ButterKnife.bind(this);

        ads = new Ads(this);
        // Expects the intent's extras to exist, as they do when the screen is opened through
        // Start.
        setTitle(getIntent().getExtras().getString(TITLE));
        exercisesList = Utils.getListFromString(getIntent().getExtras().getString(EXERCISES_LIST));
        if (exercisesList.size() == 0) finish();

        numSliders = exercisesList.size();
        activeSlider = getIntent().getExtras().getInt(EXERCISE_SELECTION);

        // Sets the arrows' starting state without animation; from then on onPageSelected changes
        // them.
        if (activeSlider == 0) {
            svPrev.setVisibility(View.INVISIBLE);
        }
        if (activeSlider == numSliders - 1) {
            svNext.setVisibility(View.INVISIBLE);
        }

        pager.setAdapter(new Tabs(getSupportFragmentManager()));
        // Page 0 is already the pager's default, so only a nonzero index inside the list is
        // applied.
        if (activeSlider > 0 && activeSlider <= numSliders - 1)
            pager.setCurrentItem(activeSlider);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // For example, with 3 pages, selecting page 2 fades out next, because it equals
                // numSliders - 1, and fades in prev if it was hidden.
                activeSlider = i;
                if (i == 0) {
                    if (svPrev.getVisibility() == View.VISIBLE)
                        animationHide(svPrev);
                } else {
                    if (svPrev.getVisibility() == View.INVISIBLE)
                        animationShow(svPrev);
                }
                if (i == numSliders - 1) {
                    if (svNext.getVisibility() == View.VISIBLE)
                        animationHide(svNext);
                } else {
                    if (svNext.getVisibility() == View.INVISIBLE)
                        animationShow(svNext);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    /**
     * Makes the view visible first so that the fade from alpha 0 to 1 over 500 ms can be seen.
     */
    void animationShow(final View view) {
        // Returns early when the view is already visible, so a repeated call does not replay the
        // fade.
        if (view.getVisibility() == View.VISIBLE) return;
        view.setVisibility(View.VISIBLE);
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setAlpha(1);
                } else {
                    view.setAlpha(interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }

        };
        anim.setDuration(500);
        view.startAnimation(anim);
    }

    /**
     * Fades alpha from 1 to 0 and only then sets INVISIBLE, so the arrow stays seen while it fades
     * and keeps its layout space afterwards.
     */
    void animationHide(final View view) {
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setAlpha(0);
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setAlpha(1 - interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }

        };
        anim.setDuration(500);
        view.startAnimation(anim);
    }

    /**
     * Builds one page per list entry; only the current page's fragment is resumed.
     */
    public class Tabs extends FragmentStatePagerAdapter {

        Tabs(FragmentManager fm) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int pos) {
            // Each page is built from the exercise id at its position in the list.
            return ExerciseViewer.init(getCurrentExerciseIdByPosition(pos));
        }

        // Always recreate pages when the adapter is refreshed
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return numSliders;
        }
    }

    /**
     * Moves one page at a time within the bounds; setCurrentItem then fires onPageSelected, which
     * updates the arrows.
     */
    @OnClick({R.id.svNext, R.id.svPrev})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.svNext:
                if (activeSlider < numSliders - 1) {
                    activeSlider++;
                    pager.setCurrentItem(activeSlider);
                }
                break;
            case R.id.svPrev:
                if (activeSlider > 0) {
                    activeSlider--;
                    pager.setCurrentItem(activeSlider);
                }
                break;
        }
    }

    private int getCurrentExerciseIdByPosition(int pos) {
        // Falls back to id 1 for a position outside the list; for example, with a 3-item list,
        // position 3 gives 1.
        return pos >= 0 && pos < exercisesList.size() ? exercisesList.get(pos) : 1;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the bar has no items of its own and only the
        // home button is handled.
        return true;
    }

    /**
     * Exit slides in from the left, the reverse of the transition used by Start.
     */
    @Override
    public void finish() {
        ads.showBigBannerAlways(4);
        super.finish();
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }

    @Override
    public void onBackPressed() {
        ads.showBigBannerAlways(4);
        super.onBackPressed();
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }
}
