/*
 * Holds a single string field named EC, which is null until set.
 */
package com.solnevel.ktxcore.data.models;

public class PingResponse {

    public String EC;

    public String getEC() {
        return EC;
    }

    public void setEC(String EC) {
        this.EC = EC;
    }
}
