/*
 * Assigns Calculators' tab layout and pager fields from the given root view, requiring each to
 * exist with the right type. unbind clears them and throws if called a second time.
 */
package taltelin.mcardio;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class Calculators_ViewBinding implements Unbinder {
    private Calculators target;

    /**
     * The window's decor view serves as the root, so setContentView must already have run.
     */
    public Calculators_ViewBinding(Calculators target) {
        this(target, target.getWindow().getDecorView());
    }

    public Calculators_ViewBinding(Calculators target, View source) {
        this.target = target;

        target.calcTabs = Utils.findRequiredViewAsType(source, R.id.calcTabs, "field 'calcTabs'", TabLayout.class);
        target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.mainViewPager, "field 'mainViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        Calculators target = this.target;
        // Clearing target here is what makes a second call fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.calcTabs = null;
        target.mainViewPager = null;
    }
}
