// Stand-in for Google Play billing's IabResult: Google Play is not on these machines.
package org.cocos2dx.lua.iap;

public class IabResult {
    private final int response;

    /**
     * Drops message; the real class keeps it.
     */
    public IabResult(int response, String message) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
