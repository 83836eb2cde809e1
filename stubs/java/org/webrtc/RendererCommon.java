package org.webrtc;

/**
 * Stand-in for libjingle's org.webrtc.RendererCommon: how a renderer fits frames into its view and
 * the renderer events interface.
 */
public class RendererCommon {

    public interface RendererEvents {
        void onFirstFrameRendered();
    }

    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }
}
