/*
 * Bundles a UserForm and a DeviceForm into one immutable sign-up payload. Builder holds both parts
 * through chained setters and plain getters. build() hands whatever is set, possibly null,
 * straight to the constructor, which stores the references as given.
 */
package com.renrorix.apps.votox.data.model.json.request.form;

public class SignUpForm {

    public final UserForm user;
    public final DeviceForm device;

    public SignUpForm(UserForm user, DeviceForm device) {
        this.user = user;
        this.device = device;
    }

    public static class Builder {
        private UserForm user;
        private DeviceForm device;

        public UserForm user() {
            return user;
        }

        public Builder user(UserForm user) {
            this.user = user;
            return this;
        }

        public DeviceForm device() {
            return device;
        }

        public Builder device(DeviceForm device) {
            this.device = device;
            return this;
        }

        public SignUpForm build() {
            return new SignUpForm(user, device);
        }
    }
}
