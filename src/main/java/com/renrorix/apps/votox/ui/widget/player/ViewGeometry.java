package com.renrorix.apps.votox.ui.widget.player;

/**
 * Maps -1..1 onto the padded content box, with -1 at the leading padding and 1 at the far padding
 * edge. Width 100 with 10 px padding gives toX(0)=50 and toX(1)=90.
 */
class ViewGeometry {

    private final float halfWidth;
    private final float halfHeight;
    private final int paddingRight;
    private final int paddingTop;
    private final int paddingLeft;
    private final int paddingBottom;

    public ViewGeometry(int width, int height, int paddingLeft, int paddingTop, int paddingRight,
            int paddingBottom) {
        halfWidth = (width - paddingLeft - paddingRight) / 2f;
        halfHeight = (height - paddingTop - paddingBottom) / 2f;

        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    /**
     * Takes in a coordinate in the default view space {-1..1}, yields the equivalent X value
     * within the parent view / workspace.
     *
     * @param value a value in the default view space.
     * @return a value in the parent view / workspace space.
     */
    public float toX(float value) {
        return paddingLeft + (halfWidth * (1 + value));
    }

    public float toY(float value) {
        return paddingTop + (halfHeight * (1 + value));
    }
}
