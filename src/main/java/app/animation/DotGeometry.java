/*
 * Holds half the width and height of a box, the radius of the largest circle that fits inside it,
 * and a Matrix created with the object.
 */
package app.animation;

import android.graphics.Matrix;

public class DotGeometry {
    public float halfHeight;
    public float halfWidth;
    public Matrix matrix = new Matrix();
    public float radius;

    public DotGeometry(float width, float height) {
        this.halfWidth = width / 2.0f;
        this.halfHeight = height / 2.0f;
        this.radius = Math.min(this.halfWidth, this.halfHeight);
    }
}
