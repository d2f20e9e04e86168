package feature.font;

/**
 * A panel that applies a font type to its parts itself.
 */
public interface FontAware2 {

    void applyFont(FontType fontType);
}
