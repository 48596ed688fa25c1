/*
 * Parameterless callback invoked when an operation finishes, carrying no result.
 */
package com.solnevel.ktxcore.sdk.interfaces;

public interface OnCompleteListener {
    void onComplete();
}
