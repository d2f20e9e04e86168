/*
 * Callbacks that an HTML panel fires for page actions and cursor changes.
 */
package veldaren.html;

/**
 * Hears the actions and cursor changes that the page of an HTML panel asks for.
 */
public interface HtmlListener {
    void onAction(HtmlEvent event);

    void onCursorChange(int cursorId);
}
