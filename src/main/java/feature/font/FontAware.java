/*
 * A mixin whose defaults give the global font type and no listeners; implementers override only
 * the accessor their kind needs.
 */
package feature.font;

/**
 * A component or UI that follows the font of its font type; the listener it keeps for that is
 * handed out through whichever of the accessors its kind uses.
 */
public interface FontAware {

    default FontType getFontType() {
        return FontType.GLOBAL;
    }

    default Object getFontChangeListener() {
        return null;
    }

    default Object getFontListener() {
        return null;
    }
}
