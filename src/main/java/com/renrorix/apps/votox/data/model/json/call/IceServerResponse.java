/*
 * Response payload holding ICE server URIs together with the username and password that go with
 * them.
 */
package com.renrorix.apps.votox.data.model.json.call;

import java.util.List;

public class IceServerResponse {

    public List<String> uris;
    public String username;
    public String password;
}
