/*
 * Adds a grid cell and a placeholder flag to a button. Row and column start at -1, meaning no
 * cell, and hasCell needs both to be non-negative. setCell and clearCell always change the two
 * together.
 */
package trader.configuration.data.button;

import pelbetec.HotkeyAction;

/** A button placed in a cell of a button grid; a placeholder keeps an empty cell. */
public class ConfigurableButtonForGridLayout extends ConfigurableButton
{
    private int m_row = -1;
    private int m_column = -1;
    private boolean m_placeholder;

    public ConfigurableButtonForGridLayout()
    {
    }

    public ConfigurableButtonForGridLayout(HotkeyAction action)
    {
        super(new ConfigurablePresentation(), action);
    }

    public ConfigurableButtonForGridLayout(ConfigurablePresentation presentation, HotkeyAction action)
    {
        super(presentation, action);
    }

    public boolean hasCell()
    {
        // Row 2 with column -1 has no cell: both indexes must be at least 0.
        return m_row >= 0 && m_column >= 0;
    }

    public void setCell(int row, int column)
    {
        // No bounds check: any ints are stored, and a negative one makes hasCell false.
        m_row = row;
        m_column = column;
    }

    public int getRow()
    {
        return m_row;
    }

    public int getColumn()
    {
        return m_column;
    }

    public void clearCell()
    {
        m_row = -1;
        m_column = -1;
    }

    public boolean isPlaceholder()
    {
        return m_placeholder;
    }

    public void setPlaceholder(boolean placeholder)
    {
        m_placeholder = placeholder;
    }

    @Override
    public ConfigurableButtonForGridLayout clone()
    {
        // The superclass clone already copies the presentation, and the shallow copy carries the
        // int and boolean fields.
        return (ConfigurableButtonForGridLayout) super.clone();
    }
}
