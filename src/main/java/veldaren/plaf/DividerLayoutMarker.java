package veldaren.plaf;

/**
 * Marks the constructor through which a divider creates its layout.
 */
final class DividerLayoutMarker {
    private DividerLayoutMarker() {
    }
}
