// Stand-in for Google Play billing's IabHelper: Google Play is not on these machines. It answers
// unpaid: setup succeeds, an inventory holds no purchases and no product details, and a purchase
// flow ends in failure. Only a test's own call may set paid, owned purchases or product details.
// Answers arrive later on the main thread, as the store's would.
package org.cocos2dx.lua.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    public static boolean paid = false;
    public static final List<Purchase> owned = new ArrayList<Purchase>();
    public static final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLogging = false;
    private boolean disposed = false;

    /**
     * Context and key are ignored, so no purchase signature is ever checked, unlike the real
     * helper.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    // Runs the answer on the main thread unless the helper is disposed by then.
    private void answer(final String what, final Runnable answer) {
        handler.post(new Runnable() {
            public void run() {
                if (!disposed) {
                    if (debugLogging) {
                        Log.d("IabHelper", what);
                    }
                    answer.run();
                }
            }
        });
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        answer("setup", new Runnable() {
            public void run() {
                // Always succeeds without binding a billing service; the real setup can fail.
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener) {
        // No setup check here; the real helper throws IllegalStateException before setup has
        // finished.
        final Inventory inv = new Inventory();
        inv.purchases.addAll(owned);
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                if (skuDetails.containsKey(sku)) {
                    inv.details.put(sku, skuDetails.get(sku));
                }
            }
        }
        answer("inventory " + inv.purchases.size() + " purchases", new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
            }
        });
    }

    // No store activity is started, so the flow ends here: unpaid unless a test set paid.
    public void launchPurchaseFlow(Activity act, final String sku, int requestCode, final OnIabPurchaseFinishedListener listener, String extraData) {
        answer("purchase " + sku + (paid ? " paid" : " unpaid"), new Runnable() {
            public void run() {
                if (!paid) {
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Not paid."), null);
                    return;
                }
                Purchase purchase = new Purchase(sku);
                owned.add(purchase);
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success."), purchase);
            }
        });
    }

    // The stand-in starts no store activity, so no activity result is its own.
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        owned.remove(purchase);
        answer("consume " + purchase.getSku(), new Runnable() {
            public void run() {
                listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
            }
        });
    }

    public void dispose() {
        // Only silences answers not yet run; the real helper also unbinds its service and throws
        // on later calls.
        disposed = true;
    }
}
