/*
 * Drives the app's home screen: a navigation drawer switches one content area between several
 * things. These are the dashboard (body measurements plus the active workout program), support
 * fragments, a framework preference fragment, and two tab-pager panels built by PokazInit and
 * StatsInit; the drawer can also launch other activities and dialogs. The int menuSelected records
 * which mode is showing and steers both the back button and onStart: 1 is the dashboard, 2 a
 * fragment, 3 a tab panel, and -2 means another screen was opened so the dashboard must be redrawn
 * on return. Each drawer switch first calls hideAllFrags, which removes what the previous mode
 * added and nulls its field before the next content is built.
 */
package taltelin.mcardio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

import taltelin.mcardio.classes.Complex;
import taltelin.mcardio.classes.ComplexData;
import taltelin.mcardio.classes.DialogSetTrain;
import taltelin.mcardio.classes.Dialogs;
import taltelin.mcardio.classes.MData;
import taltelin.mcardio.classes.MNotific;
import taltelin.mcardio.classes.MTrain;
import taltelin.mcardio.classes.Money;
import taltelin.mcardio.classes.NotificationsSetter;
import taltelin.mcardio.classes.PokazInit;
import taltelin.mcardio.classes.StatsInit;
import taltelin.mcardio.db.PDBHelper;
import taltelin.mcardio.helpers.Converter;
import taltelin.mcardio.helpers.PreRate;
import taltelin.mcardio.helpers.ShowSpinner2;
import taltelin.mcardio.helpers.Utils;

public class MainActivity extends AppCompatActivity
        implements AllComplexes.OnFragmentInteractionListener, Activitys.OnFragmentInteractionListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Tab-pager panel controllers; each is non-null only while its drawer item is active, so
     * onStart refreshes whichever one is showing and hideAllFrags hides it and drops it.
     */
    PokazInit pokazInit;
    StatsInit statsInit;
    /**
     * Support fragments currently attached through this activity; a field is non-null only while
     * its fragment is in mainFrame, and hideAllFrags removes it and resets the field to null.
     */
    Fragment activitis = null, settings = null, complexes = null, questions = null, notifications = null;
    /**
     * The settings screen is a framework PreferenceFragment, so it is added and removed through
     * getFragmentManager rather than the support manager used for the other fragments.
     */
    PreferenceFragment pf = null;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mainPokTabs)
    TabLayout mainPokTabs;
    @BindView(R.id.mainPokVP)
    ViewPager mainPokVP;
    @BindView(R.id.mainPokLL)
    FrameLayout mainPokLL;
    @BindView(R.id.mnL00)
    LinearLayout mnL00;
    @BindView(R.id.mnCurW)
    TextView mnCurW;
    @BindView(R.id.mnCurWU)
    TextView mnCurWU;
    @BindView(R.id.mnCurB)
    TextView mnCurB;
    @BindView(R.id.mnCurBU)
    TextView mnCurBU;
    @BindView(R.id.mnBMI)
    TextView mnBMI;
    @BindView(R.id.mnFAT)
    TextView mnFAT;
    @BindView(R.id.mnL01)
    LinearLayout mnL01;
    @BindView(R.id.mainProgName)
    TextView mainProgName;
    @BindView(R.id.mainCLen)
    TextView mainCLen;
    @BindView(R.id.mainCCal)
    TextView mainCCal;
    @BindView(R.id.mainCHard)
    ImageView mainCHard;
    @BindView(R.id.dtdNTrainM)
    TextView dtdNTrainM;
    @BindView(R.id.fmNextTr)
    LinearLayout fmNextTr;
    @BindView(R.id.mainLL)
    RelativeLayout mainLL;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.mainCCount)
    TextView mainCCount;
    @BindView(R.id.mainViewActivitys)
    RecyclerView mainViewActivitys;
    /**
     * Screen mode as described above; the value -1 survives only when a selected drawer id matches
     * none of the handled items.
     */
    int menuSelected = 1;

    /**
     * Static entry point so any Activity can open the home screen.
     */
    public static void Start(Activity c) {
        Intent intent = new Intent(c, MainActivity.class);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to happen before any @BindView field below is touched, otherwise they are
        // still null.
        ButterKnife.bind(this);
        // Runs before onStart, which builds the dashboard from stored data.
        PDBHelper.update(this);

        setSupportActionBar(toolbar);
        // The toggle connects the toolbar's drawer button to the DrawerLayout; syncState makes its
        // icon match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.ok, R.string.ok);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // The pro entry is hidden once pro is enabled; onCreateOptionsMenu applies the same rule
        // to the toolbar action.
        navigationView.getMenu().findItem(R.id.nav_pro).setVisible(!Money.isProEnabled(this));

        // Old notifications are deleted first, then all are rescheduled.
        MNotific.NotifDeleteAllOld(this);
        NotificationsSetter.updateAllNotifications(this);
        navigationView.setCheckedItem(R.id.nav_main);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; from any non-dashboard mode it returns to the
        // dashboard instead of leaving; only on the dashboard does the default back behaviour
        // finish the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if(menuSelected != 1){
                setTitle(R.string.app_name);
                hideAllFrags();
                setFields();
                setComplex();
                menuSelected = 1;
                navigationView.setCheckedItem(R.id.nav_main);
            } else super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Mode -2 means another screen was launched, so on return the dashboard is rebuilt and the
        // mode reset to 1; modes 2 and 3 keep their content untouched.
        if (menuSelected == 1 || menuSelected == -2) {
            setTitle(R.string.app_name);
            menuSelected = 1;
            navigationView.setCheckedItem(R.id.nav_main);
            setFields();
            setComplex();
        }
        // Whichever tab panel is active reloads its data every time the activity becomes visible
        // again.
        if (statsInit != null) statsInit.update();
        if (pokazInit != null) pokazInit.update();
        Dialogs.showDialogs(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears a dialog PreRate may still hold open, so it is not left attached to the destroyed
        // activity.
        PreRate.clearDialogIfOpen();
    }

    private void setComplex() {
        // An empty workout date hides the next-training line; otherwise it shows either a red
        // missed-training warning or the planned date in black.
        if (!MTrain.getWdate(this).equals("")) {
            if(MTrain.trainMissed(this)){
                dtdNTrainM.setText(getString(R.string.train_missed));
                dtdNTrainM.setTextColor(ContextCompat.getColor(this, R.color.red));
            } else {
                dtdNTrainM.setTextColor(ContextCompat.getColor(this, R.color.AppBlack));
                dtdNTrainM.setText(String.format("%s %s", getString(R.string.planworkout), Utils.getDotDate(Utils.getCalendar(MTrain.getWdate(this)))));
            }
            fmNextTr.setVisibility(View.VISIBLE);
        } else {
            fmNextTr.setVisibility(View.INVISIBLE);
        }
        ComplexData cd = new ComplexData(this, Complex.getActiveComplex(this));
        // With no program data the card is hidden and the method returns early, leaving the
        // previous name, times, image and click listener in the views.
        if (!cd.hasData) {
            Utils.toast(this, getString(R.string.actTrainND));
            fmNextTr.setVisibility(View.INVISIBLE);
            return;
        }
        mainProgName.setText(cd.getName());
        // trainTime is split by 60 into two zero-padded fields, e.g. 125 gives "02:05"; Locale.US
        // keeps the digits and decimal format independent of the device locale.
        mainCLen.setText(String.format(Locale.US, "%02d:%02d", cd.trainTime / 60, cd.trainTime % 60));
        mainCCal.setText(String.format(Locale.US, "%.0f", cd.trainCalories));
        mainCCount.setText(String.format(Locale.US, "%d", cd.lAct.size()));

            // Only difficulty 3 and 2 get their own images; any other value, including 0 or 1,
            // shows hard1.
            switch (cd.hard) {
                case 3:
                    mainCHard.setImageResource(R.drawable.hard3);
                    break;
                case 2:
                    mainCHard.setImageResource(R.drawable.hard2);
                    break;
                default:
                    mainCHard.setImageResource(R.drawable.hard1);
                    break;
            }

        // The listener is replaced on each call so it captures the current ComplexData; the
        // exercise list is joined with spaces and the viewer opens at index 0.
        findViewById(R.id.mainExercisesClick).setOnClickListener(view -> SwipeViewOfExercises.Start(MainActivity.this, Utils.getStringFromList(cd.lAct, " "), 0, cd.getName()));

        // The exercise preview list appears only when this height check passes; otherwise it is
        // GONE so it takes no layout space.
        if (Utils.getDeviceHeight(this, 1184)){
            mainViewActivitys.setVisibility(View.VISIBLE);
            // For complexes where Complex.isCreated(cid) is true, the rest, ready and do times are
            // passed as 0 instead of the program's values.
            ShowSpinner2.show(this,
                    cd.lAct,
                    mainViewActivitys,
                    Complex.isCreated(cd.cid) ? 0 : cd.trest,
                    Complex.isCreated(cd.cid) ? 0 : cd.tready,
                    Complex.isCreated(cd.cid) ? 0 : cd.tdo,
                    cd.getName()
            );
        } else {
            mainViewActivitys.setVisibility(View.GONE);
        }
    }

    private void setFields() {
        MData md = new MData(this);
        Converter cw = new Converter(this, md.unit);
        // Exactly one of the two blocks is visible: mnL00 when no weight is recorded, mnL01 when
        // one is.
        mnL00.setVisibility(!md.hasWeight ? View.VISIBLE : View.GONE);
        mnL01.setVisibility(!md.hasWeight ? View.GONE : View.VISIBLE);
        if (md.hasWeight) {
            mnCurW.setText(cw.getValWe(md.weight, false));
            mnCurWU.setVisibility(View.VISIBLE);
            mnCurWU.setText(cw.suf_w);
        } else {
            // Without a recorded weight a "?" placeholder is shown and the unit hidden; the target
            // weight and its unit below are written either way.
            mnCurW.setText("?");
            mnCurWU.setVisibility(View.GONE);
        }
        mnCurB.setText(cw.getValWe(md.wishWeight, false));
        mnCurBU.setText(cw.suf_w);
        mnBMI.setText(md.getBMI());
        mnFAT.setText(md.getFAT());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.action_getpro).setVisible(!Money.isProEnabled(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the pro action is consumed here; every other item falls through to the default
        // handling.
        if (item.getItemId() == R.id.action_getpro) {
            Money.showProDialogue(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Previous content is torn down before branching, and -1 is a placeholder each handled
        // branch overwrites.
        hideAllFrags();
        menuSelected = -1;
        if (id == R.id.nav_main) {
            menuSelected = 1;
            setTitle(R.string.app_name);
            setFields();
            setComplex();
        } else if (id == R.id.nav_complexes) {
            // Complexes, activities, notifications and settings all share mode 2, so back from any
            // of them returns to the dashboard.
            menuSelected = 2;
            complexes = new AllComplexes();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mainFrame, complexes)
                    .commit();
        } else if (id == R.id.nav_act) {
            menuSelected = 2;
            activitis = new Activitys();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mainFrame, activitis)
                    .commit();
        } else if (id == R.id.nav_stat) {
            menuSelected = 3;
            // Tab panels receive the shared container, tabs, pager and main layout plus the
            // support fragment manager for their pages.
            statsInit = new StatsInit(this, mainPokLL, mainPokTabs, mainPokVP, mainLL, getSupportFragmentManager());
        } else if (id == R.id.nav_params) {
            // Set to -2 so onStart rebuilds the dashboard once Parameters returns.
            menuSelected = -2;
            Parameters.Start(this);
        } else if (id == R.id.nav_pok) {
            setTitle(R.string.menu_pok);
            menuSelected = 3;
            pokazInit = new PokazInit(this, mainPokLL, mainPokTabs, mainPokVP, mainLL, getSupportFragmentManager());
        } else if (id == R.id.nav_notif) {
            menuSelected = 2;
            notifications = new NotificationsF();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mainFrame, notifications)
                    .commit();
        } else if (id == R.id.nav_settings) {
            menuSelected = 2;
            pf = new PreferenceF();
            getFragmentManager().beginTransaction()
                    .replace(R.id.mainFrame, pf)
                    .commit();
        } else if (id == R.id.nav_pro) {
            menuSelected = -2;
            Money.showProDialogue(this);
        } else if (id == R.id.nav_measurement) {
            menuSelected = -2;
            AddMeasure.Start(this, -1);
        }
        // The drawer closes after every selection, and returning true marks the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Each fragment goes in its own transaction and its field is nulled, so a repeated call skips
     * panels already removed; pf goes through the framework manager it was added with, while tab
     * panels hide themselves.
     */
    public void hideAllFrags() {
        if (settings != null) {
            getSupportFragmentManager().beginTransaction().remove(settings).commit();
            settings = null;
        }
        if (activitis != null) {
            getSupportFragmentManager().beginTransaction().remove(activitis).commit();
            activitis = null;
        }
        if (questions != null) {
            getSupportFragmentManager().beginTransaction().remove(questions).commit();
            questions = null;
        }
        if (notifications != null) {
            getSupportFragmentManager().beginTransaction().remove(notifications).commit();
            notifications = null;
        }
        if (complexes != null) {
            getSupportFragmentManager().beginTransaction().remove(complexes).commit();
            complexes = null;
        }
        if (pf != null) {
            getFragmentManager().beginTransaction().remove(pf).commit();
            pf = null;
        }
        if (pokazInit != null) {
            pokazInit.hide();
            pokazInit = null;
        }
        if (statsInit != null) {
            statsInit.hide();
            statsInit = null;
        }
    }

    /**
     * These click handlers take a View parameter; each sets mode -2 so the dashboard is rebuilt
     * when the opened screen returns.
     */
    public void addMeasure(View v) {
        menuSelected = -2;
        AddMeasure.Start(this, -1);
    }

    public void addCalc(View v) {
        menuSelected = -2;
        Calculators.Start(this);
    }

    public void addParameters(View v) {
        menuSelected = -2;
        Parameters.Start(this);
    }

    /**
     * Opens the same Parameters screen as addParameters.
     */
    public void viewWW(View v) {
        menuSelected = -2;
        Parameters.Start(this);
    }

    /**
     * Receives clicks from the three buttons wired up in MainActivity_ViewBinding and tells them
     * apart by id.
     */
    @OnClick({R.id.mainBStartTrain, R.id.mainBMyTrain, R.id.mainBChooseTrain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mainBStartTrain:
                // The dialog is built for the active program's training; constructing it is the
                // whole action here.
                new DialogSetTrain(this, Complex.GetActiveTrain(this, Complex.getActiveComplex(this)));
                break;
            case R.id.mainBMyTrain:
                // Mirrors the drawer's nav_act branch and also checks that drawer item so the
                // highlight matches the shown fragment.
                hideAllFrags();
                menuSelected = 2;
                navigationView.setCheckedItem(R.id.nav_act);
                activitis = new Activitys();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainFrame, activitis)
                        .commit();
                break;
            case R.id.mainBChooseTrain:
                ViewComplex.Start(this, Complex.getActiveComplex(this));
                break;
        }
    }
}
