/*
 * Holds one code string and checks it against a fixed value.
 */
package com.solnevel.ktxcore.data.models;

public class ResponseMapboxToken {
    public String code;

    /**
     * This is a case-sensitive exact match; a null code yields false.
     */
    public boolean isTokenValid() {
        return code != null && code.equals("TokenValid");
    }
}
