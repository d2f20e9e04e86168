/*
 * A Gregorian calendar in the default time zone and locale, whose time the constructor sets from
 * the system clock.
 */
package twslaunch.jutils;

import java.util.GregorianCalendar;

/** A calendar set to the moment it is made. */
public class CurrentTimeCalendar extends GregorianCalendar {
    private static final long serialVersionUID = 1L;

    public CurrentTimeCalendar() {
        setTimeInMillis(System.currentTimeMillis());
    }
}
