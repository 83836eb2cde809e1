/*
 * Exposes GooglePlayServicesUtil's version code as constant a and creates instance b once, when
 * the class loads.
 */
package com.google.android.gms.common;

public class b_2 {
	public static final int a = GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE;
	private static final b_2 b = new b_2();

	b_2() {
	}
}
