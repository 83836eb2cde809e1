// Stand-in for the Play Services internal certificate-bytes holder that the first commit's own
// com/google/android/gms/common files (az, bj and their $ classes) extend through bl: a plain
// holder of the bytes it is built with, and the string-to-bytes helper they call.
package com.google.android.gms.common;

import java.nio.charset.Charset;

abstract class j {

    static byte[] a(String s) {
        return s.getBytes(Charset.forName("ISO-8859-1"));
    }
}
