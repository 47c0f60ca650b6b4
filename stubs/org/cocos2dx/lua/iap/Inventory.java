// Stand-in for Google Play billing's Inventory: Google Play is not on these machines.
package org.cocos2dx.lua.iap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
    final List<Purchase> purchases = new ArrayList<Purchase>();
    final Map<String, SkuDetails> details = new HashMap<String, SkuDetails>();

    public List<Purchase> getAllPurchases() {
        return new ArrayList<Purchase>(purchases);
    }

    // null when the store gave no details for sku.
    public SkuDetails getSkuDetails(String sku) {
        return details.get(sku);
    }
}
