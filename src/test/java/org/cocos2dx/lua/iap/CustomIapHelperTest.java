/*
 * Runs CustomIapHelper against IabHelper, whose static fields decide whether a purchase is paid,
 * what is owned and which SKU details exist. Each test resets those fields and the bridge log. It
 * then puts a billing key into the app's meta-data and starts AppActivity, whose creation calls
 * InitIap.
 */
package org.cocos2dx.lua.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The started app with a billing key, which only tests give, so that purchases are on.
@RunWith(RobolectricTestRunner.class)
public class CustomIapHelperTest {
  private AppActivity activity;

  @Before
  public void start() {
    IabHelper.paid = false;
    IabHelper.owned.clear();
    IabHelper.skuDetails.clear();
    Cocos2dxLuaJavaBridge.calls.clear();
    // The key must be in the package's meta-data before setup, because InitIap runs during create.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("org.cocos2dx.lua")
        .applicationInfo.metaData.putString("com.google.app.base64EncodedPublicKey", "test-key");
    activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    idle();
  }

  private void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private Purchase owned(String sku) {
    Purchase purchase = new Purchase(sku);
    IabHelper.owned.add(purchase);
    return purchase;
  }

  @Test
  public void buyTellsLuaWhetherItWasPaidAndConsumesAllButTheUnconsumable() {
    CustomIapHelper.buy(activity, "coins", 7);
    idle();
    // An unpaid purchase tells Lua "false" and then releases the callback.
    assertEquals(Arrays.asList("call 7 false", "release 7"), Cocos2dxLuaJavaBridge.calls);

    IabHelper.paid = true;
    CustomIapHelper.buy(activity, "coins", 8);
    idle();
    CustomIapHelper.buy(activity, "noads", 9);
    idle();
    assertTrue(Cocos2dxLuaJavaBridge.calls.containsAll(Arrays.asList("call 8 true", "call 9 true")));
    assertEquals(1, IabHelper.owned.size());
    // Both paid purchases report "true"; coins is consumed, while noads stays owned.
    assertEquals("noads", IabHelper.owned.get(0).getSku());
  }

  @Test
  public void skuDetailsWaitForTheFirstInventoryThenReachLua() throws Exception {
    CustomIapHelper.InitIap(activity);
    // Before the first inventory has loaded, the request is refused.
    assertFalse(CustomIapHelper.getSkuDetail(new String[] {"coins"}, 3));
    idle();

    IabHelper.skuDetails.put("coins", new SkuDetails("{\"productId\":\"coins\",\"price\":\"$0.99\"}"));
    assertTrue(CustomIapHelper.getSkuDetail(new String[] {"coins"}, 4));
    idle();
    // The call comes first and the release second.
    assertEquals("release 4", Cocos2dxLuaJavaBridge.calls.get(1));
    String sent = Cocos2dxLuaJavaBridge.calls.get(0).substring("call 4 ".length());
    // The Lua payload is a JSON object keyed by SKU, and its values are the details as JSON text.
    assertEquals("$0.99", new JSONObject(new JSONObject(sent).getString("coins")).getString("price"));
  }

  @Test
  public void restoreConsumesOneOwnedConsumablePurchase() {
    Purchase vip = owned("vip");
    owned("coins");
    Purchase gems = owned("gems");
    CustomIapHelper.restore();
    idle();
    // Of the three owned items, only coins is consumed; vip and gems stay, in their order.
    assertEquals(Arrays.asList(vip, gems), IabHelper.owned);
  }
}
