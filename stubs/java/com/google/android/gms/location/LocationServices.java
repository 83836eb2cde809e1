// Stand-in for Google Play Services' com.google.android.gms.location.LocationServices: the fused
// location provider and the settings check, answered from Android's LocationManager. A request
// of high accuracy needs the GPS provider; balanced or low power needs GPS or network; no power
// listens passively. A settings check that fails points at the system's location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProvider();

    public static final SettingsApi SettingsApi = new SettingsCheck();

    private LocationServices() {
    }

    static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The LocationManager provider that serves a request of this priority now, or null. */
    static String provider(LocationManager manager, int priority) {
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        switch (priority) {
            case LocationRequest.PRIORITY_HIGH_ACCURACY:
                return gps ? LocationManager.GPS_PROVIDER : null;
            case LocationRequest.PRIORITY_NO_POWER:
                return LocationManager.PASSIVE_PROVIDER;
            default:
                return network ? LocationManager.NETWORK_PROVIDER : gps ? LocationManager.GPS_PROVIDER : null;
        }
    }

    /** A result that is already known, handed to its callback on the main thread. */
    static final class Done<R extends Result> extends PendingResult<R> {
        private final R result;

        Done(R result) {
            this.result = result;
        }

        @Override
        public void setResultCallback(final ResultCallback<? super R> callback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }

    static final class FusedLocationProvider implements FusedLocationProviderApi {
        private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                final LocationListener listener) {
            final LocationManager manager = locationManager(client);
            String provider = provider(manager, request.getPriority());
            if (provider == null) {
                // Nothing serves this priority now: wait for whatever fix another provider gets.
                provider = LocationManager.PASSIVE_PROVIDER;
            }
            final int numUpdates = request.getNumUpdates();
            android.location.LocationListener platformListener = new android.location.LocationListener() {
                private int count;

                @Override
                public void onLocationChanged(Location location) {
                    if (++count >= numUpdates) {
                        removeLocationUpdates(manager, listener);
                    }
                    if (count <= numUpdates) {
                        listener.onLocationChanged(location);
                    }
                }
            };
            synchronized (listeners) {
                android.location.LocationListener old = listeners.put(listener, platformListener);
                if (old != null) {
                    manager.removeUpdates(old);
                }
            }
            // Listens to a single LocationManager provider, using the request's fastest interval
            // as the minimum time and no minimum distance. The fused provider blends sources and
            // paces fixes by the request's interval.
            manager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, platformListener,
                    Looper.getMainLooper());
            return new Done<>(new Status(LocationSettingsStatusCodes.SUCCESS));
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            removeLocationUpdates(locationManager(client), listener);
            return new Done<>(new Status(LocationSettingsStatusCodes.SUCCESS));
        }

        private void removeLocationUpdates(LocationManager manager, LocationListener listener) {
            android.location.LocationListener platformListener;
            synchronized (listeners) {
                platformListener = listeners.remove(listener);
            }
            if (platformListener != null) {
                manager.removeUpdates(platformListener);
            }
        }
    }

    static final class SettingsCheck implements SettingsApi {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                LocationSettingsRequest locationSettingsRequest) {
            LocationManager manager = locationManager(client);
            int code = LocationSettingsStatusCodes.SUCCESS;
            // The request's alwaysShow is never read here, so it changes nothing. In Play Services
            // it changes the dialog that is offered.
            for (LocationRequest request : locationSettingsRequest.getLocationRequests()) {
                if (provider(manager, request.getPriority()) != null) {
                    continue;
                }
                boolean hasGps = manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
                boolean hasNetwork = manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
                boolean fixable = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                        ? hasGps : hasGps || hasNetwork;
                if (!fixable) {
                    code = LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE;
                    break;
                }
                code = LocationSettingsStatusCodes.RESOLUTION_REQUIRED;
            }
            Status status;
            if (code == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                Context context = client.getContext();
                // The resolution here opens the system location settings screen, whereas Play
                // Services' resolution shows its own dialog for turning location on.
                PendingIntent resolution = PendingIntent.getActivity(context, 0,
                        new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                        PendingIntent.FLAG_IMMUTABLE);
                status = new Status(code, resolution);
            } else {
                status = new Status(code);
            }
            return new Done<>(new LocationSettingsResult(status));
        }
    }
}
