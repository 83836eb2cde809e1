// Stand-in for the support library's android.support.v8.renderscript.RenderScript: a plain
// context for the other RenderScript stand-ins; nothing runs on a GPU.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /** Nothing is held outside the Java heap here, so there is nothing to free. */
    public void destroy() {
    }
}
