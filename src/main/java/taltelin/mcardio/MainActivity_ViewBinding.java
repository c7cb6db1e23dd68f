/*
 * Supplies the view lookups behind ButterKnife.bind in MainActivity.onCreate. The constructor
 * finds each annotated view by id inside a source view and stores it in the matching MainActivity
 * field, then connects the three training buttons to onViewClicked. unbind reverses this, clearing
 * every field and listener so the views no longer reference the activity. The three button views
 * are kept in their own fields only so unbind can still reach them to detach their listeners.
 */
package taltelin.mcardio;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private MainActivity target;

  private View mainBStartTrainView;

  private View mainBMyTrainView;

  private View mainBChooseTrainView;

  public MainActivity_ViewBinding(MainActivity target) {
    // The activity form searches the whole window through its decor view, so views inside the
    // drawer and toolbar are found as well.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error, so a layout mismatch fails at bind time instead
    // of later as a null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mainPokTabs = Utils.findRequiredViewAsType(source, R.id.mainPokTabs, "field 'mainPokTabs'", TabLayout.class);
    target.mainPokVP = Utils.findRequiredViewAsType(source, R.id.mainPokVP, "field 'mainPokVP'", ViewPager.class);
    target.mainPokLL = Utils.findRequiredViewAsType(source, R.id.mainPokLL, "field 'mainPokLL'", FrameLayout.class);
    target.mnL00 = Utils.findRequiredViewAsType(source, R.id.mnL00, "field 'mnL00'", LinearLayout.class);
    target.mnCurW = Utils.findRequiredViewAsType(source, R.id.mnCurW, "field 'mnCurW'", TextView.class);
    target.mnCurWU = Utils.findRequiredViewAsType(source, R.id.mnCurWU, "field 'mnCurWU'", TextView.class);
    target.mnCurB = Utils.findRequiredViewAsType(source, R.id.mnCurB, "field 'mnCurB'", TextView.class);
    target.mnCurBU = Utils.findRequiredViewAsType(source, R.id.mnCurBU, "field 'mnCurBU'", TextView.class);
    target.mnBMI = Utils.findRequiredViewAsType(source, R.id.mnBMI, "field 'mnBMI'", TextView.class);
    target.mnFAT = Utils.findRequiredViewAsType(source, R.id.mnFAT, "field 'mnFAT'", TextView.class);
    target.mnL01 = Utils.findRequiredViewAsType(source, R.id.mnL01, "field 'mnL01'", LinearLayout.class);
    target.mainProgName = Utils.findRequiredViewAsType(source, R.id.mainProgName, "field 'mainProgName'", TextView.class);
    target.mainCLen = Utils.findRequiredViewAsType(source, R.id.mainCLen, "field 'mainCLen'", TextView.class);
    target.mainCCal = Utils.findRequiredViewAsType(source, R.id.mainCCal, "field 'mainCCal'", TextView.class);
    target.mainCHard = Utils.findRequiredViewAsType(source, R.id.mainCHard, "field 'mainCHard'", ImageView.class);
    target.dtdNTrainM = Utils.findRequiredViewAsType(source, R.id.dtdNTrainM, "field 'dtdNTrainM'", TextView.class);
    target.fmNextTr = Utils.findRequiredViewAsType(source, R.id.fmNextTr, "field 'fmNextTr'", LinearLayout.class);
    target.mainLL = Utils.findRequiredViewAsType(source, R.id.mainLL, "field 'mainLL'", RelativeLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.mainCCount = Utils.findRequiredViewAsType(source, R.id.mainCCount, "field 'mainCCount'", TextView.class);
    target.mainViewActivitys = Utils.findRequiredViewAsType(source, R.id.mainViewActivitys, "field 'mainViewActivitys'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mainBStartTrain, "method 'onViewClicked'");
    mainBStartTrainView = view;
    // The debouncing listener suppresses a rapid repeat click, so a double tap does not start the
    // same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same wiring for the second button; onViewClicked's switch distinguishes the buttons by view
    // id.
    view = Utils.findRequiredView(source, R.id.mainBMyTrain, "method 'onViewClicked'");
    mainBMyTrainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mainBChooseTrain, "method 'onViewClicked'");
    mainBChooseTrainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Makes unbind single-use: the target reference is taken and cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's bound fields are null and must not be used.
    target.toolbar = null;
    target.mainPokTabs = null;
    target.mainPokVP = null;
    target.mainPokLL = null;
    target.mnL00 = null;
    target.mnCurW = null;
    target.mnCurWU = null;
    target.mnCurB = null;
    target.mnCurBU = null;
    target.mnBMI = null;
    target.mnFAT = null;
    target.mnL01 = null;
    target.mainProgName = null;
    target.mainCLen = null;
    target.mainCCal = null;
    target.mainCHard = null;
    target.dtdNTrainM = null;
    target.fmNextTr = null;
    target.mainLL = null;
    target.navigationView = null;
    target.drawer = null;
    target.mainCCount = null;
    target.mainViewActivitys = null;

    // Listeners are detached before the button references are dropped, since afterwards no handle
    // to those views remains.
    mainBStartTrainView.setOnClickListener(null);
    mainBStartTrainView = null;
    mainBMyTrainView.setOnClickListener(null);
    mainBMyTrainView = null;
    mainBChooseTrainView.setOnClickListener(null);
    mainBChooseTrainView = null;
  }
}
