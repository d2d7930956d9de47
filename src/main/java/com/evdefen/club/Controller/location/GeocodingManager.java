/*
 * Asks the platform LocationManager for the device position and reports it once to an
 * ISiLoResponseListener. Providers are tried either GPS then network or network then GPS, as
 * GeoOption sets, and disabled ones are skipped. The first enabled provider with a cached fix
 * answers at once; otherwise that provider is asked for one fresh fix, delivered on the main
 * looper. If no provider is enabled, or location permission is missing, onFail gets a message
 * instead.
 */
package com.evdefen.club.Controller.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.evdefen.club.Controller.location.bean.Latlng;
import com.evdefen.club.Controller.location.location.GoogleGeocoding;
import com.evdefen.club.Controller.location.location.IGeocoding;

/**
 * Finds the device position with the platform LocationManager: the last known fix of the first
 * enabled provider (GPS or network, in the order the option asks), or else its next fix.
 */
public class GeocodingManager {

    private final Context context;
    private final GeoOption option;

    public GeocodingManager(Context context, GeoOption option) {
        this.context = context;
        this.option = option;
    }

    public void start(final IGeocoding.ISiLoResponseListener listener) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without a SiLoOption the network provider is asked first.
        boolean gpsFirst = option.option != null && option.option.isGpsFirst();
        String[] providers = gpsFirst
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        try {
            for (String provider : providers) {
                // For example, with GPS first but GPS turned off, GPS is skipped and the network
                // provider is tried.
                if (!lm.isProviderEnabled(provider)) {
                    continue;
                }
                Location last = lm.getLastKnownLocation(provider);
                if (last != null) {
                    listener.onSuccess(new Latlng(last.getLatitude(), last.getLongitude(), provider));
                    return;
                }
                // Only the first enabled provider is asked for a fresh fix. The method returns
                // right after, so the loop never moves on to the next provider.
                lm.requestSingleUpdate(provider, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // The fix's own provider name is used here, not the loop variable.
                        listener.onSuccess(new Latlng(location.getLatitude(), location.getLongitude(), location.getProvider()));
                    }
                }, Looper.getMainLooper());
                return;
            }
            listener.onFail("定位服务未开启");
        } catch (SecurityException e) {
            listener.onFail("没有定位权限");
        }
    }

    public static class GeoOption {
        private GoogleGeocoding.SiLoOption option;

        /** The locating service; every type is served by the platform LocationManager here. */
        public GeoOption setGeoType(int geoType) {
            return this;
        }

        public GeoOption setOption(GoogleGeocoding.SiLoOption option) {
            this.option = option;
            return this;
        }
    }
}
