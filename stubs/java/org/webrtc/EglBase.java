package org.webrtc;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

/**
 * Stand-in for libjingle's org.webrtc.EglBase (late 2015, EGL10): the shared EGL context of the
 * video renderers. No GL runs here, so the context is EGL_NO_CONTEXT.
 */
public class EglBase {

    private EGLContext context = EGL10.EGL_NO_CONTEXT;

    public EGLContext getContext() {
        return context;
    }

    public void release() {
        context = EGL10.EGL_NO_CONTEXT;
    }
}
