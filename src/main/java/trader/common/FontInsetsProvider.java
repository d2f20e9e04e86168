/*
 * Supplies the insets to use for a given font.
 */
package trader.common;

import java.awt.Font;
import java.awt.Insets;

public interface FontInsetsProvider
{
    Insets getInsets(Font font);
}
