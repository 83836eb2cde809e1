/*
 * Subclass of bl that passes its byte array to bl's constructor and returns a new j.a result from
 * b on each call.
 */
package com.google.android.gms.common;

final class bj$1 extends bl
{
    bj$1(final byte[] array) {
        super(array);
    }
    
    @Override
    protected final byte[] b() {
        return j.a("");
    }
}
