package app.animation.keyframe;

/**
 * Holds a horizontal and a vertical scale factor.
 */
public class ScaleXY {
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    /**
     * Defaults to 1 on both axes, which leaves the size unchanged.
     */
    public ScaleXY() {

    }

    public ScaleXY(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * For example, "1.0x1.0".
     */
    @Override
    public String toString() {
        return scaleX + "x" + scaleY;
    }

}
