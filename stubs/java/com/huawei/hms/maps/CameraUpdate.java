/*
 * Stand-in for Huawei HMS Maps' CameraUpdate (not served by any registry we reach): a change of
 * the camera, made by CameraUpdateFactory and applied by HuaweiMap.
 */
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;

public final class CameraUpdate {
    /** Computes the new camera from the current one and the map's size in pixels. */
    interface Transform {
        CameraPosition apply(CameraPosition current, int width, int height, float density);
    }

    final Transform transform;

    CameraUpdate(Transform transform) {
        this.transform = transform;
    }
}
