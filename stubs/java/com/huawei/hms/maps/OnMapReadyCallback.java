/* Stand-in for Huawei HMS Maps' OnMapReadyCallback (not served by any registry we reach). */
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
