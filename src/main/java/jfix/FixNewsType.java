/*
 * Bulletin news types; msgType gives the constant's name, for example "POPUP_HTML".
 */
package jfix;

public enum FixNewsType {
    BBSMSG, EOD, HTMLMSG, POPUP_HTML, POPUP_TEXT;

    /** The value of a bulletin's news type field (tag 61). */
    public String msgType() {
        return name();
    }
}
