package veldaren.plaf.buttons;

import jutils.AppUtils;

/** Guard holder of the round and tagged buttons: their full painting runs while the slots are set. */
final class NavigationDirection {

    private static final AppUtils[] appUtils = new AppUtils[0];

    private NavigationDirection() {
    }

    static AppUtils[] getAppUtils() {
        return appUtils;
    }
}
