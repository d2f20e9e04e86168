package jfix;

public enum FixNewsType {
    BBSMSG, EOD, HTMLMSG, POPUP_HTML, POPUP_TEXT
}
