/*
 * Specializes Response with SignUp as its payload. The no-argument constructor leaves everything
 * unset, while the one-argument constructor passes the payload and a null second argument to
 * Response's two-argument constructor.
 */
package com.renrorix.apps.votox.data.model.json.response;

import com.renrorix.apps.votox.data.model.json.Response;
import com.renrorix.apps.votox.data.model.realm.persist.User;

import java.util.List;

public class SignUpResponse extends Response<SignUpResponse.SignUp> {

    public SignUpResponse() {
    }

    public SignUpResponse(SignUp signIn) {
        super(signIn, null);
    }

    /**
     * Holds the user, an auth token, a phone number and the ids of liked talks, and its empty
     * constructor leaves all four null.
     */
    public static class SignUp {
        public User user;
        public String authToken;
        public String phoneNumber;
        public List<Long> likedTalkIds;

        public SignUp() {
        }

        public SignUp(User user, String authToken, String phoneNumber, List<Long> likedTalkIds) {
            this.user = user;
            this.authToken = authToken;
            this.phoneNumber = phoneNumber;
            this.likedTalkIds = likedTalkIds;
        }

        /**
         * The printed form leaves out likedTalkIds.
         */
        @Override public String toString() {
            return "SignIn{" +
                    "user=" + user +
                    ", authToken='" + authToken + '\'' +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    '}';
        }
    }
}
