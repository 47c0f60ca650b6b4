// Stand-in for Google Play billing's Purchase: Google Play is not on these machines.
package org.cocos2dx.lua.iap;

public class Purchase {
    private final String sku;

    /**
     * The real one parses purchase JSON.
     */
    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
