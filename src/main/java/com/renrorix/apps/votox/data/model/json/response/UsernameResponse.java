/*
 * Holds a single mutable username string.
 */
package com.renrorix.apps.votox.data.model.json.response;

public class UsernameResponse {

    public String username;
}
