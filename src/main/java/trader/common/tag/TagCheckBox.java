/*
 * A Swing check box that shows a tag's text with the tag's tool tip, both fixed at construction.
 * The key constructor takes its default text from Language.get.
 */
package trader.common.tag;

import javax.swing.JCheckBox;

import ji18n.Language;

/** A check box that shows the text of a tag. */
public class TagCheckBox extends JCheckBox implements TagComponent
{
    private final ColumnTag m_tag;

    public TagCheckBox(String key)
    {
        this(new ColumnTag(key, Language.get(key)));
    }

    public TagCheckBox(ColumnTag tag)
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
