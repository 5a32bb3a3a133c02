// Stand-in for the AMap (高德) map SDK's UI settings, com.amap.api.maps.UiSettings: not served here.
package com.amap.api.maps;

public final class UiSettings {
    private boolean myLocationButtonEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
