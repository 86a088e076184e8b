// Stand-in for MobSDK (com.mob), which no registry here serves: only the members the app calls.
package com.mob;

/** The result of an operation reported to MobSDK. */
public abstract class OperationCallback<T> {
    public void onComplete(T data) {
    }
}
