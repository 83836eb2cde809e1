// Stand-in for the support library's android.support.v8.renderscript.Element: the pixel format
// (U8_4: four 8-bit channels, as in ARGB_8888).
package android.support.v8.renderscript;

public class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
