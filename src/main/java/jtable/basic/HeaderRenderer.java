package jtable.basic;

import java.awt.Font;

public class HeaderRenderer extends HeaderCellRenderer
{

    /**
     * Header text uses the owning table's font, not the one set from the header.
     */
    final InteractiveTable owner;

    public HeaderRenderer()
    {
        this(null);
    }

    HeaderRenderer(final InteractiveTable owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public Font getFont()
    {
        // the look and feel asks for the font while the superclass is still being constructed
        if (owner == null)
        {
            return super.getFont();
        }
        return owner.getFont();
    }
}
