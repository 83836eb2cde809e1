/*
 * Specializes the generic Response with Login as its payload type. Login carries the user plus two
 * int app version numbers, one minimum and one current, and toString prints all three.
 */
package com.renrorix.apps.votox.data.model.json.response;

import com.renrorix.apps.votox.data.model.json.Response;
import com.renrorix.apps.votox.data.model.realm.persist.User;

public class LoginResponse extends Response<LoginResponse.Login> {

    public static class Login {
        public User user;
        public int minAppVersion;
        public int currentAppVersion;

        @Override public String toString() {
            return "Login{" +
                    "user=" + user +
                    ", minAppVersion=" + minAppVersion +
                    ", currentAppVersion=" + currentAppVersion +
                    '}';
        }
    }
}
