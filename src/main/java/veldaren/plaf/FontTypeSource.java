package veldaren.plaf;

import feature.font.FontType;

/**
 * A component that names the font setting it is painted in.
 */
public interface FontTypeSource {
    FontType getFontType();
}
