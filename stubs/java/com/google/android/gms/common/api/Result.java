// Stand-in for Google Play Services' com.google.android.gms.common.api.Result: the outcome of a
// call, with its Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
