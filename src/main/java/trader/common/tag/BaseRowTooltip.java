/*
 * A column tag whose tool tip is always its own localized text and never a separate tool-tip key.
 */
package trader.common.tag;

/** A tag whose text is shown as the tool tip of a row or button. */
public class BaseRowTooltip extends ColumnTag
{
    public BaseRowTooltip(String key)
    {
        super(key);
    }

    @Override
    public String getToolTip()
    {
        return getText();
    }
}
