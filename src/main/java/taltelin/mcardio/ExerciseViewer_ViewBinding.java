/*
 * Fills ExerciseViewer's seven view fields from the given root view through ButterKnife's
 * Utils.findRequiredViewAsType, which requires each id to be present with the expected type.
 * unbind sets those same fields back to null and works only once, because it clears its own
 * reference to the fragment first.
 */
package taltelin.mcardio;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taltelin.mcardio.helpers.evp.EasyVideoPlayer;

public class ExerciseViewer_ViewBinding implements Unbinder {
    private ExerciseViewer target;

    /**
     * Source is the inflated exercise layout; every id, including the video player and scroll
     * view, must exist there.
     */
    public ExerciseViewer_ViewBinding(ExerciseViewer target, View source) {
        this.target = target;

        target.vw = Utils.findRequiredViewAsType(source, R.id.aVideo, "field 'vw'", EasyVideoPlayer.class);
        target.aHard = Utils.findRequiredViewAsType(source, R.id.aHard, "field 'aHard'", ImageView.class);
        target.aDescr = Utils.findRequiredViewAsType(source, R.id.aDescr, "field 'aDescr'", TextView.class);
        target.aMuscle = Utils.findRequiredViewAsType(source, R.id.aMuscle, "field 'aMuscle'", TextView.class);
        target.avSV = Utils.findRequiredViewAsType(source, R.id.avSV, "field 'avSV'", ScrollView.class);
        target.aMuscleText = Utils.findRequiredViewAsType(source, R.id.aMuscleText, "field 'aMuscleText'", TextView.class);
        target.aName = Utils.findRequiredViewAsType(source, R.id.aName, "field 'aName'", TextView.class);
    }

    @Override
    public void unbind() {
        ExerciseViewer target = this.target;
        // Running unbind twice throws, because the target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the destroyed views.
        target.vw = null;
        target.aHard = null;
        target.aDescr = null;
        target.aMuscle = null;
        target.avSV = null;
        target.aMuscleText = null;
        target.aName = null;
    }
}
