/* Stand-in for Huawei HMS Maps' HuaweiMapOptions (not served by any registry we reach): the default options. */
package com.huawei.hms.maps;

public final class HuaweiMapOptions {
    public HuaweiMapOptions() {
    }
}
