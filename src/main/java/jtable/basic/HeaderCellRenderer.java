/*
 * Renders table header cells as a label whose colours and font follow the table header, whose
 * alignment comes from a table client property, and whose text can be shortened to fit. If the
 * header is a DelegatingHeader that is delegating, each render call fetches a HeaderPadding for
 * that column. The padding is added to the reported sizes and applied at paint time by shrinking
 * the label and clipping the graphics. The padding is kept in a field, so size and paint calls
 * reflect the cell that was configured last.
 */
package jtable.basic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import jtable.basic.header.DelegatingHeader;
import jtable.basic.header.HeaderPadding;
import jtable.basic.header.SizeProvider;

/**
 * Main headers renderer
 */
public class HeaderCellRenderer extends DefaultTableCellRenderer implements UIResource, SizeProvider
{

    /**
     * This table client property must hold an Integer, such as a SwingConstants alignment; when
     * the property is absent, headers are centred.
     */
    public static final String ALIGNMENT_KEY = "Header_Alignment";

    private HeaderPadding headerDecoration;

    /**
     * Hook for subclasses; the default ignores the column and uses the alignment set for the whole
     * table.
     */
    protected int getAlignment(JTable table, int viewColumn)
    {
        return getHeaderAlignment(table);
    }

    /**
     * Returns the alignment from the column's AlignedColumn entry. It falls back to the header
     * alignment when the table is not a BasicTable, when the column lookup gives null, or when the
     * column is not an AlignedColumn. For a BasicTable, the model is cast to CellRendererContext.
     */
    protected static final int getColumnAlignment(JTable table, int viewColumn)
    {
        Integer r = null;
        if (table instanceof BasicTable)
        {
            IColumn c = ((CellRendererContext) table.getModel()).getColumn(table.convertColumnIndexToModel(viewColumn), -1);
            if (c != null)
            {
                if (c instanceof AlignedColumn)
                {
                    r = ((AlignedColumn) c).getAlignment();
                }
            }
        }
        return r == null ? getHeaderAlignment(table) : r;
    }

    private static int getHeaderAlignment(JTable table)
    {
        Integer clientProperty = (Integer) table.getClientProperty(ALIGNMENT_KEY);
        return clientProperty == null ? CENTER : clientProperty;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column)
    {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        configure(table, value, column);
        return this;
    }

    private void configure(JTable table, Object value, int column)
    {
        // Reset on every call, so padding set for an earlier column is not carried over to a
        // column that has none.
        headerDecoration = null;
        JTableHeader header = table.getTableHeader();
        if (header instanceof DelegatingHeader
                && ((DelegatingHeader) table.getTableHeader()).isDelegating())
        {
            headerDecoration = ((DelegatingHeader) table.getTableHeader()).getDelegate()
                    .getPadding(column);
        }
        header = table.getTableHeader();
        if (header != null)
        {
            setForeground(header.getForeground());
            setBackground(header.getBackground());
            setFont(header.getFont());
        }
        setHorizontalAlignment(getAlignment(table, column));
        setVerticalAlignment(CENTER);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        String text = value == null ? "" : value.toString();
        setText(text);
        // The text is shortened unless a ShortenableTable declines it for this column.
        boolean canShorten = true;
        if (table instanceof ShortenableTable)
        {
            canShorten = ((ShortenableTable) table).canShortenText(column);
        }
        if (canShorten)
        {
            TextShortener.shorten(this, table, column);
        }
    }

    @Override
    public Dimension getPreferredSize()
    {
        Dimension r = super.getPreferredSize();
        Insets p = headerDecoration == null ? null
                : headerDecoration.getPadding();
        if (p == null)
        {
            return r;
        }
        // The padding widens the base size: a 60x18 label with 4-pixel left and right and 2-pixel
        // top and bottom padding reports 68x22.
        r.width += p.left + p.right;
        r.height += p.bottom + p.top;
        return r;
    }

    @Override
    public Dimension getMinimumSize()
    {
        Dimension r = super.getMinimumSize();
        Insets p = headerDecoration == null ? null
                : headerDecoration.getPadding();
        if (p == null)
        {
            return r;
        }
        r.width += p.left + p.right;
        r.height += p.bottom + p.top;
        return r;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        Rectangle r = null;
        Shape oldClip = null;
        Insets p = headerDecoration == null ? null
                : headerDecoration.getPadding();
        if (p != null)
        {
            r = getBounds();
            oldClip = g.getClip();
            // The label is resized for the time being, and the graphics are clipped and
            // translated, so the superclass paints inside the padded area; the bounds, translation
            // and clip are restored afterwards.
            super.setBounds(p.left, p.top, r.width - p.left - p.right, r.height - p.top
                    - p.bottom);
            g.setClip(p.left, p.top, r.width - p.left - p.right, r.height - p.top - p.bottom);
            g.translate(p.left, p.top);
        }
        if (headerDecoration != null)
        {
            // The decoration runs whenever a HeaderPadding is present, even when its padding
            // insets are null.
            headerDecoration.decorate(this);
        }
        super.paintComponent(g);
        if (p == null)
        {
            return;
        }
        super.setBounds(r);
        g.translate(-p.left, -p.top);
        g.setClip(oldClip);
    }

    /**
     * Size before any padding is added, exposed through SizeProvider.
     */
    @Override
    public Dimension getBasePreferredSize()
    {
        return super.getPreferredSize();
    }

    @Override
    public Dimension getBaseMinimumSize()
    {
        return super.getMinimumSize();
    }

    @Override
    public Component self()
    {
        return this;
    }
}
