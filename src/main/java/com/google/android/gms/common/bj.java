/*
 * Holds array a with two j entries, bj$1 then bj$2, each built from bytes that j.a returns.
 */
package com.google.android.gms.common;

final class bj {
	static final j[] a = { new bj$1(j.a("")),
			new bj$2(j.a("")) };
}
