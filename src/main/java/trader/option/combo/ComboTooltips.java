/*
 * Recognises a combo tip as html text holding a line break, and prefixes such a tip with a bold
 * price name while keeping a single html opening tag.
 */
package trader.option.combo;

import javax.swing.JTable;

import trader.common.tag.ColumnTag;

/** Tool tips of combination prices: a combo's tip shows its legs, one per line, in html. */
public final class ComboTooltips
{
    private static final String HTML = "<html>";

    private ComboTooltips()
    {
    }

    public static boolean isComboTip(String tip)
    {
        return tip != null && tip.startsWith(HTML) && tip.contains("<br>");
    }

    /** Puts the name of the price (bid or ask) at the head of a combo tip. */
    public static String addTag(JTable table, ColumnTag tag, String tip)
    {
        // Strips the tip's own leading tag before prepending, so the tip must start with it, as
        // isComboTip checks. For example, tag Bid with "<html>A<br>B" gives
        // "<html><b>Bid</b><br>A<br>B".
        return HTML + "<b>" + tag.getText() + "</b><br>" + tip.substring(HTML.length());
    }
}
