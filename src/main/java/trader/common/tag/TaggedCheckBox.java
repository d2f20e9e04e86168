/*
 * A tag check box that also carries a font type, which it stores and returns without applying it.
 */
package trader.common.tag;

import feature.font.FontType;

/** A tag's check box in the font of a tool. */
public class TaggedCheckBox extends TagCheckBox
{
    private final FontType m_fontType;

    public TaggedCheckBox(ColumnTag tag, FontType fontType)
    {
        super(tag);
        m_fontType = fontType;
    }

    public FontType getFontType()
    {
        return m_fontType;
    }
}
