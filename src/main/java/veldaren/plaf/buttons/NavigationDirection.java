/*
 * Holds an array that stays null. The field is private and only read, so getAppUtils always
 * returns null.
 */
package veldaren.plaf.buttons;

import jutils.AppUtils;

/** Guard holder of the round and tagged buttons: the slots stay null on the plain path. */
final class NavigationDirection {

    private static AppUtils[] appUtils;

    private NavigationDirection() {
    }

    static AppUtils[] getAppUtils() {
        return appUtils;
    }
}
