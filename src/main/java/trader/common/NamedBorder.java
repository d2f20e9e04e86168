/*
 * A TitledPanelBorder with a title; the one-argument constructor falls back to
 * BorderStyle.DEFAULT.
 */
package trader.common;

import veldaren.plaf.BorderStyle;
import veldaren.plaf.TitledPanelBorder;

public class NamedBorder extends TitledPanelBorder
{
    public NamedBorder(String title)
    {
        this(title, BorderStyle.DEFAULT);
    }

    public NamedBorder(String title, BorderStyle style)
    {
        super(title, style);
    }
}
