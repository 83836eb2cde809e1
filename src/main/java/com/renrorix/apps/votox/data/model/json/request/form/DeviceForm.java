/*
 * Describes the running device for a request. The constructor takes the caller's device id, app
 * version and token, and fills the OS label, model name and SDK level from android.os.Build at
 * construction time. Builder collects the three caller values through chained setters and plain
 * getters, and build() passes them to that constructor. A Builder left unset therefore yields null
 * strings and an app version of zero.
 */
package com.renrorix.apps.votox.data.model.json.request.form;

import android.os.Build;

public class DeviceForm {

    public final String name, deviceId, os, deviceToken;
    public final long sdkVersion, appVersion;

    public DeviceForm(String deviceId, long appVersion, String deviceToken) {
        this.os = "ANDROID";
        this.name = Build.MODEL;
        this.deviceId = deviceId;
        // Build.VERSION.SDK_INT is an int, widened to long here.
        this.sdkVersion = Build.VERSION.SDK_INT;
        this.appVersion = appVersion;
        this.deviceToken = deviceToken;
    }

    /**
     * Quotes the string fields but prints os unquoted.
     */
    @Override
    public String toString() {
        return "DeviceForm{"
                + "name='" + name + '\''
                + ", deviceId='" + deviceId + '\''
                + ", os=" + os
                + ", sdkVersion=" + sdkVersion
                + ", appVersion=" + appVersion
                + ", deviceToken='" + deviceToken
                + '\''
                + '}';
    }

    public static class Builder {
        private String deviceId, deviceToken;
        private long appVersion;

        public String deviceId() {
            return deviceId;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public long appVersion() {
            return appVersion;
        }

        public Builder appVersion(long appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public String deviceToken() {
            return deviceToken;
        }

        public Builder deviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
            return this;
        }

        public DeviceForm build() {
            return new DeviceForm(deviceId, appVersion, deviceToken);
        }
    }
}
