/*
 * Wraps a text field whose text is parsed and formatted with the current style's pattern. getDate
 * and setDate convert between that text and a Date, and a default date stands in when the text is
 * empty or does not parse. handleMouse or showPopup builds a new spinner popup on each call,
 * seeded from getDate. When the popup hides, its listener writes the spinner value back through
 * setDate, and closePopup hides the popup and forgets it. Subclasses change parsing and formatting
 * by overriding parseDate and formatDate.
 */
package feature.date;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import jutils.DateTimeParser;

/**
 * A text field holding a date in the panel's style; a click on it opens a popup spinner to pick
 * the date, whose value is written back to the field when the popup closes.
 */
public class DatePanel extends JPanel {

    private final JTextField m_textField = new JTextField();
    private DateFormatStyle m_style;
    /**
     * Derived from the style in the constructor and kept in step by setShowTime; setStyle changes
     * only the style.
     */
    private boolean m_showTime;
    private DateTimeParser m_defaultDate;
    /**
     * The popup and spinner from the last showPopup call. Both are replaced on every call, and
     * closePopup sets the popup to null.
     */
    private JPopupMenu m_popup;
    private JSpinner m_spinner;

    public DatePanel() {
        this(DateFormatStyle.DATE);
    }

    public DatePanel(DateFormatStyle style) {
        super(new BorderLayout());
        m_style = style;
        // The TIME and DATE_TIME styles both give true; only DATE gives false.
        m_showTime = style != DateFormatStyle.DATE;
        add(m_textField, BorderLayout.CENTER);
    }

    public JTextField textField() {
        return m_textField;
    }

    public Component editorComponent() {
        return this;
    }

    public JPopupMenu popup() {
        return m_popup;
    }

    public DateFormatStyle getStyle() {
        return m_style;
    }

    public void setStyle(DateFormatStyle style) {
        m_style = style;
    }

    public boolean isShowTime() {
        return m_showTime;
    }

    public void setShowTime(boolean showTime) {
        m_showTime = showTime;
        // Only swaps between DATE and DATE_TIME; a TIME style stays TIME whatever the flag.
        if (showTime && m_style == DateFormatStyle.DATE) {
            m_style = DateFormatStyle.DATE_TIME;
        } else if (!showTime && m_style == DateFormatStyle.DATE_TIME) {
            m_style = DateFormatStyle.DATE;
        }
    }

    public void setDefaultDate(DateTimeParser defaultDate) {
        m_defaultDate = defaultDate;
    }

    /** The date the field holds, or the default date when the field holds none. */
    public Date getDate() {
        Object parsed = parseDate(m_textField.getText().trim());
        if (parsed instanceof Date) {
            return (Date) parsed;
        }
        // Empty text, or text that fails to parse in the current style, falls back to the default
        // here. For example, in DATE_TIME style a text holding only the date fails because the
        // pattern also needs the time. With no default set, the result is null.
        return m_defaultDate == null ? null : m_defaultDate.getTime();
    }

    public void setDate(Date date) {
        // Formats through formatDate with m_style, so a subclass that overrides formatDate
        // controls the text; a null date clears the field.
        m_textField.setText(date == null ? "" : formatDate(date, m_style).toString());
    }

    /**
     * Opens the date popup on a click into the field. Returns false when the popup opened, so the
     * caller waits for it to close; true when the event needs nothing more.
     */
    public boolean handleMouse(MouseEvent e) {
        // Only clicks and presses open the popup; any other event id returns true at once.
        if (e.getID() != MouseEvent.MOUSE_CLICKED && e.getID() != MouseEvent.MOUSE_PRESSED) {
            return true;
        }
        showPopup();
        // Returns false while the popup just shown is visible. Returns true when showPopup
        // returned early because the field was not showing.
        return m_popup == null || !m_popup.isVisible();
    }

    public void showPopup() {
        // JPopupMenu.show needs its invoker on screen, so nothing is built while the field is
        // hidden.
        if (!m_textField.isShowing()) {
            return;
        }
        Date start = getDate();
        // The spinner starts at the field's date or the default date, falling back to the current
        // time. It steps by day and has no lower or upper bound.
        m_spinner = new JSpinner(new SpinnerDateModel(start == null ? new Date() : start, null, null, java.util.Calendar.DAY_OF_MONTH));
        // The editor uses the field's own pattern, so the spinner shows the value the same way the
        // field will.
        m_spinner.setEditor(new JSpinner.DateEditor(m_spinner, m_style.getPattern()));
        m_popup = new JPopupMenu();
        m_popup.add(m_spinner);
        m_popup.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                // Writes the chosen value back in the panel's style when the popup hides.
                setDate((Date) m_spinner.getValue());
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
        // Places the popup just below the field, aligned with its left edge.
        m_popup.show(m_textField, 0, m_textField.getHeight());
    }

    public void closePopup() {
        if (m_popup != null && m_popup.isVisible()) {
            m_popup.setVisible(false);
        }
        // Forgets the popup even when it was already hidden, so popup() returns null afterwards.
        m_popup = null;
    }

    /** The date the text holds in the panel's style, or null when it holds none. */
    protected Object parseDate(String string) {
        if (string == null || string.isEmpty()) {
            return null;
        }
        try {
            // A fresh format is made on each call, so no format state is shared between calls.
            // parse reads from the start of the text and ignores anything after the pattern, so in
            // DATE style a trailing time is dropped.
            return new SimpleDateFormat(m_style.getPattern()).parse(string);
        } catch (ParseException e) {
            return null;
        }
    }

    protected StringBuffer formatDate(Date date, DateFormatStyle format) {
        return new StringBuffer(new SimpleDateFormat(format.getPattern()).format(date));
    }
}
