// Stand-in for the AMap (高德) map SDK's location source, com.amap.api.maps.LocationSource: not
// served here.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
