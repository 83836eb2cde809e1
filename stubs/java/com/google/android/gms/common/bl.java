// Stand-in for the Play Services internal certificate holder that az$1, bj$1 and bj$2 (the first
// commit's own files) extend: it keeps the bytes it is built with; subclasses answer b().
package com.google.android.gms.common;

abstract class bl extends j {

    private final byte[] a;

    bl(byte[] a) {
        this.a = a;
    }

    protected abstract byte[] b();
}
