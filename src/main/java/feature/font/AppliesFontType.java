/*
 * A callback for a panel that sets the given font type on its own parts.
 */
package feature.font;

/**
 * A panel that applies a font type to its parts itself.
 */
public interface AppliesFontType {

    void applyFont(FontType fontType);
}
