/*
 * Supplies the plain Swing components and java.text formats behind GuiFactory: a hint label laid
 * over content, an etched border, a spinner date picker, scaled resource icons, toggle buttons and
 * menu items, and number and date formats for the default or a given locale. No state is kept
 * between calls, and each call builds a new object, so callers may configure what they get without
 * affecting later calls. Methods without a locale read the JVM default locale at the moment of the
 * call.
 */
package com.ib.nia.omed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.UIManager;
import javax.swing.border.Border;

import calvarel.ia.GuiToolsIf.CalendarPanelIf;
import calvarel.ia.GuiToolsIf.CalendarValueChangedIf;
import calvarel.ia.GuiToolsIf.DateFilterIf;

/** The plain Swing widgets and the default locale's formats, for the model views until a host sets its own factory. */
public class SwingGuiFactory implements GuiFactory {

    @Override
    public GuiPanel createPanel(Component content, String collapsedLabel) {
        // The label is styled to look like a tooltip and is added to the content as an overlay
        // rather than replacing it.
        final JLabel label = new JLabel(collapsedLabel);
        // The label must be opaque for its background colour to be painted at all.
        label.setOpaque(true);
        // The ToolTip colours of the current look and feel give a filled background and a
        // one-pixel line border, with 2 px of padding above and below and 4 px at the sides.
        label.setBackground(UIManager.getColor("ToolTip.background"));
        label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(UIManager.getColor("ToolTip.foreground")),
            BorderFactory.createEmptyBorder(2, 4, 2, 4)));
        // Size and location are set directly, placing the label 8 px in from the content's
        // top-left corner, because adding it below gives it no bounds of its own.
        label.setSize(label.getPreferredSize());
        label.setLocation(8, 8);
        // Content that is not a Container gets no label, and the returned handle then does
        // nothing, because the label has no parent.
        if (content instanceof Container) {
            ((Container) content).add(label);
            content.repaint();
        }
        // The handle removes the label and repaints the parent; a second call finds no parent and
        // does nothing.
        return () -> {
            Container parent = label.getParent();
            if (parent != null) {
                parent.remove(label);
                parent.repaint();
            }
        };
    }

    @Override
    public Border createBorder() {
        return BorderFactory.createEtchedBorder();
    }

    @Override
    public CalendarPanelIf createCalendarPanel(CalendarValueChangedIf valueChanged, Runnable dismiss, DateFilterIf monthFilter) {
        // SpinnerDateModel's no-argument constructor starts at the current time with no lower or
        // upper bound.
        final JSpinner spinner = new JSpinner(new SpinnerDateModel());
        // The editor shows and parses dates as year-month-day with digits, whatever the locale.
        spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd"));
        final JButton ok = new JButton("OK");
        final JButton cancel = new JButton("Cancel");
        final JPanel panel = new JPanel(new BorderLayout());
        final JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        panel.add(spinner, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        // OK reports the spinner's date only when there is no filter or the filter accepts it; a
        // rejected date is dropped without a message. OK never calls dismiss itself.
        ok.addActionListener(e -> {
            Date date = (Date) spinner.getValue();
            if (monthFilter == null || monthFilter.accept(date)) {
                valueChanged.valueChanged(date);
            }
        });
        cancel.addActionListener(e -> dismiss.run());
        // setDate only moves the spinner; valueChanged fires only from the OK button.
        return new CalendarPanelIf() {
            @Override
            public JComponent getComponent() {
                return panel;
            }

            @Override
            public void setDate(Date date) {
                spinner.setValue(date);
            }
        };
    }

    /** The image of the resource of that name, scaled; an empty icon of the size when there is none. */
    @Override
    public Icon createIcon(String name, int width, int height) {
        // getResource resolves a name relative to this class's package unless it starts with '/'.
        URL url = name == null ? null : SwingGuiFactory.class.getResource(name);
        // A null name and a missing resource both give a transparent ARGB image of the requested
        // size, so the layout keeps the same space. Width and height must be positive, or
        // BufferedImage throws IllegalArgumentException.
        if (url == null) {
            return new ImageIcon(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB));
        }
        // SCALE_SMOOTH trades speed for quality when the image is resized to exactly width by
        // height, without keeping its aspect ratio.
        return new ImageIcon(new ImageIcon(url).getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH));
    }

    @Override
    public JCheckBox createCheckBox(String text, boolean selected) {
        return new JCheckBox(text, selected);
    }

    @Override
    public JRadioButton createRadioButton(String text, boolean selected) {
        return new JRadioButton(text, selected);
    }

    @Override
    public JCheckBoxMenuItem createCheckBoxMenuItem(String text, boolean selected) {
        return new JCheckBoxMenuItem(text, selected);
    }

    @Override
    public JRadioButtonMenuItem createRadioButtonMenuItem(String text, boolean selected) {
        return new JRadioButtonMenuItem(text, selected);
    }

    @Override
    public DateFormat getDateFormat() {
        return DateFormat.getDateInstance();
    }

    @Override
    public DateFormat getPatternDateFormat(String pattern) {
        return new SimpleDateFormat(pattern);
    }

    @Override
    public DateFormat getLocalizedDateFormat(String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale);
    }

    @Override
    public NumberFormat getNumberFormat() {
        return NumberFormat.getNumberInstance();
    }

    @Override
    public NumberFormat getLocalizedNumberFormat(Locale locale) {
        return NumberFormat.getNumberInstance(locale);
    }

    /** A space in the pattern groups the digits with spaces, as "# ##0.0##" writes 1 234.5. */
    @Override
    public NumberFormat getPatternNumberFormat(String pattern) {
        // For example, "# ##0.0##" becomes "#,##0.0##" with a space as the grouping separator, so
        // 1234.5 formats as "1 234.5". The decimal separator stays that of the default locale.
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        if (pattern.indexOf(' ') >= 0) {
            symbols.setGroupingSeparator(' ');
        }
        return new DecimalFormat(pattern.replace(' ', ','), symbols);
    }

    @Override
    public NumberFormat getPatternNumberFormatForLocale(String pattern, Locale locale) {
        // Unlike getPatternNumberFormat, this method passes spaces in the pattern through
        // unchanged and does not turn them into grouping.
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale));
    }

    @Override
    public NumberFormat createNumberFormat(String pattern, DecimalFormatSymbols symbols) {
        return new DecimalFormat(pattern, symbols);
    }

    @Override
    public NumberFormat getPercentFormat() {
        return NumberFormat.getPercentInstance();
    }

    @Override
    public NumberFormat getPercentFormatForLocale(Locale locale) {
        return NumberFormat.getPercentInstance(locale);
    }

    @Override
    public NumberFormat getCurrencyFormat() {
        return NumberFormat.getCurrencyInstance();
    }

    @Override
    public NumberFormat getCurrencyFormatForLocale(Locale locale) {
        return NumberFormat.getCurrencyInstance(locale);
    }

    @Override
    public NumberFormat getIntegerFormat() {
        return NumberFormat.getIntegerInstance();
    }

    @Override
    public NumberFormat getIntegerFormatForLocale(Locale locale) {
        return NumberFormat.getIntegerInstance(locale);
    }

    @Override
    public NumberFormat getCompactFormat() {
        // The default locale is read on every call, not fixed when the factory is created.
        return getCompactFormatForLocale(Locale.getDefault());
    }

    @Override
    public NumberFormat getCompactFormatForLocale(Locale locale) {
        // SHORT style abbreviates by magnitude; in English, 1200 formats as "1K".
        return NumberFormat.getCompactNumberInstance(locale, NumberFormat.Style.SHORT);
    }

    @Override
    public NumberFormat getScientificFormat() {
        return getScientificFormatForLocale(Locale.getDefault());
    }

    @Override
    public NumberFormat getScientificFormatForLocale(Locale locale) {
        // The mantissa keeps up to three fraction digits and one integer digit, so 1500 formats as
        // "1.5E3".
        return new DecimalFormat("0.###E0", DecimalFormatSymbols.getInstance(locale));
    }
}
