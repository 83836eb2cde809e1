// Stand-in for the support library's android.support.v8.renderscript.ScriptIntrinsicBlur: plain,
// it copies its input to the output without blurring. Like the real script it takes radii above
// 0 up to 25 only.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {

    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        System.arraycopy(input.pixels, 0, output.pixels, 0, Math.min(input.pixels.length, output.pixels.length));
    }

    /** Nothing is held outside the Java heap here, so there is nothing to free. */
    public void destroy() {
    }
}
