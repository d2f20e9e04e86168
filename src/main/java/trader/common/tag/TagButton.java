/*
 * A Swing button that shows a tag's text with the tag's tool tip, both read once at construction.
 * The key constructor takes its default text from Language.get.
 */
package trader.common.tag;

import javax.swing.JButton;

import ji18n.Language;

/** A button that shows the text of a tag. */
public class TagButton extends JButton implements TagComponent
{
    private final ColumnTag m_tag;

    public TagButton(String key)
    {
        this(new ColumnTag(key, Language.get(key)));
    }

    public TagButton(ColumnTag tag)
    {
        super(tag.getText());
        m_tag = tag;
        setToolTipText(tag.getToolTip());
    }

    @Override
    public ColumnTag getTag()
    {
        return m_tag;
    }
}
