// Stand-in for hellocharts (lecho.lib.hellocharts, not served by a registry): how a point is drawn.
package lecho.lib.hellocharts.model;

public enum ValueShape {
    CIRCLE, SQUARE
}
