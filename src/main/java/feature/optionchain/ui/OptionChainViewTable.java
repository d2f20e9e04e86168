/*
 * Option-chain grid that takes its auto-resize mode from the column layout's horizontal-scroll
 * setting, sizes the description column differently from the rest, pads cell borders and hands
 * each rendered cell to CustomViewSupport. It also records where the last left click landed, for
 * actionBounds. When auto-resize is off and a column is being dragged, doLayout only copies that
 * column's width to its mirror.
 */
package feature.optionchain.ui;

import feature.font.FontType;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jcolumn.Layout;

import pelbetec.ActionBoundsProvider;

import belvalio.IContentProvider;

import jtable.basic.AutoResizeTableColumns;
import jtable.basic.IColumn;
import jtable.basic.TableResizeSupport;

import jutils.AppUtils;

import trader.option.OptionSettings;
import trader.option.data.SimpleColumnSet;
import trader.option.data.TotalColumnSet;
import trader.option.gui.OptionChainTable;
import trader.option.gui.SimpleDescriptionColumn;

/**
 * Swing table implementation for the option-chain grid.
 *
 * <ul>
 *     <li>column width policy from the {@link jcolumn.Layout}</li>
 *     <li>cell decoration and tooltip suppression via {@link CustomViewSupport}</li>
 *     <li>bounds of the last clicked cell</li>
 * </ul>
 */
public class OptionChainViewTable extends OptionChainTable implements ActionBoundsProvider {

    /**
     * Added to a non-description column's ideal width in adjustedIdealWidth when the state flag is
     * nonzero.
     */
    private static final int DESCRIPTION_EXTRA_WIDTH = 2;
    /**
     * One pixel of padding on the left and right, used for non-description cells.
     */
    private static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder(0, 1, 0, 1);
    /**
     * Stays null until the first left click.
     */
    private Rectangle m_actionBounds;
    private final CustomViewSupport m_customViewSupport;

    @Override
    public Rectangle actionBounds() {
        return m_actionBounds;
    }

    @Override
    public FontType getFontType() {
        return FontType.OPTION_CHAIN;
    }

    @Override
    public boolean suppressSelectedBorder() {
        return this.m_customViewSupport.hidesSelectedBorder();
    }

    public OptionChainViewTable(OptionSettings settings, SimpleColumnSet simpleColumns, TotalColumnSet totalColumns,
            IContentProvider provider, Layout layout, CustomViewSupport customViewSupport) {
        super(settings, simpleColumns, totalColumns, provider, layout);
        this.m_customViewSupport = customViewSupport;
        this.m_customViewSupport.attach(this);
        this.layoutChanged();
    }

    @Override
    protected void onLeftMouseClicked(MouseEvent e) {
        int flag = BranchFlags.state();
        // Rectangle of the clicked cell in table coordinates; with a nonzero state flag its x and
        // y are replaced by the point AppUtils.getMouseLocation returns, and the cell's width and
        // height are kept.
        this.m_actionBounds = this.getCellRect(this.rowAtPoint(e.getPoint()), this.columnAtPoint(e.getPoint()), false);
        if (flag != 0 && this.m_actionBounds != null) {
            Point mousePoint = AppUtils.getMouseLocation();
            this.m_actionBounds.x = mousePoint.x;
            this.m_actionBounds.y = mousePoint.y;
        }
        super.onLeftMouseClicked(e);
    }

    public void layoutChanged() {
        int flag = BranchFlags.mode();
        Layout layout = this.columnLayout();
        // A null layout leaves the current resize mode untouched.
        if (layout != null) {
            boolean horizontalScroll = layout.isHorizontalScroll();
            int mode = horizontalScroll ? 1 : 0;
            // With the mode flag at zero, horizontal scroll turns auto-resize off so columns keep
            // their widths; without horizontal scroll all columns stretch to fill the table width.
            if (flag == 0) {
                mode = horizontalScroll ? JTable.AUTO_RESIZE_OFF : JTable.AUTO_RESIZE_ALL_COLUMNS;
            }
            this.setAutoResizeMode(mode);
            TableResizeSupport.setHorizontalScroll(this, layout.isHorizontalScroll());
        }
    }

    @Override
    public void executeAutoResize(boolean forced) {
        int flag = BranchFlags.state();
        boolean autoResize = this.facade()
                .layout()
                .isHorizontalScroll();
        if (flag != 0) {
            autoResize = !autoResize;
        }
        boolean resize = autoResize;
        // The horizontal-scroll setting, inverted when the state flag is nonzero, goes to the base
        // resize together with the NO_LESS_THAN_CURRENT_WIDTH mode.
        super.autoResizeColumns(resize, AutoResizeTableColumns.Mode.NO_LESS_THAN_CURRENT_WIDTH);
    }

    @Override
    public void setAutoReSizeColumnWidth(int model, int width,  boolean includeHeader) {
        this.getColumnModel().getColumn(model).setWidth(width);
        this.getColumnModel().getColumn(model).setPreferredWidth(width);
    }

    @Override
    public int adjustedIdealWidth(int model, int width) {
        int flag = BranchFlags.state();
        boolean description = this.isDescriptionColumn(this.getColumnModel().getColumn(model));
        int descrWidth = description ? 1 : 0;
        if (flag != 0) {
            descrWidth = description ? 1 : DESCRIPTION_EXTRA_WIDTH;
        }
        return width + descrWidth;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        int flag = BranchFlags.mode();
        JComponent component = (JComponent) super.prepareRenderer(renderer, row, column);
        // With the mode flag at zero, description cells get no border and other cells get the
        // one-pixel padding; decorate runs afterwards, so any border it sets on the component
        // replaces this one.
        if (flag == 0) {
            if (this.isDescriptionColumn(this.getColumnModel().getColumn(column))) {
                component.setBorder(BorderFactory.createEmptyBorder());
            } else {
                component.setBorder(EMPTY_BORDER);
            }
        } else {
            this.setBorder(BorderFactory.createEmptyBorder());
        }
        this.m_customViewSupport.decorate(this, renderer, component, row, column);
        return component;
    }

    @Override
    public String getToolTipText(MouseEvent e) {
        int row = this.rowAtPoint(e.getPoint());
        int flag = BranchFlags.state();
        int column = this.columnAtPoint(e.getPoint());
        // With a nonzero state flag, a point outside any row gets no tooltip, and while the custom
        // view is active only the description column shows one.
        if (flag != 0 && row < 0) {
            return null;
        }
        if ((flag != 0 ? column : row) >= 0) {
            IColumn feature = this.chainColumns()
                    .columnAt(this.convertColumnIndexToModel(column), row);
            boolean isDescription = feature instanceof SimpleDescriptionColumn;
            if (flag != 0) {
                if (this.m_customViewSupport.isActive() && !isDescription) {
                    return null;
                }
            }
            return super.getToolTipText(e);
        }
        return null;
    }

    @Override
    public boolean canIncreaseWidth(int column) {
        // With the mode flag at zero, every column except the description column may grow.
        int flag = BranchFlags.mode();
        boolean canIncrease = this.isDescriptionColumn(this.getColumnModel().getColumn(column));
        if (flag == 0) {
            canIncrease = !canIncrease;
        }
        return canIncrease;
    }

    @Override
    protected boolean canAdjustWidth(int model) {
        // With a nonzero state flag only non-description columns may have their width adjusted;
        // with the flag at zero only the description column may.
        int flag = BranchFlags.state();
        boolean adjust = this.isDescriptionColumn(this.getColumnModel().getColumn(model));
        if (flag != 0) {
            adjust = !adjust;
        }
        return adjust;
    }

    @Override
    public void doLayout() {
        int flag = BranchFlags.state();
        // In this case the rest of JTable's layout is skipped entirely, so only the resizing
        // column and its mirror change width.
        if (flag != 0 && this.getAutoResizeMode() == JTable.AUTO_RESIZE_OFF) {
            TableColumn resizing = this.getResizingColumn();
            if (resizing != null) {
                // keep the mirror column's width in step with the column being resized
                TableColumn mirror = this.getMirrorColumn(resizing);
                if (mirror != null) {
                    mirror.setWidth(resizing.getWidth());
                    mirror.setPreferredWidth(resizing.getWidth());
                }
            }
            return;
        }
        super.doLayout();
    }
}
