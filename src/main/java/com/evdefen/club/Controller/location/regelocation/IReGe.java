package com.evdefen.club.Controller.location.regelocation;

import com.evdefen.club.Controller.location.bean.Latlng;

public interface IReGe {

    /** Result of a reverse geocoding request; state and code are the request's geocoder type. */
    interface IReGeListener {
        void onSuccess(int state, Latlng latlng);

        void onFail(int code, String error);
    }
}
