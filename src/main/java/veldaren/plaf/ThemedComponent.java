/*
 * A flat button that says whether it is left aligned and whether its icon is centered. Its painter
 * lays out the content from these two answers.
 */
package veldaren.plaf;

/**
 * A flat button that lays out its content itself: a left-aligned one starts its text, and its icon
 * unless centered, at a fixed inset from the left edge.
 */
public interface ThemedComponent {
    boolean isLeftAligned();

    boolean hasCenteredIcon();
}
