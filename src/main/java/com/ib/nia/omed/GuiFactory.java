/*
 * Declares one factory for the Swing pieces the model views need, so callers never build these
 * pieces directly: collapsible panels, borders, icons, calendar panels, check boxes, radio buttons
 * and their menu-item forms, and date and number formats. Most format getters come in two forms,
 * one with the caller's locale or pattern and one without either. Only the two default methods
 * have bodies, and each passes its fixed argument on to another method of this interface. Whatever
 * implements it decides what every other method returns.
 */
package com.ib.nia.omed;

import java.awt.Component;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.border.Border;

import calvarel.ia.GuiToolsIf.CalendarPanelIf;
import calvarel.ia.GuiToolsIf.CalendarValueChangedIf;
import calvarel.ia.GuiToolsIf.DateFilterIf;

public interface GuiFactory {
    GuiPanel createPanel(Component content, String collapsedLabel);

    Border createBorder();

    /**
     * The first argument receives value changes, the Runnable is handed over for dismissal, and
     * the filter is passed for months.
     */
    CalendarPanelIf createCalendarPanel(CalendarValueChangedIf valueChanged, Runnable dismiss, DateFilterIf monthFilter);

    Icon createIcon(String name, int width, int height);

    JCheckBox createCheckBox(String text, boolean selected);

    JRadioButton createRadioButton(String text, boolean selected);

    JCheckBoxMenuItem createCheckBoxMenuItem(String text, boolean selected);

    JRadioButtonMenuItem createRadioButtonMenuItem(String text, boolean selected);

    DateFormat getDateFormat();

    DateFormat getPatternDateFormat(String pattern);

    DateFormat getLocalizedDateFormat(String pattern, Locale locale);

    NumberFormat getNumberFormat();

    NumberFormat getLocalizedNumberFormat(Locale locale);

    NumberFormat getPatternNumberFormat(String pattern);

    NumberFormat getPatternNumberFormatForLocale(String pattern, Locale locale);

    NumberFormat createNumberFormat(String pattern, DecimalFormatSymbols symbols);

    /** With the symbols of the default locale. */
    default NumberFormat createNumberFormat(String pattern) {
        // DecimalFormatSymbols.getInstance() takes the symbols of the default FORMAT locale, so
        // the decimal and grouping characters follow the machine's locale settings.
        return createNumberFormat(pattern, DecimalFormatSymbols.getInstance());
    }

    NumberFormat getPercentFormat();

    NumberFormat getPercentFormatForLocale(Locale locale);

    NumberFormat getCurrencyFormat();

    NumberFormat getCurrencyFormatForLocale(Locale locale);

    NumberFormat getIntegerFormat();

    default NumberFormat getQuantityFormat() {
        // Read as a DecimalFormat pattern, this groups thousands, keeps at least one integer digit
        // and up to four fraction digits, so 1234.56789 shows as 1,234.5679 and 5 shows as 5.
        return getPatternNumberFormat("#,##0.####");
    }

    NumberFormat getIntegerFormatForLocale(Locale locale);

    NumberFormat getCompactFormat();

    NumberFormat getCompactFormatForLocale(Locale locale);

    NumberFormat getScientificFormat();

    NumberFormat getScientificFormatForLocale(Locale locale);
}
