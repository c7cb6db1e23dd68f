/*
 * Connects SwipeViewOfExercises to its layout: it finds the pager and the two arrow views under a
 * source view, stores them in the activity's fields, and routes clicks on both arrows to
 * onViewClicked through debouncing listeners. Unbind reverses this and clears the stored views.
 */
package taltelin.mcardio;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SwipeViewOfExercises_ViewBinding implements Unbinder {
    private SwipeViewOfExercises target;

    private View svPrevView;
    private View svNextView;

    /**
     * Uses the activity window's decor view as the root to search.
     */
    public SwipeViewOfExercises_ViewBinding(SwipeViewOfExercises target) {
        this(target, target.getWindow().getDecorView());
    }

    public SwipeViewOfExercises_ViewBinding(final SwipeViewOfExercises target, View source) {
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(source, R.id.svPager, "field 'pager'", ViewPager.class);
        View view;
        // The view is kept in svPrevView so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.svPrev, "field 'svPrev' and method 'onViewClicked'");
        target.svPrev = Utils.castView(view, R.id.svPrev, "field 'svPrev'", TextView.class);
        svPrevView = view;
        // DebouncingOnClickListener passes the clicked view to onViewClicked, which tells the two
        // arrows apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.svNext, "field 'svNext' and method 'onViewClicked'");
        target.svNext = Utils.castView(view, R.id.svNext, "field 'svNext'", TextView.class);
        svNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SwipeViewOfExercises target = this.target;
        // A second call throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.svPrev = null;
        target.svNext = null;

        svPrevView.setOnClickListener(null);
        svPrevView = null;
        svNextView.setOnClickListener(null);
        svNextView = null;
    }
}
