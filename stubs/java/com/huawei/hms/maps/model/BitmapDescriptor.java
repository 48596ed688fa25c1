/* Stand-in for Huawei HMS Maps' BitmapDescriptor (not served by any registry we reach): a marker image. */
package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
