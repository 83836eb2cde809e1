package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libjingle's org.webrtc.VideoTrack: a video track and the renderers that show it.
 */
public class VideoTrack extends MediaStreamTrack {

    final List<VideoRenderer> renderers = new ArrayList<>();

    VideoTrack(String id) {
        super(id);
    }

    public void addRenderer(VideoRenderer renderer) {
        renderers.add(renderer);
    }
}
