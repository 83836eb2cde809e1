/*
 * Metadata for an audio clip: a duration fixed at construction and a path that can be assigned
 * later.
 */
package com.renrorix.apps.votox.data.model.json.conversation;

public class AudioMetadata extends Metadata {

    public final long duration;
    public String path;

    public AudioMetadata(long duration) {
        this.duration = duration;
    }
}
