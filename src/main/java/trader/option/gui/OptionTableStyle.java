/*
 * Lets an option table say whether selected cells skip the border.
 */
package trader.option.gui;

/** How an option table paints its selection: a table that draws its own selected cells suppresses the border. */
public interface OptionTableStyle
{
    boolean suppressSelectedBorder();
}
