/*
 * An activity that sells one in-app product through the Play Billing library, or only shows the
 * has-pro state when the stored flag already says pro. If pro is not set, it builds a
 * BillingClient and connects. After a successful setup it first checks the in-app purchases
 * already owned, and asks for the product's details only when none of them is PURCHASED. The
 * details enable the buy button and show the price. Purchases from the billing flow and from that
 * check go through one handler, which either acknowledges the purchase or grants pro; granting
 * stores the flag, shows a toast and relaunches the launch activity.
 */
package taltelin.mcardio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

import taltelin.mcardio.classes.Money;
import taltelin.mcardio.helpers.Utils;

public class Money2 extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Intent extra key. onCreate tests only whether it is present, never its value, to mark a
     * launch made through Check.
     */
    private static final String checkPurchases = "checkPurchases";
    @BindView(R.id.m2Open)
    Button money2Button;
    @BindView(R.id.m2Coffee)
    TextView m2Coffee;
    @BindView(R.id.m2Price)
    TextView m2Price;
    @BindView(R.id.m2BRestore)
    TextView m2BRestore;
    /**
     * restoring is true only when the screen was opened by Check. It decides whether a null
     * purchase list produces a toast.
     */
    boolean restoring = false, showPrice = true;
    /**
     * Read once in onCreate. setProEnabledUI acts only while it is true.
     */
    private boolean isProEnabled;
    /**
     * Stays null until initMoney. When pro was already enabled it is never built, so onDestroy
     * skips endConnection.
     */
    private BillingClient billingClient = null;
    /**
     * Set by updateUI once the product query answers. While it is null, tapping the buy button
     * shows the billing-unavailable toast.
     */
    private SkuDetails skuDetails = null;

    /**
     * Opens this screen with a slide-in animation. finish and onBackPressed play the reverse
     * animation.
     */
    public static void Start(Activity activity) {
        Intent iStart = new Intent(activity, Money2.class);
        activity.startActivity(iStart);
        activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
    }

    /**
     * Same as Start, but adds the checkPurchases extra so onCreate sets restoring.
     */
    public static void Check(Activity activity) {
        Intent iStart = new Intent(activity, Money2.class);
        iStart.putExtra(checkPurchases, true);
        activity.startActivity(iStart);
        activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
    }

    /*Opened by Dialogs once every free workout is done*/
    public static void StartCompletedAll(Activity activity) {
        Utils.toast(activity, activity.getString(R.string.money2CompletedAll));
        Start(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow reaches onOptionsItemSelected as android.R.id.home, which calls finish.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_money2);
        setTitle(R.string.app_name);
        // Must follow setContentView, because the binding finds the views in the window's decor
        // view.
        ButterKnife.bind(this);
        isProEnabled = Money.isProEnabled(this);
        // When pro is already set, no billing client is created and no click listeners are
        // attached.
        if (isProEnabled) {
            setProEnabledUI();
        } else {
            String restoreText = getString(R.string.restorePurchases);
            SpannableString restoreTextSS = new SpannableString(restoreText);
            restoreTextSS.setSpan(new UnderlineSpan(), 0, restoreText.length(), 0);
            m2BRestore.setText(restoreTextSS);

            restoring = getIntent().hasExtra(checkPurchases);
            // The button stays disabled until updateUI receives product details, so no purchase
            // can start before a price is known.
            money2Button.setEnabled(false);
            // initMoney must run before connectMoney, which does nothing while billingClient is
            // null.
            initMoney();
            connectMoney();
            money2Button.setOnClickListener(v -> {
                if (skuDetails != null) {
                    BillingFlowParams billingFlowParams = com.android.billingclient.api.BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();
                    // If the client is not ready, the tap does nothing.
                    if (billingClient != null && billingClient.isReady()) {
                        billingClient.launchBillingFlow(this, billingFlowParams);
                    }
                } else {
                    errorMoney();
                }
            });

            // This link only shows the no-purchase toast. Earlier purchases are found by the check
            // that runs after each successful billing setup.
            m2BRestore.setOnClickListener(v -> {
                if (!isFinishing()) {
                    Utils.toast(Money2.this, getString(R.string.pro_toast_no));
                }
            });
        }
    }

    /**
     * Does nothing unless isProEnabled is true. It writes the flag back through Money, replaces
     * the price text with the has-pro message and hides the purchase controls.
     */
    void setProEnabledUI() {
        if (isProEnabled) {
            Money.setProEnabled(this);
            m2Price.setText(R.string.money2HasPro);
            money2Button.setVisibility(View.INVISIBLE);
            m2Coffee.setVisibility(View.INVISIBLE);
            m2BRestore.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Like every toast here, it is skipped while the activity is finishing.
     */
    void errorMoney() {
        if (!isFinishing()) {
            Utils.toast(Money2.this, getString(R.string.money2NoIab));
        }
    }

    void initMoney() {
        // With pending purchases enabled, purchases in the PENDING state are delivered and reach
        // the pending branch of handleNonConcumablePurchase.
        billingClient = BillingClient.newBuilder(Money2.this)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    /**
     * Starts the package's launch activity with CLEAR_TOP, so if that activity is already in the
     * task, everything above it, this screen included, is removed. Does nothing when finishing or
     * when there is no launch intent.
     */
    private void restartDialog() {
        if (!isFinishing()) {
            Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (mStartActivity != null) {
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mStartActivity);
            }
        }
    }

    void connectMoney() {
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Any code other than OK leaves the buy button disabled and no price shown.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.d("sosm", "Setup Billing Done");
                        // The product query is skipped only when an owned purchase is PURCHASED.
                        // That case grants pro instead.
                        if (!getMadePurchasesBefore()) {
                            getProductMoney();
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    /**
     * Uses the synchronous queryPurchases and returns true at the first PURCHASED entry. For
     * example, with a list of [PENDING, PURCHASED] it shows the pending toast, then acknowledges
     * or grants the second and returns true. It returns false when the client is not ready.
     */
    boolean getMadePurchasesBefore() {
        boolean hasProBefore = false;
        if (billingClient != null && billingClient.isReady()) {
            Purchase.PurchasesResult queryPurchase = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            if (queryPurchase.getPurchasesList() != null) {
                for (Purchase currentPurchase : queryPurchase.getPurchasesList()) {
                    if (handleNonConcumablePurchase(currentPurchase)) {
                        hasProBefore = true;
                        break;
                    }
                }
            } else {
                // Only a null list triggers this toast. An empty list gives no message even when
                // restoring.
                if (restoring && !isFinishing()) {
                    Utils.toast(Money2.this, getString(R.string.pro_toast_no));
                }
            }
        }
        return hasProBefore;
    }

    /**
     * Returns true for any PURCHASED purchase, acknowledged or not. For an unacknowledged one, pro
     * is granted only later, in the acknowledgement callback. PENDING shows a toast, and every
     * other state returns false.
     */
    private boolean handleNonConcumablePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                acknowledgePurchase(purchase);
            } else {
                // Grant entitlement to the user.
                openPro();
            }
            return true;
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            if (!isFinishing()) {
                Utils.toast(Money2.this, "Purchase is Pending. Please complete Transaction");
            }
        }
        return false;
    }

    /**
     * The acknowledgement is asynchronous. A non-zero result, or a null client, leaves pro off and
     * the purchase unacknowledged.
     */
    private void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams.Builder acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken());
        if (billingClient != null) {
            billingClient.acknowledgePurchase(acknowledgePurchaseParams.build(), billingResult -> {
                // 0 is success
                if (billingResult.getResponseCode() == 0) {
                    // Grant entitlement to the user.
                    openPro();
                }
            });
        }
    }

    /**
     * The flag is stored before the relaunch, so the restarted screens already see pro enabled.
     */
    private void openPro() {
        Money.setProEnabled(this);
        if (!isFinishing()) {
            Utils.toast(Money2.this, getString(R.string.money2HasPro));
        }
        restartDialog();
    }

    void getProductMoney() {
        ArrayList<String> skuList = new ArrayList<>();
        // Only the single SKU from Money.getSKU is requested, as an INAPP type.
        skuList.add(Money.getSKU());
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP);
        if (billingClient != null) {
            billingClient.querySkuDetailsAsync(params.build(),
                    (billingResult, skuDetailsList) -> {
                        // With one SKU requested, the list normally holds one item. If there were
                        // more, each updateUI call would overwrite skuDetails and the price, so
                        // the last item would win.
                        if (billingResult.getResponseCode() == 0 && skuDetailsList != null && skuDetailsList.size() > 0) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                updateUI(skuDetails);
                            }
                        }
                    });
        }
    }

    /**
     * Enables the buy button and shows the store's formatted price string.
     */
    private void updateUI(SkuDetails skuDetails) {
        if (skuDetails != null) {
            this.skuDetails = skuDetails;
            money2Button.setEnabled(true);
            m2Price.setText(skuDetails.getPrice());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A client that never became ready is not ended here.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // OK with a null list is ignored. Each purchase is handled separately, so a pending one
        // shows its toast.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handleNonConcumablePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            // Reconnecting reruns the whole setup path, including the owned-purchase check.
            connectMoney();
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Reruns the owned-purchase check so that an item already owned grants pro. The
            // boolean result is not needed here.
            getMadePurchasesBefore();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true without inflating anything, so there are no menu items. The up arrow is still
     * handled by onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
