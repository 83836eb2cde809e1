package com.renrorix.apps.votox.util;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneNumberUtils;

import com.renrorix.apps.votox.BuildConfig;

import java.util.Locale;

public class SupportUtils {

    /**
     * A phone number in the form usual for it, e.g. "+82 10-1234-5678" for "+821012345678";
     * a number that cannot be formatted is returned as it is.
     */
    public static String formatPhoneNumber(String phoneNumber) {
        String formatted = PhoneNumberUtils.formatNumber(phoneNumber, Locale.getDefault().getCountry());
        return formatted != null ? formatted : phoneNumber;
    }

    /**
     * Appended to a question for the support team: the app version, Android release and device.
     */
    public static String buildSupportMessage(Context context) {
        return "\n\n--\n" + context.getPackageName() + " " + BuildConfig.VERSION_NAME
                + " (" + BuildConfig.VERSION_CODE + ")\nAndroid " + Build.VERSION.RELEASE
                + " (" + Build.VERSION.SDK_INT + ")\n" + Build.MANUFACTURER + " " + Build.MODEL;
    }
}
