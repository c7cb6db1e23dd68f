/*
 * Binds fnlList and fnlND by id and connects the fab to onViewClicked through a debouncing
 * listener. view7f0900f5 keeps the fab view so that unbind can detach its listener. unbind nulls
 * the bound fields and that reference.
 */
package taltelin.mcardio;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotificationsF_ViewBinding implements Unbinder {
  private NotificationsF target;

  private View view7f0900f5;

  public NotificationsF_ViewBinding(final NotificationsF target, View source) {
    this.target = target;

    View view;
    target.fnlList = Utils.findRequiredViewAsType(source, R.id.fnlList, "field 'fnlList'", ListView.class);
    target.fnlND = Utils.findRequiredViewAsType(source, R.id.fnlND, "field 'fnlND'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onViewClicked'");
    view7f0900f5 = view;
    // The debouncing listener lets rapid repeated taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationsF target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fnlList = null;
    target.fnlND = null;

    // Removing the listener stops the fab from keeping a reference to the fragment.
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
  }
}
