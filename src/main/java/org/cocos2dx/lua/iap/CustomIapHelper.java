/*
 * Connects in-app billing to Lua scripts through one static instance that holds an IabHelper, so
 * every static entry point does nothing until setup has succeeded. InitIap reads the public key,
 * starts setup and, on success, runs a first inventory query. Each finished inventory query
 * consumes at most one owned purchase whose id is not in the unconsumable list. buy and
 * getSkuDetail store a Lua function handle in a static field, start an asynchronous billing call,
 * and their listeners later call that function on the GL thread and release it. getSkuDetail only
 * starts after an inventory query has finished.
 */
package org.cocos2dx.lua.iap;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.BasePlatform;
import org.cocos2dx.lua.GameParams;
import org.cocos2dx.lua.pluginHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomIapHelper {
    public static final String TAG = "iapHelper";
    public final static String PRODUCT_IAP_UNCOMSUME = "PRODUCT_IAP_UNCOMSUME";

    private static CustomIapHelper instance = null;
    /**
     * Ids of the latest getSkuDetail request, kept so mQuerySKUListerner can key its JSON result
     * by the same ids.
     */
    static List<String> Lids = null;
    static String[] unconsumeList = null;
    /**
     * Becomes true when any inventory query returns, even a failed one. getSkuDetail refuses to
     * start while it is false and clears it when it starts a query.
     */
    private boolean alreadyFinishInventory = false;

    IabHelper mHelper = null;
    /**
     * Lua function handles, with 0 meaning none held; each handle is released once, either after
     * it is called or when a newer one replaces it.
     */
    static int buyCallback = 0;
    static int getSkuDetailCallback = 0;

    private CustomIapHelper() {

    }

    public static void InitIap(Activity _mActivity) {
        String str_uncomsume = GameParams.getStringFromXml(pluginHelper.getActivity(), PRODUCT_IAP_UNCOMSUME);
        // The preference holds product ids joined by commas. For example, "vip,noads" gives two
        // ids, and purchases of those ids are never consumed. Sorted for Arrays.binarySearch.
        unconsumeList = str_uncomsume.split(",");
        Arrays.sort(unconsumeList);

        try {
            // With an empty key no instance is created, so buy, restore and getSkuDetail do
            // nothing and getSkuDetail returns false.
            String base64EncodedPublicKey = BasePlatform.readAppMetaValue(_mActivity, "com.google.app.base64EncodedPublicKey");

            if (!TextUtils.isEmpty(base64EncodedPublicKey)) {
                instance = new CustomIapHelper();
                instance.mHelper = new IabHelper(_mActivity, base64EncodedPublicKey);
                instance.mHelper.enableDebugLogging(true);
                instance.mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    public void onIabSetupFinished(IabResult result) {
                        // A failed setup drops the instance, which turns every later call into a
                        // no-op.
                        if (!result.isSuccess()) {
                            if (instance != null && instance.mHelper != null) {
                                instance.mHelper = null;
                                instance = null;
                            }
                            return;
                        }

                        if (instance != null && instance.mHelper != null) {
                            // Finishing this first query sets alreadyFinishInventory, which
                            // getSkuDetail needs before it will run.
                            instance.mHelper.queryInventoryAsync(instance.mGotInventoryListener);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception during setup also leaves no helper, the same as a missing key.
            if (instance != null) {
                instance.mHelper = null;
            }
            instance = null;
            Log.d(TAG, "miss goog_public_key");
        }
    }

    public static void onDestroy() {
        if (instance != null && instance.mHelper != null) {
            instance.mHelper.dispose();
            instance.mHelper = null;
            instance = null;
        }
    }

    /**
     * The hosting activity must forward its results here so the helper can finish a purchase flow
     * started by buy.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (instance != null && instance.mHelper != null)
            instance.mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public static void buy(final Activity _mActivity, final String productId, final int _luaBuyCallback) {
        if( instance != null && instance.mHelper != null) {
            // The earlier Lua function is released before it is replaced, so an unanswered buy
            // does not keep holding its handle. If billing isn't set up, the new callback is
            // neither stored nor called.
            if (buyCallback != 0)
            {
                Cocos2dxLuaJavaBridge.releaseLuaFunction(buyCallback);
                buyCallback = 0;
            }
            buyCallback = _luaBuyCallback;
            instance.mHelper.launchPurchaseFlow(_mActivity, productId, 10001, instance.mPurchaseFinishedListener, "");
        }
    }

    /**
     * Re-runs the inventory query, which consumes at most one consumable owned purchase per run.
     */
    public static void restore() {
        if( instance != null && instance.mHelper != null) {
            instance.mHelper.queryInventoryAsync(instance.mGotInventoryListener);
        }
    }

    public static boolean getSkuDetail(String[] productIds, int _luaGetSkuDetailCallback) {
        if( instance != null && instance.mHelper != null) {
            // Returns false while no inventory query has finished since the last detail request,
            // so callers must retry later.
            if (!instance.alreadyFinishInventory) {
                return false;
            }
            Lids = new ArrayList<String>();

            for (String _productID : productIds) {
                Lids.add(_productID);
            }
            // Cleared here so that a second call is refused until this query's listener sets the
            // flag again.
            instance.alreadyFinishInventory = false;

            if (getSkuDetailCallback != 0)
            {
                Cocos2dxLuaJavaBridge.releaseLuaFunction(getSkuDetailCallback);
                getSkuDetailCallback = 0;
            }
            getSkuDetailCallback = _luaGetSkuDetailCallback;

            instance.mHelper.queryInventoryAsync(true, Lids,instance.mQuerySKUListerner);

            return true;

        } else {
            return false;
        }
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, final Inventory inventory) {
            if (instance != null) {
                // The flag is set before the disposal and failure checks, so a failed query still
                // lets getSkuDetail run.
                instance.alreadyFinishInventory = true;
            }
            // Have we been disposed of in the meantime? If so, quit.
            if (instance == null || instance.mHelper == null)
    			return;
            // Is it a failure?
            if (result.isFailure()) {
                return;
            }

            // Consume the first owned purchase that is not in the unconsumable list
            for (Purchase _consumePurchase : inventory.getAllPurchases()) {
                if (unconsumeList != null && Arrays.binarySearch(unconsumeList, _consumePurchase.getSku()) >= 0) {
                    continue;
                } else {
                    instance.mHelper.consumeAsync(_consumePurchase, instance.mConsumeFinishedListener);
                    break;
                }
            }
        }
    };

    IabHelper.QueryInventoryFinishedListener mQuerySKUListerner = new IabHelper.QueryInventoryFinishedListener() {

        @Override
        public void onQueryInventoryFinished(IabResult result,
                                             final Inventory inv) {
            if (instance != null) {
                instance.alreadyFinishInventory = true;
            }
            if (instance == null || instance.mHelper == null)
                return;
            if (result.isFailure()) {
                return;
            } else {
                final JSONObject inf = new JSONObject();

                // Builds an object keyed by id. For example, ids a and b give {"a": detailsOfA,
                // "b": detailsOfB}.
                for (String _skuID : Lids) {
                    try {
                    	inf.put(_skuID, inv.getSkuDetails(_skuID).mJson);
					} catch (JSONException e) {
						e.printStackTrace();
					}catch (Exception e) {
						e.printStackTrace();
						return;
						
					}
                }
                if ( getSkuDetailCallback != 0 )
                {
                    ((Cocos2dxActivity)pluginHelper.getActivity()).getGLSurfaceView().queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(getSkuDetailCallback, inf.toString());
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(getSkuDetailCallback);
                            // Reset so the next request does not release this handle a second
                            // time.
                            getSkuDetailCallback = 0;
                        }
                    });
                }
            }
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // The success branch needs a live helper and a non-failed result. Every other case,
            // including disposal during the purchase, reports "false".
            if (instance != null && instance.mHelper != null && !result.isFailure())
            {
                // report success to Lua, then consume the purchase unless it is unconsumable
                if (buyCallback != 0)
                {
                    ((Cocos2dxActivity)pluginHelper.getActivity()).getGLSurfaceView().queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(buyCallback, "true");
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(buyCallback);
                            buyCallback = 0;
                        }
                    });
                }
                // Unconsumable ids stay owned. Any other sku is consumed right after success is
                // reported.
                if (unconsumeList == null || Arrays.binarySearch(unconsumeList, purchase.getSku()) < 0) {
                    instance.mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }
            }
            else
            {

                if (buyCallback != 0)
                {
                    ((Cocos2dxActivity)pluginHelper.getActivity()).getGLSurfaceView().queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(buyCallback, "false");
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(buyCallback);
                            buyCallback = 0;
                        }
                    });
                }
            }

        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // The consumption result is ignored.
        public void onConsumeFinished(Purchase purchase, IabResult result) {

        }
    };
}
