// Stand-in for hellocharts (lecho.lib.hellocharts, not served by a registry): one point of a line.
package lecho.lib.hellocharts.model;

public class PointValue {

    private final float x;
    private final float y;

    public PointValue(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
