/*
 * Fills AllComplexes' view fields by looking up each id in the given root view with ButterKnife's
 * Utils.findRequiredViewAsType, which requires every view to be present with the expected type.
 * unbind nulls the same fields again and may run only once, because it clears its own target
 * reference.
 */
package taltelin.mcardio;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AllComplexes_ViewBinding implements Unbinder {
    private AllComplexes target;

    /**
     * The source must be the inflated fragment layout, since every one of the six ids is required.
     */
    public AllComplexes_ViewBinding(AllComplexes target, View source) {
        this.target = target;

        target.acName = Utils.findRequiredViewAsType(source, R.id.acName, "field 'acName'", TextView.class);
        target.acCount = Utils.findRequiredViewAsType(source, R.id.acCount, "field 'acCount'", TextView.class);
        target.acCTrainDone = Utils.findRequiredViewAsType(source, R.id.acCTrainDone, "field 'acCTrainDone'", TextView.class);
        target.acCHard = Utils.findRequiredViewAsType(source, R.id.acCHard, "field 'acCHard'", ImageView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.acList, "field 'listView'", ListView.class);
        target.facAdd = Utils.findRequiredViewAsType(source, R.id.acBottom, "field 'facAdd'", Button.class);
    }

    @Override
    public void unbind() {
        AllComplexes target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.acName = null;
        target.acCount = null;
        target.acCTrainDone = null;
        target.acCHard = null;
        target.listView = null;
        target.facAdd = null;
    }
}
