/*
 * Stand-in for the Facebook SDK's CallbackManager (Facebook's service can't be reached here): the
 * activity hands its results to it, and it passes them to the login callbacks registered on it.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
