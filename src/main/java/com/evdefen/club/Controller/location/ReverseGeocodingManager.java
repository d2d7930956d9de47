/*
 * Looks up the address of a Latlng on a new background thread with the platform Geocoder and takes
 * only the first match. It writes that match's locality and sub-locality into the same Latlng
 * object. The result is posted through a main-looper Handler to the listener set by
 * addReGeListener, which must be set before reGeToAddress runs, together with the ReGeOption type
 * so the caller can tell requests apart. When nothing is found or the lookup throws, onFail
 * receives a message instead.
 */
package com.evdefen.club.Controller.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evdefen.club.Controller.location.bean.Latlng;
import com.evdefen.club.Controller.location.regelocation.IReGe;

import java.util.List;
import java.util.Locale;

/**
 * Turns a fix into its city and district with the platform Geocoder (for every type: the web
 * geocoding services are not used). The lookup runs off the main thread and the listener is
 * called on the main thread.
 */
public class ReverseGeocodingManager {

    private final Context context;
    private final ReGeOption option;
    /**
     * Bound to the main looper, so both callbacks run on the UI thread even though the lookup does
     * not.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only one listener is kept, and a later call to addReGeListener replaces the earlier one.
     */
    private IReGe.IReGeListener listener;

    public ReverseGeocodingManager(Context context, ReGeOption option) {
        this.context = context;
        this.option = option;
    }

    public void addReGeListener(IReGe.IReGeListener listener) {
        this.listener = listener;
    }

    public void reGeToAddress(final Latlng latlng) {
        // Geocoder lookups block, so each request runs on its own new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error;
                try {
                    // Asks for at most one address.
                    List<Address> addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(latlng.getLatitude(), latlng.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        // This changes the caller's own Latlng. City and district stay null when
                        // the address lacks them.
                        latlng.setCity(addresses.get(0).getLocality());
                        latlng.setSublocality(addresses.get(0).getSubLocality());
                        if (option.islog) {
                            Log.i("ReverseGeocoding", latlng.toString());
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(option.reGeType, latlng);
                            }
                        });
                        // Returning here skips the failure post, so each request calls the
                        // listener exactly once.
                        return;
                    }
                    error = "未找到地址";
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null".
                    error = String.valueOf(e.getMessage());
                }
                // The error is copied into a final local so the anonymous Runnable can capture it.
                final String message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(option.reGeType, message);
                    }
                });
            }
        }).start();
    }

    public static class ReGeOption {
        /**
         * Handed back unchanged in every callback as the state or code argument.
         */
        private int reGeType;
        private boolean islog;

        public ReGeOption setReGeType(int reGeType) {
            this.reGeType = reGeType;
            return this;
        }

        /** Request signing of the web services; the platform Geocoder needs none. */
        public ReGeOption setSn(boolean sn) {
            return this;
        }

        /** Logs each address found. */
        public ReGeOption setIslog(boolean islog) {
            this.islog = islog;
            return this;
        }
    }
}
