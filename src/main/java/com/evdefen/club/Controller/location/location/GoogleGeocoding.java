package com.evdefen.club.Controller.location.location;

/**
 * Location through the platform's own providers.
 */
public class GoogleGeocoding {

    public static class SiLoOption {
        private boolean gpsFirst;

        /** Ask the GPS provider before the network one. */
        public SiLoOption setGpsFirst(boolean gpsFirst) {
            this.gpsFirst = gpsFirst;
            return this;
        }

        public boolean isGpsFirst() {
            return gpsFirst;
        }
    }
}
