/*
 * Adds an immutable url to the timestamp inherited from TimestampResponse, and toString prints
 * only the url, not that timestamp.
 */
package com.renrorix.apps.votox.data.model.json.response;

public class AttachmentResponse extends TimestampResponse {

    public final String url;

    public AttachmentResponse(String url) {
        this.url = url;
    }

    @Override public String toString() {
        return "AttachmentResponse{" +
                "url='" + url + '\'' +
                '}';
    }
}
