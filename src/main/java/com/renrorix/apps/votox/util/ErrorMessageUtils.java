package com.renrorix.apps.votox.util;

import com.renrorix.apps.votox.R;

import retrofit.RetrofitError;

public class ErrorMessageUtils {

    /**
     * A network failure, an unexpected failure and an HTTP 500 have their own messages; any other
     * error gets defaultRes.
     */
    public static int getErrorStringRes(Throwable error, int defaultRes) {
        if (error instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) error;
            if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                return R.string.error_network;
            } else if (retrofitError.getKind() == RetrofitError.Kind.UNEXPECTED) {
                return R.string.error_unknown;
            } else if (retrofitError.getResponse().getStatus() == 500) {
                return R.string.error_internal_server;
            }
        }
        return defaultRes;
    }
}
