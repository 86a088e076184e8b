// Stand-in for MobSDK (com.mob), which no registry here serves: only the members the app calls.
package com.mob;

/** There is no MobTech service to report to here: the answer is acknowledged to the callback. */
public class MobSDK {
    /**
     * granted is ignored here; the library reports it.
     */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
