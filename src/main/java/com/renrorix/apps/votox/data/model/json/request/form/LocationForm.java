package com.renrorix.apps.votox.data.model.json.request.form;

/**
 * A place sent to the server; null coordinates are left out of the JSON.
 */
public class LocationForm {

    public final Double latitude, longitude;
    public final String address;

    public LocationForm(Double latitude, Double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }
}
