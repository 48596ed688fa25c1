/* Stand-in for Huawei HMS's AAIDResult (not served by any registry we reach): the anonymous app id. */
package com.huawei.hms.aaid.entity;

public class AAIDResult {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
