// Stand-in for Google Play billing's SkuDetails: Google Play is not on these machines.
package org.cocos2dx.lua.iap;

public class SkuDetails {
    // The store's JSON for the product.
    final String mJson;

    /**
     * Unlike the real one, parses nothing.
     */
    public SkuDetails(String json) {
        mJson = json;
    }
}
