/* Stand-in for Huawei HMF's OnFailureListener (not served by any registry we reach). */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
