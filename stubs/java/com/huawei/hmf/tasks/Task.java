/*
 * Stand-in for Huawei HMF's Task (com.huawei.hmf.tasks; not served by any registry we reach).
 * The result of an asynchronous HMS call. Listeners run on the main thread once the task is
 * complete, as in HMS; a TaskCompletionSource completes it.
 */
package com.huawei.hmf.tasks;

import android.app.Activity;

public abstract class Task<TResult> {

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    /** The listener is dropped when the activity is finishing by the time the result arrives. */
    public abstract Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
