/*
 * Writes each book result to the shared output, with no reference to an action.
 */
package pelbetec.privatehk;

import jutils.ResultListener;

/** Logs the municipal bond's deep book side that the request brought to the console. */
class BookListener implements ResultListener<Object> {
    @Override
    public void onResult(Object book) {
        PrivateHotkeyAction.sharedOutput().log("Muni deep book: " + book);
    }
}
