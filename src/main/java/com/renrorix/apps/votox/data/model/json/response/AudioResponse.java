/*
 * Extends the attachment with an int duration: the constructor hands url to the superclass and
 * keeps duration here.
 */
package com.renrorix.apps.votox.data.model.json.response;

public class AudioResponse extends AttachmentResponse {

    public final int duration;

    public AudioResponse(String url, int duration) {
        super(url);
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "AudioResponse{" +
                "url=" + url +
                ", duration=" + duration +
                '}';
    }
}
