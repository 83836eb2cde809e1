package com.renrorix.location.geocoding;

import android.content.Context;
import android.location.Address;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Reverse geocoding through Android's Geocoder, as an Observable.
 */
public final class Geocoder {

    private Geocoder() {
    }

    /**
     * Emits the address of the first match, then completes. It emits null when nothing matches;
     * a geocoder failure is an error. The lookup runs on the subscribing thread, so subscribe on
     * a background scheduler.
     */
    public static Observable<String> getAddress(final Context context, final double latitude,
                                                final double longitude, final int maxResults) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    List<Address> addresses = new android.location.Geocoder(context)
                            .getFromLocation(latitude, longitude, maxResults);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(addresses == null || addresses.isEmpty()
                                ? null : format(addresses.get(0)));
                        subscriber.onCompleted();
                    }
                } catch (IOException | IllegalArgumentException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * The locality and the administrative area ("Mapo-gu, Seoul"), or the first address line when
     * neither is known.
     */
    static String format(Address address) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{address.getLocality(), address.getAdminArea()}) {
            if (!TextUtils.isEmpty(part) && sb.indexOf(part) < 0) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(part);
            }
        }
        if (sb.length() == 0 && address.getMaxAddressLineIndex() >= 0) {
            return address.getAddressLine(0);
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
