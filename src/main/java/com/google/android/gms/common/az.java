/*
 * Holds array a with a single j entry: an az$1 built from the bytes j.a returns.
 */
package com.google.android.gms.common;

final class az {
	static final j[] a = { new az$1(j.a("")) };
}
