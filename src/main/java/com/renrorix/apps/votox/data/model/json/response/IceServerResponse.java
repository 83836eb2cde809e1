/*
 * Holds a list of STUN URLs and one TURN URL.
 */
package com.renrorix.apps.votox.data.model.json.response;

import java.util.List;

public class IceServerResponse {

    public List<String> stunUrls;
    public String turnUrl;
}
