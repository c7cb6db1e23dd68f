/*
 * Runs an in-app rating flow through one process-wide instance. init stores the activity weakly
 * along with the feedback email settings. showIfNeed asks TimeSettings whether the prompt is due,
 * and checks that the device is online, before opening a three-button question dialog. Answering
 * yes opens a rating-bar dialog: only a progress of exactly 5 opens the store page, and anything
 * else opens a feedback dialog that emails the text with app details appended.
 */
package taltelin.mcardio.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

import taltelin.mcardio.R;
import taltelin.mcardio.classes.Money;

public class PreRate {
    /**
     * When true, showIfNeed opens the rating-bar dialog on every call, regardless of the timing
     * check.
     */
    Boolean showme = false;
    /**
     * Held weakly so the singleton does not keep a finished activity alive, which means get() can
     * return null once that activity is gone.
     */
    private WeakReference<Context> cntxRef;
    /**
     * Holds the dialog opened most recently; button handlers and clearDialogIfOpen dismiss through
     * it, and showIfNeed checks it to avoid stacking dialogs.
     */
    private Dialog lastDialog;
    private int titleColor, lineColor;
    /**
     * When title and mess are empty, the feedback dialog falls back to the app name and to the
     * layout's own text.
     */
    private String emailAddress, emailSubject, firstDialogText, title = "", mess = "";
    private static PreRate instance;

    private PreRate() {
    }
    public PreRate setDialogText(String title, String mess) {
        this.title = title; this.mess = mess;
        return this;
    }
    /**
     * Creates the instance on the first call only, but overwrites the context, flag, email fields
     * and firstDialogText on every call, so configureText must come after init to take effect.
     */
    public static PreRate init(Activity ctx, String emailAddress, String emailSubject, Boolean showme) {
        if (PreRate.instance == null) {
            PreRate.instance = new PreRate();
            // Colors and the first start time are set once per process, so later init calls keep
            // the colors set by configureColors.
            PreRate.instance.titleColor = ctx.getResources().getColor(R.color.colorAccent);
            PreRate.instance.lineColor = PreRate.instance.titleColor;
            TimeSettings.setFirstStartTime(ctx);
        }
        PreRate.instance.cntxRef = new WeakReference<>(ctx);
        PreRate.instance.showme = showme;
        PreRate.instance.emailAddress = emailAddress;
        PreRate.instance.emailSubject = emailSubject;
        PreRate.instance.firstDialogText = ctx.getResources().getString(R.string.main_dialog_text);
        return PreRate.instance;
    }

    public PreRate configureColors(int titleColor, int lineColor) {
        this.titleColor = titleColor;
        this.lineColor = lineColor;
        return this;
    }
    public PreRate configureText(String firstDialogText) {
        this.firstDialogText = firstDialogText;
        return this;
    }

    /**
     * Needs init first, because cntxRef is null until then; the question dialog opens only when it
     * is due, no tracked dialog is showing and a network is active or connecting.
     */
    public void showIfNeed() {
        if (TimeSettings.needShowPreRateDialog(cntxRef.get())) {
            if (lastDialog == null || !lastDialog.isShowing()) {
                if (isConnected(cntxRef.get())) {
                    showRateDialog();
                }
            }
        }
        // Runs after the check above, so with showme true both dialogs can open in one call, and
        // lastDialog then points at the rating-bar dialog.
        if(this.showme){
            showPreStarsDialog();
        }
    }

    public static void clearDialogIfOpen(){
        if(instance!=null){
            if(instance.lastDialog!=null && instance.lastDialog.isShowing()){
                instance.lastDialog.dismiss();
            }
        }
    }

    /**
     * Not cancelable, so the user must press a button: yes moves on to the rating bar, not now
     * just closes, and don't notify records mode 2.
     */
    public void showRateDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(cntxRef.get());
        builder.setCancelable(false);
        builder.setTitle(cntxRef.get().getString(R.string.rate_app_title,getApplicationName(cntxRef.get())));

        builder.setMessage(firstDialogText);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> showPreStarsDialog())
                .setNeutralButton(R.string.not_now, (dialog, which) -> lastDialog.dismiss())
                .setNegativeButton(R.string.not_notify, (dialog, which) -> {
                    TimeSettings.setShowMode(cntxRef.get(), 2);
                    lastDialog.dismiss();
                });
        lastDialog = builder.create();
        lastDialog.show();
        // Mode 1 and the show time are saved right after the dialog appears, before any answer;
        // the negative button later overwrites mode 1 with 2.
        TimeSettings.setShowMode(cntxRef.get(), 1);
        TimeSettings.saveLastShowTime(cntxRef.get());
    }

    private void showPreStarsDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(cntxRef.get());
        builder.setCancelable(false);
        final View v = LayoutInflater.from(cntxRef.get()).inflate(R.layout.pre_rate_stars_dialog_1, null);

        builder.setTitle(getApplicationName(cntxRef.get()));

        TextView tvText = v.findViewById(R.id.tvText);
        RatingBar rbCustomRating = v.findViewById(R.id.rating_bar_0);
        builder.setView(v).setPositiveButton(R.string.yes, (dialog, which) -> {
            // Compares the raw progress with 5, so any other value, including 0 when nothing was
            // picked, leads to the feedback dialog.
            if (rbCustomRating.getProgress() == 5) {
                TimeSettings.setShowMode(cntxRef.get(), 2);
                final String appPackageName = cntxRef.get().getPackageName();
                try {
                    // Tries the store app's market scheme first; if no activity handles it, the
                    // ActivityNotFoundException leads to the web page for the same package.
                    cntxRef.get().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    cntxRef.get().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            } else {
                showFeedbackDialog();
            }
        }).setNegativeButton(R.string.cancel, (dialog, which) -> lastDialog.dismiss());
        lastDialog = builder.create();
        lastDialog.show();
    }
    public void showFeedbackDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(cntxRef.get());
        builder.setCancelable(false);
        final View v = LayoutInflater.from(cntxRef.get()).inflate(R.layout.feedback_dialog_2, null);

        // With title "" the dialog title is the cached app name; otherwise the value from
        // setDialogText is used.
        builder.setTitle(this.title.equals("")?getApplicationName(cntxRef.get()):this.title);

        TextView tvText = v.findViewById(R.id.tvText);
        if(!mess.equals("")) tvText.setText(mess);
        EditText etEmailText = v.findViewById(R.id.etEmailText);
        builder.setView(v).setPositiveButton(R.string.yes, (dialog, which) -> {
            String emailText = etEmailText.getText().toString();
            // An empty message sends nothing, and the dialog closes as AlertDialog buttons do by
            // default.
            if (!TextUtils.isEmpty(emailText)) {
                emailText += getSystemInfo(cntxRef.get());//add system information
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
                intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                intent.putExtra(Intent.EXTRA_TEXT, emailText);
                intent.setType("message/rfc822");
                cntxRef.get().startActivity(Intent.createChooser(intent, cntxRef.get().getString(R.string.choose_email_provider)));
            }
        }).setNegativeButton(R.string.cancel, (dialog, which) -> lastDialog.dismiss());
        lastDialog = builder.create();
        lastDialog.show();
        // Mode 2 is saved as soon as the dialog opens, whether or not an email is ever sent.
        TimeSettings.setShowMode(cntxRef.get(), 2);
    }

    /**
     * Cached for the whole process, so the first context passed to getApplicationName decides the
     * name for all later callers.
     */
    private static String appName;

    public static String getApplicationName(Context context) {
        if (appName == null) {
            appName = context.getString(context.getApplicationInfo().labelRes);
        }
        return appName;
    }


    public static boolean isConnected(Context cntx) {
        ConnectivityManager conMgr = (ConnectivityManager) cntx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
    public static String getSystemInfo(Context cntx) {
        // The result is a separator line, the infoEmail text, "App code: " plus the package name,
        // and "Version" followed by + when pro is enabled or - otherwise, then the prefVersionS
        // string.
        String isPro = Money.isProEnabled(cntx) ? "+" : "-";
        String infoEmailText = "\n\n\n----------------------\n" + cntx.getString(R.string.infoEmail);
        infoEmailText += "\nApp code: " + cntx.getPackageName();
        infoEmailText += "\n" + "Version" + isPro + cntx.getResources().getString(R.string.prefVersionS);
        return infoEmailText;
    }

    /**
     * Skips the dialogs: it records mode 2 and opens the store page with the same market-then-web
     * fallback.
     */
    public static void rateMe(Activity cntx) {
        TimeSettings.setShowMode(cntx, 2);
        final String appPackageName = cntx.getPackageName();
        try {
            cntx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            cntx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
