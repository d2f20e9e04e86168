/*
 * A menu item labelled with the tag's menu text, read once at construction, which keeps the tag
 * for later lookup.
 */
package trader.common.tag;

import javax.swing.JMenuItem;

/** A menu item that shows the text of a tag. */
public class TagMenuItem extends JMenuItem implements TagComponent
{
    private final ColumnTag m_tag;

    public TagMenuItem(ColumnTag tag)
    {
        super(tag.getMenuText());
        m_tag = tag;
    }

    @Override
    public ColumnTag getTag()
    {
        return m_tag;
    }
}
