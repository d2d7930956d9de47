/*
 * Declares the callback through which a location request reports either a fix or a failure
 * message.
 */
package com.evdefen.club.Controller.location.location;

import com.evdefen.club.Controller.location.bean.Latlng;

public interface IGeocoding {

    /** Result of a location request. */
    interface ISiLoResponseListener {
        void onSuccess(Latlng latlng);

        void onFail(String msg);
    }
}
