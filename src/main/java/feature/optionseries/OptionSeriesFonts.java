/*
 * Gives the series tables the option chain's font type from one place; the private constructor
 * keeps the class from being instantiated.
 */
package feature.optionseries;

import feature.font.FontType;

/** The font of the option series tables: the option chain's. */
final class OptionSeriesFonts {
    private OptionSeriesFonts() {
    }

    static FontType fontType() {
        return FontType.OPTION_CHAIN;
    }
}
