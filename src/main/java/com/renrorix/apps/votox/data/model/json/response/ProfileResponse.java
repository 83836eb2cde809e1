/*
 * Holds one mutable profileUrl string, which toString prints quoted.
 */
package com.renrorix.apps.votox.data.model.json.response;

public class ProfileResponse {

    public String profileUrl;

    @Override public String toString() {
        return "ProfileResponse{" +
                "profileUrl='" + profileUrl + '\'' +
                '}';
    }
}
