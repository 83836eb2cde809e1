/*
 * Extends LocationForm with profile fields. The constructor passes latitude, longitude and address
 * up to the superclass and keeps the gender and profile strings as final fields. Builder mirrors
 * every constructor argument with a chained setter and a getter, and build() forwards them in the
 * constructor's order, so builder state maps one-to-one onto the finished form. Values are stored
 * as given, and no field is checked or defaulted.
 */
package com.renrorix.apps.votox.data.model.json.request.form;

import com.renrorix.apps.votox.data.model.reasons.GenderFilter;

public class UserForm extends LocationForm {

    public final GenderFilter gender;
    public final String nickname, country, language, color, introduction, birthday;

    /**
     * Parameter order differs from the field declaration order, with color before nickname, and
     * callers passing arguments positionally must follow this signature.
     */
    public UserForm(Double latitude, Double longitude, String address, GenderFilter gender,
                    String country, String language, String color, String nickname,
                    String introduction, String birthday) {
        super(latitude, longitude, address);
        this.gender = gender;
        this.country = country;
        this.language = language;
        this.nickname = nickname;
        this.color = color;
        this.introduction = introduction;
        this.birthday = birthday;
    }

    /**
     * Lists only the fields declared here, so the location values held by LocationForm are not
     * printed.
     */
    @Override
    public String toString() {
        return "UserForm{"
                + "gender=" + gender
                + ", nickname='" + nickname + '\''
                + ", country='" + country + '\''
                + ", language='" + language + '\''
                + ", color='" + color + '\''
                + ", introduction='" + introduction + '\''
                + ", birthday='" + birthday + '\''
                + '}';
    }

    /**
     * Collects values one at a time so callers can set only some of them before build().
     */
    public static class Builder {
        /**
         * Boxed Double, so an unset coordinate stays null and reaches the superclass constructor
         * as null through build().
         */
        private Double latitude, longitude;
        private String address;
        private GenderFilter gender;
        private String country;
        private String language;
        private String nickname, color, introduction, birthday;

        public double latitude() {
            return latitude;
        }

        /**
         * Takes a primitive double, which is autoboxed into the Double field.
         */
        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public double longitude() {
            return longitude;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public String address() {
            return address;
        }

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public GenderFilter gender() {
            return gender;
        }

        public Builder gender(GenderFilter gender) {
            this.gender = gender;
            return this;
        }

        public String country() {
            return country;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public String language() {
            return language;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public String color() {
            return color;
        }

        public Builder color(String color) {
            this.color = color;
            return this;
        }

        public String introduction() {
            return introduction;
        }

        public Builder introduction(String introduction) {
            this.introduction = introduction;
            return this;
        }

        public String birthday() {
            return birthday;
        }

        public Builder birthday(String birthday) {
            this.birthday = birthday;
            return this;
        }

        public String nickname() {
            return nickname;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        /**
         * Arguments follow the constructor's order, with color before nickname, not the builder's
         * field order; reordering them here would silently swap those two String values.
         */
        public UserForm build() {
            return new UserForm(latitude, longitude, address, gender,
                    country, language, color, nickname, introduction, birthday);
        }
    }
}
