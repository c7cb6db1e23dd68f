/*
 * Binds Money2's four annotated view fields by id and clears them again in unbind.
 * findRequiredViewAsType throws when a view is missing or has another type.
 */
package taltelin.mcardio;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Money2_ViewBinding implements Unbinder {
  private Money2 target;

  public Money2_ViewBinding(Money2 target) {
    // Looks up views in the window's decor view, so it only works after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public Money2_ViewBinding(Money2 target, View source) {
    this.target = target;

    target.money2Button = Utils.findRequiredViewAsType(source, R.id.m2Open, "field 'money2Button'", Button.class);
    target.m2Coffee = Utils.findRequiredViewAsType(source, R.id.m2Coffee, "field 'm2Coffee'", TextView.class);
    target.m2Price = Utils.findRequiredViewAsType(source, R.id.m2Price, "field 'm2Price'", TextView.class);
    target.m2BRestore = Utils.findRequiredViewAsType(source, R.id.m2BRestore, "field 'm2BRestore'", TextView.class);
  }

  @Override
  public void unbind() {
    Money2 target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money2Button = null;
    target.m2Coffee = null;
    target.m2Price = null;
    target.m2BRestore = null;
  }
}
