/*
 * Subclass of bl that hands its byte array to bl's constructor and supplies another byte array
 * through b, fetched by calling j.a on every call.
 */
package com.google.android.gms.common;

final class az$1 extends bl
{
    az$1(final byte[] array) {
        super(array);
    }
    
    @Override
    protected final byte[] b() {
        return j.a("");
    }
}
