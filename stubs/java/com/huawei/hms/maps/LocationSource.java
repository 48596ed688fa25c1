/* Stand-in for Huawei HMS Maps' LocationSource (not served by any registry we reach); the project uses its listener. */
package com.huawei.hms.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
