/*
 * Makes a scroll pane's viewport take its sizes from its view, so that the viewport grows with
 * that view. When the view is a SizedView and fixed sizing is off, the preferred, minimum and
 * maximum sizes are the view's size plus the viewport insets; otherwise the JViewport defaults
 * apply. On setBounds the viewport first lets a HeightAdjustableView change the height, then
 * passes its inner size back to the view.
 */
package jtable.basic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JViewport;

/**
 * A viewport for usage inside a JScrollPane, expanding its preferred size so that it grows
 * to the inner view's preferred size.
 * <p>
 * Works together with the {@link SizedView} interface.
 */
public class AutoSizeViewport extends JViewport
{
    /**
     * When true, the size getters and setBounds skip the SizedView path and act like a plain
     * JViewport; the HeightAdjustableView height change still happens.
     */
    private boolean fixedSize = false;

    public void setFixedSize(boolean fixedSize)
    {
        this.fixedSize = fixedSize;
    }

    @Override
    public Dimension getPreferredSize()
    {
        Component view = getView();
        Dimension r = null;
        if (view instanceof SizedView && !fixedSize)
        {
            SizedView sv = (SizedView) view;
            Dimension d = sv.getPrefferedViewSize();
            Insets ins = getInsets();
            // The insets are added around the view size: a 200x80 view with 1-pixel insets on
            // every side gives 202x82.
            r = new Dimension(ins.left + ins.right + d.width, ins.top + ins.bottom + d.height);
        }
        return r == null ? super.getPreferredSize() : r;
    }

    @Override
    public Dimension getMinimumSize()
    {
        Component view = getView();
        Dimension r = null;
        if (view instanceof SizedView && !fixedSize)
        {
            SizedView sv = (SizedView) view;
            Dimension d = sv.getMinimumViewSize();
            Insets ins = getInsets();
            r = new Dimension(ins.left + ins.right + d.width, ins.top + ins.bottom + d.height);
        }
        return r == null ? super.getMinimumSize() : r;
    }

    @Override
    public Dimension getMaximumSize()
    {
        Component view = getView();
        Dimension r = null;
        if (view instanceof SizedView && !fixedSize)
        {
            SizedView sv = (SizedView) view;
            // The maximum is the view's preferred size rather than a separate maximum, so a layout
            // that honours maximum sizes cannot stretch the viewport past what the view asks for.
            Dimension d = sv.getPrefferedViewSize();
            Insets ins = getInsets();
            r = new Dimension(ins.left + ins.right + d.width, ins.top + ins.bottom + d.height);
        }
        return r == null ? super.getMaximumSize() : r;
    }

    @Override
    public void setBounds(int x, int y, int width, int height)
    {
        // Growth is judged on the requested height before any HeightAdjustableView change, and
        // either dimension increasing is enough; going from 100x50 to 120x40 counts as growing.
        boolean grow = width > getWidth() || height > getHeight();
        Component view = getView();
        if (view instanceof HeightAdjustableView)
        {
            height = ((HeightAdjustableView) view).calculateAdjustedHeight(height);
        }
        // when growing, the bounds are applied before the view adapts; otherwise afterwards
        if (grow)
        {
            super.setBounds(x, y, width, height);
        }
        if (view instanceof SizedView && !fixedSize)
        {
            SizedView sv = (SizedView) view;
            Insets ins = getInsets();
            // The view gets the area inside the insets: a width of 120 with 2-pixel left and right
            // insets becomes 116.
            sv.adjustToViewSize(width - ins.left - ins.right, height - ins.top - ins.bottom);
        }
        if (!grow)
        {
            super.setBounds(x, y, width, height);
        }
    }
}
