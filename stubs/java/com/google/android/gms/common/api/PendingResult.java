// Stand-in for Google Play Services' com.google.android.gms.common.api.PendingResult: the
// result of a call, handed to a callback on the main thread.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {

    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
