/*
 * A marker-style interface whose only member is the enum of restricted window kinds.
 */
package jbook;

/**
 * A trading window that restricted (view-only) users may not open; its kind names it to the
 * permission check.
 */
public interface IRestrictedWindow {

    enum Type {
        CLICK_TRADER_WINDOW, INTEGRATED_TICKET_WINDOW, BUTTONS_WINDOW, ON_WINDOW
    }
}
