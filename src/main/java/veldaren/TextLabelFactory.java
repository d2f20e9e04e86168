/*
 * A static factory that simply constructs a TextLabel for the given text.
 */
package veldaren;

/**
 * Creates the wrapping text labels of help and status texts.
 */
public final class TextLabelFactory {

    private TextLabelFactory() {
    }

    public static TextLabel create(String text) {
        return new TextLabel(text);
    }
}
