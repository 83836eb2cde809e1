/*
 * Holds a single mutable url string and nothing else.
 */
package com.renrorix.apps.votox.data.model.json.response;

public class MessageResponse {

    public String url;
}
