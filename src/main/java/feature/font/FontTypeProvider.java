/*
 * Implemented by a window or panel to report which font type it follows.
 */
package feature.font;

/**
 * Names the font type of a window or panel.
 */
public interface FontTypeProvider {

    FontType getFontType();
}
