/* Stand-in for Huawei HMF's OnSuccessListener (not served by any registry we reach). */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
