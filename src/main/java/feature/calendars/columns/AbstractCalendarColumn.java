/*
 * Adapts the table's generic column callbacks to calendar rows: each callback casts its context to
 * a CalendarTableModel and its row to the column's entry type, then hands off to a typed hook that
 * subclasses override, chiefly getCellText. Width limits follow one flag: an auto-sized column
 * ranges from 0 to 400, while a fixed one is pinned to its given width for both bounds. Cells are
 * read-only and mouse callbacks do nothing. The protected formatters turn figures that
 * CalendarValues.isPresent rejects into empty or null text, and always use US symbols, so '.' is
 * the decimal point and ',' groups thousands whatever the user's locale.
 */
package feature.calendars.columns;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import feature.calendars.content.CalendarPeriod;
import feature.calendars.content.data.DateTimeType;
import feature.calendars.ui.CalendarEntry;
import feature.calendars.ui.CalendarTableModel;
import feature.calendars.ui.CalendarValues;
import jtable.basic.CellRendererContext;
import jtable.basic.IColumn;

/**
 * A column of a calendar: its width limits and alignment, the text of its cell for a row, and the
 * formats its numbers and dates take.
 */
public abstract class AbstractCalendarColumn<T extends CalendarEntry> implements IColumn {

    /**
     * Upper bound used only for auto-sized columns; fixed columns return their own width as both
     * bounds.
     */
    private static final int DEFAULT_MAX_WIDTH = 400;

    /** A renderer that also answers the tooltip of the cell under the mouse. */
    public static class TooltipRenderer extends DefaultTableCellRenderer {
        /**
         * The event is not read, so the renderer can pass null. Empty or null text gives no
         * tooltip, and any other text is wrapped in html tags so Swing renders it as HTML.
         */
        public String getTooltip(MouseEvent event) {
            return getText() == null || getText().isEmpty() ? null : "<html>" + getText() + "</html>";
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
            Component c = super.getTableCellRendererComponent(table, value, selected, focused, row, column);
            // Runs after the default renderer has set the label text from the value, so the
            // tooltip matches the text just drawn.
            setToolTipText(getTooltip(null));
            return c;
        }
    }

    /**
     * Shared by every cell of the column. Swing reuses a renderer for each cell it paints, so
     * alignment and text must be set on every render, as renderCell does.
     */
    protected final TableCellRenderer defaultRenderer = new DefaultTableCellRenderer();
    protected final TooltipRenderer tooltipRenderer = new TooltipRenderer();

    private final int m_width;
    private final boolean m_autoSized;
    private final int m_alignment;

    /**
     * Width 0 with auto-sizing, which gives bounds of 0 to 400, and left alignment.
     */
    protected AbstractCalendarColumn() {
        this(0, true, SwingConstants.LEFT);
    }

    /**
     * alignment is a SwingConstants horizontal value; renderCell applies it only to JLabel
     * renderers.
     */
    protected AbstractCalendarColumn(int width, boolean autoSized, int alignment) {
        m_width = width;
        m_autoSized = autoSized;
        m_alignment = alignment;
    }

    public String getHeaderText() {
        return "";
    }

    @Override
    public String getHeader() {
        return getHeaderText();
    }

    @Override
    public int getWidth() {
        return m_width;
    }

    @Override
    public int getAlignment() {
        return m_alignment;
    }

    public int getMinWidth() {
        // Example: width 80 with autoSized false gives 80 as both the minimum and the maximum;
        // with autoSized true the bounds are 0 and 400.
        return m_autoSized ? 0 : getWidth();
    }

    public int getMaxWidth() {
        return m_autoSized ? DEFAULT_MAX_WIDTH : getWidth();
    }

    /** A column of fixed width keeps it whatever its cells hold. */
    public boolean isFixed() {
        return !m_autoSized;
    }

    public boolean isAutoSized() {
        return m_autoSized;
    }

    public boolean isTooltipLeft() {
        return false;
    }

    /** Whether names show in their short form: in narrow, fixed columns. */
    public boolean isShortForm() {
        return isFixed();
    }

    public abstract String getCellText(T entry);

    public TableCellRenderer getCellRenderer(CalendarTableModel<CalendarEntry> table) {
        return defaultRenderer;
    }

    public String getTooltipText(CalendarTableModel table, T entry, MouseEvent event) {
        return null;
    }

    /** Shows the cell's text in the renderer, aligned as the column is. */
    public void renderCell(CalendarTableModel table, T item, Component cellRenderer, boolean isSelected, boolean hasFocus) {
        if (cellRenderer instanceof JLabel) {
            JLabel label = (JLabel) cellRenderer;
            label.setHorizontalAlignment(m_alignment);
            // A null row shows an empty cell and skips getCellText, so that hook never receives
            // null from here.
            label.setText(item == null ? "" : getCellText(item));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object getValueAt(CellRendererContext context, Object row) {
        // Null rows give a null value; otherwise the value is the same text the cell shows.
        return row == null ? null : getCellText((T) row);
    }

    @Override
    @SuppressWarnings("unchecked")
    public TableCellRenderer getCellRenderer(CellRendererContext context) {
        // The context is cast to a CalendarTableModel, so any other context throws
        // ClassCastException here.
        return getCellRenderer((CalendarTableModel<CalendarEntry>) context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void prepareRenderer(CellRendererContext context, Object row, Component component, boolean selected, boolean focused) {
        // Reached per cell from CalendarTableModel.prepareCell, whose row can be null for an
        // out-of-range index; renderCell handles that case.
        renderCell((CalendarTableModel) context, (T) row, component, selected, focused);
    }

    @Override
    public TableCellEditor getCellEditor(CellRendererContext context, Object row) {
        // No editor, never editable, and setCellValue ignores its value, so cells can't be changed
        // through the table.
        return null;
    }

    @Override
    public boolean isCellEditable(CellRendererContext context, Object row) {
        return false;
    }

    @Override
    public void setCellValue(CellRendererContext context, Object row, Object value) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public String getToolTipText(CellRendererContext context, Object row, MouseEvent event) {
        // Null rows get no tooltip without reaching the subclass hook.
        return row == null ? null : getTooltipText((CalendarTableModel) context, (T) row, event);
    }

    @Override
    public void onMousePressed(CellRendererContext context, Object row, MouseEvent event) {
    }

    @Override
    public void onMouseReleased(CellRendererContext context, Object row, MouseEvent event) {
    }

    @Override
    public void onMouseClicked(CellRendererContext context, Object row, MouseEvent event) {
    }

    private static DecimalFormat format(String pattern) {
        // Builds a new DecimalFormat on every call, so no instance is shared between threads. The
        // US symbols fix '.' as the decimal point and ',' as the grouping mark.
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }

    /** A price with two decimals; empty when missing. */
    protected String formatPrice(double price) {
        // Example: 1234.5 gives "1,234.50".
        return CalendarValues.isPresent(price) ? format("#,##0.00").format(price) : "";
    }

    /** A count with thousands grouping, or in millions (e.g. "12.5M") from ten million on. */
    protected String formatNumber(double value) {
        if (!CalendarValues.isPresent(value)) {
            return "";
        }
        // Example: 12,500,000 divides to 12.5 and shows "12.5M", while 9,999,999 stays below the
        // cut and shows "9,999,999". The test uses the magnitude, so -15,000,000 shows "-15M".
        if (Math.abs(value) >= 10_000_000) {
            return format("#,##0.#").format(value / 1_000_000) + "M";
        }
        return format("#,##0").format(value);
    }

    protected String formatDate(Date date) {
        // Gives the US month abbreviation followed by the two-digit day, with the month
        // upper-cased after formatting.
        return date == null ? "" : new SimpleDateFormat("MMM dd", Locale.US).format(date).toUpperCase(Locale.US);
    }

    /** A split ratio {new, old} as "new:old", e.g. "2:1"; empty when missing. */
    protected String formatRatio(double[] ratio) {
        if (ratio == null || ratio.length < 2) {
            return "";
        }
        // Both parts print with up to two decimals and no trailing zeros: {2.0, 1.0} gives "2:1"
        // and {1.5, 1.0} gives "1.5:1". Entries past the second are not read.
        return format("0.##").format(ratio[0]) + ":" + format("0.##").format(ratio[1]);
    }

    /**
     * The start of an event: its time alone when the calendar shows a single day, else its date
     * and time; an unknown time shows the date only, an unknown date shows nothing.
     */
    protected String formatDateTime(CalendarPeriod period, Date date, DateTimeType timeType, boolean withSeconds, boolean withYear) {
        // DNS means no usable date, so nothing shows even when a date object is passed.
        if (date == null || timeType == DateTimeType.DNS) {
            return "";
        }
        String time = withSeconds ? "HH:mm:ss" : "HH:mm";
        String day = withYear ? "MMM dd yyyy" : "MMM dd";
        String pattern;
        // TNS shows the date alone, even on a single-day calendar, because the time is unknown.
        if (timeType == DateTimeType.TNS) {
            pattern = day;
        } else {
            // A null period counts as multi-day, so both the date and the time show.
            pattern = period != null && period.isSingleDay() ? time : day + " " + time;
        }
        // Upper-casing changes only the month letters; digits and colons stay as they are.
        return new SimpleDateFormat(pattern, Locale.US).format(date).toUpperCase(Locale.US);
    }

    /** The cell text with a space before it, as calendar cells are padded. */
    protected String decorate(String text) {
        // Null and empty text pass through unchanged, so a missing cell stays missing instead of
        // becoming a lone space.
        return text == null || text.isEmpty() ? text : " " + text;
    }

    /** A figure in its unit, e.g. "2.5%"; a missing figure shows its forecast in brackets. */
    protected String formatValue(double value, double forecast, String unit) {
        if (CalendarValues.isPresent(value)) {
            return format("#,##0.##").format(value) + unitOf(unit);
        }
        // Example: a missing value with forecast 2.5 and unit "%" gives "(2.5%)". When both are
        // missing the result is null, not the empty string that formatPrice returns.
        return CalendarValues.isPresent(forecast) ? "(" + format("#,##0.##").format(forecast) + unitOf(unit) + ")" : null;
    }

    /** A change with its sign, e.g. "+0.3%"; null when missing. */
    protected String formatChange(double change, String unit) {
        if (!CalendarValues.isPresent(change)) {
            return null;
        }
        // The positive subpattern adds an explicit plus: 0.3 with "%" gives "+0.3%", -1.25 gives
        // "-1.25%", and zero shows as "+0".
        return format("+#,##0.##;-#,##0.##").format(change) + unitOf(unit);
    }

    private static String unitOf(String unit) {
        // A null unit appends nothing, rather than the text "null".
        return unit == null ? "" : unit;
    }
}
