/*
 * Gives the dates a volatility lab legend shows, as calendars.
 */
package feature.volatilitylab.ui;

import java.util.Calendar;
import java.util.List;

/** The dates a volatility lab legend lists. */
public interface LegendModel {
    List<Calendar> getDates();
}
