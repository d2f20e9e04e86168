/*
 * A Swing label whose text is the tag's text followed by a suffix. The text is fixed at
 * construction, so later language changes don't update it. The key constructors take the default
 * text from Language.get and use an empty suffix when none is given.
 */
package trader.common.tag;

import javax.swing.JLabel;

import ji18n.Language;

/** A label that shows the text of a language key. */
public class TagLabel extends JLabel implements TagComponent
{
    private final ColumnTag m_tag;

    public TagLabel(String key)
    {
        this(new ColumnTag(key, Language.get(key)), "");
    }

    public TagLabel(String key, String suffix)
    {
        this(new ColumnTag(key, Language.get(key)), suffix);
    }

    protected TagLabel(ColumnTag tag, String suffix)
    {
        super(tag.getText() + suffix);
        m_tag = tag;
    }

    @Override
    public ColumnTag getTag()
    {
        return m_tag;
    }
}
