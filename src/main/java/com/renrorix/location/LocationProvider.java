/*
 * Wraps Play-services location calls in RxJava Observables: a settings check, a stream of fixes
 * and reverse geocoding. Each subscription builds and connects its own GoogleApiClient through
 * connect(). That client calls back once connected, and the subscription's teardown disconnects
 * it. Most public methods past the request builders are aliases that return the same Observable as
 * the method they call.
 */
package com.renrorix.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.renrorix.location.geocoding.Geocoder;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Play-services location as Observables: the settings check, location updates and the address of
 * a location. Each subscription connects its own GoogleApiClient and disconnects it when
 * unsubscribed. The callbacks arrive on the main thread.
 */
public class LocationProvider {

    /**
     * The application context is kept so that a provider held longer than an Activity holds no
     * reference to it.
     */
    private final Context context;

    public LocationProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * One accurate fix, wanted within 10 seconds.
     */
    public static LocationRequest createLocationRequest() {
        // setNumUpdates(1) ends the request after the first fix. getUpdatedLocation with this
        // request therefore emits once and then stays open without completing.
        return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10000)
                .setFastestInterval(5000)
                .setNumUpdates(1);
    }

    /**
     * Same as createLocationRequest(), with a new request object on every call.
     */
    public static LocationRequest defaultRequest() {
        return createLocationRequest();
    }

    /**
     * Same as createLocationRequest(), with a new request object on every call.
     */
    public static LocationRequest createRequest() {
        return createLocationRequest();
    }

    /**
     * Emits the result of the settings check once, then completes. A result whose status is
     * RESOLUTION_REQUIRED can open the system dialog that fixes the settings.
     */
    public Observable<LocationSettingsResult> checkLocationSettings(final LocationSettingsRequest request) {
        // Nothing connects until subscription. Each subscriber gets its own client and its own
        // settings check.
        return Observable.create(new Observable.OnSubscribe<LocationSettingsResult>() {
            @Override
            public void call(final Subscriber<? super LocationSettingsResult> subscriber) {
                // connect() returns at once, and the check is sent only after the client reports
                // it is connected.
                final GoogleApiClient client = connect(subscriber, new Connected() {
                    @Override
                    public void onConnected(GoogleApiClient client) {
                        LocationServices.SettingsApi.checkLocationSettings(client, request)
                                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                                    @Override
                                    public void onResult(LocationSettingsResult result) {
                                        // The result arrives asynchronously, so it is dropped if
                                        // the subscriber left while the check was pending.
                                        if (!subscriber.isUnsubscribed()) {
                                            subscriber.onNext(result);
                                            // Completing ends the subscription, which runs the
                                            // teardown below and disconnects the client.
                                            subscriber.onCompleted();
                                        }
                                    }
                                });
                    }
                });
                // Registered right after connect(), so unsubscribing at any point, even before the
                // connection is made, disconnects the client.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        client.disconnect();
                    }
                }));
            }
        });
    }

    /**
     * Alias of checkLocationSettings.
     */
    public Observable<LocationSettingsResult> checkSettings(LocationSettingsRequest request) {
        return checkLocationSettings(request);
    }

    /**
     * Emits each fix that the request asks for, until unsubscribed.
     */
    public Observable<Location> getUpdatedLocation(final LocationRequest request) {
        return Observable.create(new Observable.OnSubscribe<Location>() {
            @Override
            public void call(final Subscriber<? super Location> subscriber) {
                // Built before connecting, so the teardown can remove this same listener instance.
                final LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(location);
                        }
                    }
                };
                // The updates request goes out only from onConnected, because the fused API needs
                // a connected client.
                final GoogleApiClient client = connect(subscriber, new Connected() {
                    @Override
                    public void onConnected(GoogleApiClient client) {
                        LocationServices.FusedLocationApi.requestLocationUpdates(client, request, listener);
                    }
                });
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        // Updates can be removed only through a connected client. If the
                        // subscription ends before the connection is made, or after it is lost,
                        // only the disconnect runs.
                        if (client.isConnected()) {
                            LocationServices.FusedLocationApi.removeLocationUpdates(client, listener);
                        }
                        client.disconnect();
                    }
                }));
            }
        });
    }

    /**
     * Alias of getUpdatedLocation.
     */
    public Observable<Location> requestUpdates(LocationRequest request) {
        return getUpdatedLocation(request);
    }

    /**
     * Emits the address of the location (null when none is known), then completes.
     */
    public Observable<String> reverseGeocode(Location location) {
        // Asks for only the best match. A null location throws here at call time, before any
        // Observable exists.
        return Geocoder.getAddress(context, location.getLatitude(), location.getLongitude(), 1);
    }

    /**
     * Alias of reverseGeocode.
     */
    public Observable<String> resolveLocation(Location location) {
        return reverseGeocode(location);
    }

    /**
     * Alias of reverseGeocode.
     */
    public Observable<String> getAddress(Location location) {
        return reverseGeocode(location);
    }

    /**
     * Alias of reverseGeocode.
     */
    public Observable<String> locate(Location location) {
        return reverseGeocode(location);
    }

    /**
     * Alias of reverseGeocode.
     */
    public Observable<String> map(Location location) {
        return reverseGeocode(location);
    }

    /**
     * Hands the connected client to the Observable that asked for it.
     */
    private interface Connected {
        void onConnected(GoogleApiClient client);
    }

    /**
     * Builds and connects a client whose connection goes to {@code connected} while the
     * subscriber is subscribed. A suspended or failed connection ends the subscriber with an error. The
     * caller disconnects it.
     */
    private GoogleApiClient connect(final Subscriber<?> subscriber, final Connected connected) {
        // The callbacks are built before the client exists. This one-element array is the
        // effectively final slot they read it from, and it is filled at holder[0] = client.
        final GoogleApiClient[] holder = new GoogleApiClient[1];
        final GoogleApiClient client = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        // Connection is asynchronous, so a subscriber that already left never
                        // starts a request.
                        if (!subscriber.isUnsubscribed()) {
                            connected.onConnected(holder[0]);
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        // A suspension ends the stream with an error. No reconnect is attempted
                        // here.
                        subscriber.onError(new IllegalStateException("Location connection suspended: " + cause));
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(new IllegalStateException("Location connection failed: " + result));
                        }
                    }
                })
                .build();
        // Set before connect(), so holder[0] is never null when onConnected runs.
        holder[0] = client;
        // Returns at once; the callbacks above report the outcome later.
        client.connect();
        return client;
    }
}
