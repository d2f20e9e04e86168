/*
 * Pairs an axis label's text with the date it shows. Both are fixed when the label is built, and
 * toString gives just the text.
 */
package jutils;

import java.util.Date;

/** The text of a date on an axis, with the date it shows. */
public class DateLabel {
    private final String text;
    private final Date date;

    public DateLabel(String text, Date date) {
        this.text = text;
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public String toString() {
        return text;
    }
}
