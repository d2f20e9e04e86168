/*
 * Renders and measures cells whose content is an array of StyleDecoratedValue parts, each drawn in
 * its own DecorationStyle. Each getTableCellRendererComponent call first records the column width,
 * column margin, insets and whether a right icon is shown. The width helpers then subtract these
 * amounts from the column to get the room left for text, and getPreferredWidth adds the same
 * amounts back. Static helpers measure a column's preferred size and turn a FixContract into
 * decorated parts or plain text. The tooltip methods join the parts as HTML with their color
 * declarations removed.
 */
package jcolumn.style;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.ContractFieldTag;
import jclient.MarketData;

import jcolumn.CellGaps;
import jcolumn.Column;
import jcolumn.DefaultEnabledRenderer;
import jcolumn.MultiTextRenderer;

import jfix.FixContract;

import jtable.basic.CellRendererContext;
import jtable.basic.FrozenColumnsTable;
import jtable.basic.TableHolder;
import jtable.layout.LayoutTable;
import jtable.layout.MeasurableRenderer;

import veldaren.plaf.HtmlLabel;

import jutils.AppUtils;

/**
 * Implements table cell renderer that draws decorated String objects instead of
 * normal String Added decoration support.
 */
public class StyleDecoratedRenderer extends DefaultEnabledRenderer implements HtmlLabel, MeasurableRenderer {
    /**
     * Matches "color:" followed by exactly eight characters and a semicolon; tooltips remove these
     * so the parts lose their inline colors.
     */
    private static final String colorTagPattern = "color:.{8}\\;";

    /**
     * Integer.MAX_VALUE here means the width is unbounded; getMaxColumnWidth then falls back to
     * the width its caller passes.
     */
    private int m_columnWidth;
    private int m_columnMarging;
    private Insets m_insets;

    /**
     * When set, the icon's preferred width is reserved on the right, in addition to the caller's
     * right gap.
     */
    private boolean m_showRightIcon;

    private boolean m_useHtmlAlways;

    private boolean m_addEndSpace;
    private boolean m_renderPreferredContent;

    public void setInsets(final Insets insets) {
        m_insets = insets;
    }

    public void columnWidth(final int val) {
        m_columnWidth = val;
    }

    public void columnMarging(final int val) {
        m_columnMarging = val;
    }

    @Override
    public void renderPreferredContent(final boolean val) {
        m_renderPreferredContent = val;
    }

    public void useHtmlAlways(final boolean val) {
        m_useHtmlAlways = val;
    }

    public void addEndSpace(final boolean val) {
        m_addEndSpace = val;
    }

    private static ClientSession control() {
        return ClientSession.instance();
    }

    @Override
    protected boolean useHTML() {
        return true;
    }

    public StyleDecoratedRenderer() {
        super();
    }

    protected StyleDecoratedRenderer(final MultiTextRenderer.IconRenderStyle style) {
        super(style);
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {

        // The fields are overwritten on every call, so they always describe the cell rendered most
        // recently. In preferred-content mode no column is read, which gives an unbounded width
        // and a zero margin.
        final TableColumn col = m_renderPreferredContent ? null : table.getColumnModel().getColumn(column);
        m_columnWidth = col == null ? Integer.MAX_VALUE : col.getWidth();
        m_columnMarging = col != null ? table.getColumnModel().getColumnMargin() : 0;
        m_insets = getInsets();

        if (table.getModel() instanceof CellRendererContext) {
            final CellRendererContext model = (CellRendererContext) table.getModel();

            final boolean showRowId = model.ignoreColumnWidth();
            // A model that ignores column width also makes the width unbounded, even when a column
            // was read above.
            if (showRowId) {
                m_columnWidth = Integer.MAX_VALUE;
            }

            // itemAt is indexed by model column, while column is a view index, so it must be
            // converted first.
            final int modelColumn = table.convertColumnIndexToModel(column);

            final Object item = model.itemAt(row, modelColumn);
            boolean showIcon = item instanceof BaseRow ? showIcon(model, (BaseRow) item, row) : false;
            m_showRightIcon = showIcon;
        }

        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }

    public String getCellToolTipStringValue(final Column col, final StyleDecoratedValue cachedValues[],
            final int rightGap, final MarketData md) {
        return getCellToolTipStringValue(col, cachedValues, rightGap, md, true);
    }

    /**
     * Builds the tooltip from the values and the market. The values are taken
     * always when addMarket is set, otherwise only when they do not fit into
     * the column.
     */
    public String getCellToolTipStringValue(final Column col, final StyleDecoratedValue cachedValues[],
            final int rightGap, final MarketData md, final boolean addMarket) {

        final String market = !MarketData.isEmpty(md) ? md.displayName() : null;

        String contract = null;
        // With addMarket the count is unbounded and the parts are always added. Otherwise, for
        // example, widths 40, 30 and 50 with a space of 4 and a limit of 80 give 40, then 78, then
        // 128, which reaches 80 at index 2; since 2 is less than 3, the parts go into the tooltip.
        int visibleValuesCount = (addMarket ? Integer.MAX_VALUE : getMaxIndex(col, cachedValues, rightGap));

        if ((addMarket || visibleValuesCount < cachedValues.length)) {
            final StringBuilder b = new StringBuilder();
            for (int i = 0; i < cachedValues.length; i++) {
                b.append(cachedValues[i].toHtml(this));
                if (i < (cachedValues.length - 1)) {
                    b.append(StyleDecoratedValue.SPACE.toHtml(this));
                }
            }
            contract = b.toString().replaceAll(colorTagPattern, "");
        }

        String toBeDisplayed = contract;
        if (AppUtils.isNotEmpty(contract) && AppUtils.isNotEmpty(market)) {
            // The break goes in only when both a contract and a market line are present.
            toBeDisplayed = contract + "<br>";
        }

        // Returns null when neither a contract nor a market is present; otherwise the contract
        // comes first and the market name second.
        String description = AppUtils.isNotEmpty(toBeDisplayed) || (AppUtils.isNotEmpty(market)) ? new StringBuilder().append("<html>")
                .append(AppUtils.notNull(toBeDisplayed)).append(AppUtils.notNull(market)).toString() : null;
        return description;
    }

    public String getCellToolTipStringValue(final StyleDecoratedValue[] values, final MarketData market) {

        String toolTipHeader = null;

        if (!MarketData.isEmpty(market)) {
            // Unlike the overload above, the market line comes from the session's market describer
            // and is placed before the contract.
            toolTipHeader = control().services().marketDescriber().describe(market);
        }

        final StringBuilder b = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            b.append(values[i].toHtml(this));
            if (i < (values.length - 1)) {
                b.append(StyleDecoratedValue.SPACE.toHtml(this));
            }
        }
        String contract = b.toString().replaceAll(colorTagPattern, "");

        // An empty header is kept as it is, without a break, so an empty but non-null header still
        // makes the result non-null below.
        final String cleanDescription = AppUtils.isNotEmpty(toolTipHeader) ? toolTipHeader + "<br>" : toolTipHeader;

        String description = cleanDescription != null || !AppUtils.isEmpty(contract) ? new StringBuilder().append("<html>")
                .append(AppUtils.notNull(cleanDescription)).append(AppUtils.notNull(contract)).toString() : null;
        return description;
    }

    public String getStringValue(final int columnWidth, final StyleDecoratedValue values[]) {
        return getStringValue(columnWidth, values, 0);
    }

    /**
     * maxIndex is passed as the right gap subtracted from the width, and a positive value also
     * forces HTML output.
     */
    public String getStringValue(final int columnWidth, final StyleDecoratedValue values[], final int maxIndex) {
        final int maxColumnWidth = getMaxColumnWidth(columnWidth, maxIndex);
        final LabelLayout layout = new LabelLayout(this, values, maxColumnWidth);
        layout.useHtml(this.m_useHtmlAlways || maxIndex > 0);
        layout.addEndSpace(this.m_addEndSpace);
        return layout.build();
    }

    public String getStringValue(final int columnWidth, final TagDecoration decorations[], final int maxIndex) {
        // The array's runtime type must be StyleDecoratedValue[], or this cast throws
        // ClassCastException.
        return getStringValue(columnWidth, (StyleDecoratedValue[]) decorations, maxIndex);
    }

    public String getStringValue(final StyleDecoratedValue values[]) {
        final LabelLayout layout = new LabelLayout(this, values, 0, false);
        return layout.build();
    }

    /**
     * Returns the space gap that follows the value at the given index, none
     * after the last value.
     */
    private static int spaceWidth(final StyleDecoratedValue[] values, final int spaceGap, final int i) {
        return i < (values.length - 1) ? spaceGap : 0;
    }

    private int getMaxRightGap(final int rightGap) {
        return rightGap + (m_showRightIcon ? iconPreferredSize().width : 0);
    }

    /**
     * For example, a width of 120, a margin of 1, insets of 2 and 2, a gap of 10 and a 16-pixel
     * icon give 120 - 5 = 115, then 115 - 26 = 89. In preferred-content mode the room is
     * unbounded.
     */
    private int getMaxColumnWidth(final int columnWidth, final int priceGap) {
        if (m_renderPreferredContent) {
            return Integer.MAX_VALUE;
        }
        final int maxRightGap = getMaxRightGap(priceGap);
        // The width recorded from the rendered column wins; the caller's width is used only when
        // the recorded width is unbounded.
        int maxColumnWidth = m_columnWidth != Integer.MAX_VALUE ? m_columnWidth : columnWidth;
        // The column margin and the insets are not available for the content
        if (AppUtils.isValidSize(maxColumnWidth)) {
            maxColumnWidth = maxColumnWidth - (m_columnMarging + (m_insets != null ? m_insets.right + m_insets.left : 0));
        }

        // A gap larger than the remaining width is not subtracted, so the result does not go below
        // zero from this step.
        if (maxColumnWidth >= maxRightGap) {
            maxColumnWidth = maxColumnWidth - maxRightGap;
        }

        return maxColumnWidth;
    }

    /**
     * Returns the index of the first part whose running width, counting the spaces between parts,
     * reaches the limit, or values.length when every part fits. The column's default width is the
     * fallback limit.
     */
    private int getMaxIndex(final Column col, final StyleDecoratedValue[] values, final int priceGap) {
        int maxAllowedIndex = values.length;
        int columnWidth = 0;
        final int spaceGap = StyleDecoratedValue.SPACE.measureWidth(this);
        final int maxColumnWidth = getMaxColumnWidth(col.defaultWidth(), priceGap);
        for (int i = 0; i < values.length; i++) {
            columnWidth += values[i].measureWidth(this);
            if (columnWidth >= maxColumnWidth) {
                maxAllowedIndex = i;
                break;
            }
            columnWidth += spaceGap;
        }
        return maxAllowedIndex;
    }

    /**
     * Adds the same amounts that getMaxColumnWidth subtracts: the part widths with one space
     * between neighbors, the right gap including the icon, the margin and the insets. Null values
     * give only the gaps.
     */
    public int getPreferredWidth(final StyleDecoratedValue[] values, final BaseRow item, final MultiTextRenderer renderer) {
        int sum = 0;
        if (values != null) {
            final int spaceGap = StyleDecoratedValue.SPACE.measureWidth(this);
            for (int i = 0; i < values.length; i++) {
                sum += values[i].measureWidth(this) + spaceWidth(values, spaceGap, i);
            }
        }
        sum += getMaxRightGap(CellGaps.rightGap(item, renderer)) + m_columnMarging;
        sum += m_insets == null ? 0 : m_insets.right + m_insets.left;
        return sum;
    }

    public static int getColumnPreferredWidth(final LayoutTable table, final int row, final int viewColumn) {
        // The layout model counts the left frozen columns, while viewColumn does not, so the
        // column lookup is shifted by their count; the renderer and item lookups use the unshifted
        // index.
        final int test_columnShift = table instanceof FrozenColumnsTable ? ((FrozenColumnsTable) table)
                .getLeftFrozenColumnsCount() : 0;
        if ((table instanceof TableHolder)) {
            // A view index past the inner table's columns has no cell, so it gets a width of 0.
            if (viewColumn >= ((TableHolder) table).table().getColumnCount()) {
                return 0;
            }
        }
        final TableCellRenderer renderer = table.getCellRenderer(row, viewColumn);
        final BaseRow item = (BaseRow) table.cellModel().itemAt(row, viewColumn);
        final Column col = table.layoutModel().columnAt(viewColumn + test_columnShift, row);

        // Rating columns take no width from here.
        if (col instanceof RatingValue) {
            return 0;
        }

        final Object columnValue = col != null ? col.cellValue(item) : null;

        return getColumnPreferredSize(table, renderer, columnValue, item, row, viewColumn, false).width;
    }

    public static Dimension getColumnPreferredSize(final JTable table, final TableCellRenderer renderer, final Object value,
            final BaseRow item, final int row, final int column, final boolean layout) {
        // Style renderers are measured directly, with no component built. A null value gets a
        // width of 1, and an unexpected type logs a warning and returns null.
        if (renderer instanceof StyleDecoratedRenderer) {
            if (value instanceof StyleDecoratedValue[]) {
                return new Dimension(((StyleDecoratedRenderer) renderer).getPreferredWidth((StyleDecoratedValue[]) value, item,
                        (MultiTextRenderer) renderer), table.getRowHeight());
            } else if (value instanceof String) {
                return new Dimension(DecorationStyle.NORMAL.stringWidth((StyleDecoratedRenderer) renderer, (String) value),
                        table.getRowHeight());
            } else if (value == null) {
                return new Dimension(1, table.getRowHeight());
            } else {
                AppUtils.warning("Unexpected value type:" + value);
                return null;
            }
        }
        final java.awt.Component component = renderer.getTableCellRendererComponent(table, value, table.isCellSelected(row,
                column), false, row, column);
        // With layout set, the component is laid out again and its fixed preferred size is
        // cleared, so the size is computed from its current content.
        if (!layout) {
            return component.getPreferredSize();
        } else if (component instanceof JComponent) {
            final JComponent comp = (JComponent) component;
            comp.invalidate();
            comp.doLayout();
            comp.setPreferredSize(null);
            return component.getPreferredSize();
        } else {
            return component.getPreferredSize();
        }
    }

    public static String getTextContractDesc(final FixContract contract) {
        // A null contract gives null; otherwise no tags are excluded.
        return contract != null ? getTextContractDesc(contract, Collections.<ContractFieldTag> emptySet()) : null;
    }

    public static String getTextContractDesc(final FixContract contract, final Set<ContractFieldTag> excludeTags) {
        // The contract must be non-null. Non-empty tag values are joined with single spaces; an
        // empty tag list gives an empty string, and a null tag list gives null.
        if (contract.fieldTags() != null) {
            final StringBuilder contractDes = new StringBuilder();
            for (final ContractFieldTag tag : contract.fieldTags()) {
                if (excludeTags.contains(tag)) {
                    continue;
                }
                final StyleDecoratedValue value = tag.styleDecoratedValue(contract);
                if (value != null && AppUtils.isNotEmpty(value.getValue())) {
                    if (contractDes.length() > 0) {
                        contractDes.append(" ");
                    }
                    contractDes.append(value.getValue());
                }
            }
            return contractDes.toString();
        } else {
            return null;
        }
    }

    public static StyleDecoratedValue[] getContractDesc(final FixContract contract) {
        final List<StyleDecoratedValue> contractDes = new ArrayList<StyleDecoratedValue>(5);

        final List<ContractFieldTag> tags = contract.fieldTags();

        // When there are no field tags, the plain description is used as a single NORMAL part. The
        // result is never null, but it may be empty.
        if (tags != null) {
            for (final ContractFieldTag tag : tags) {
                final StyleDecoratedValue value = tag.styleDecoratedValue(contract);
                if (value != null && AppUtils.isNotEmpty(value.getValue())) {
                    contractDes.add(value);
                }
            }
        } else {
            final String description = contract.description();
            if (AppUtils.isNotEmpty(description)) {
                contractDes.add(new StyleDecoratedValue(description, DecorationStyle.NORMAL));
            }
        }
        return contractDes.toArray(new StyleDecoratedValue[contractDes.size()]);
    }

    @Override
    public String getValue(final JTable table, final boolean isSelected, final boolean hasFocus, final int rowIndex,
            final int viewColumnIndex) {
        if (table == null) {
            AppUtils.error("QA Error: table is null during TextRenderer.getValue()");
            return null;
        }
        // The model is read while holding the component tree lock. The model must be a
        // CellRendererContext, and the view column is converted before lookup.
        synchronized (table.getTreeLock()) {
            final CellRendererContext model = (CellRendererContext) table.getModel();
            final Object item = model.itemAt(rowIndex, table.convertColumnIndexToModel(viewColumnIndex));
            return item instanceof BaseRow ? getTextContractDesc(((BaseRow) item).contract()) : null;
        }
    }

}
