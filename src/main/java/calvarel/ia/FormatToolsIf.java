/*
 * Gives a date format or a number format for a pattern string.
 */
package calvarel.ia;

import java.text.DateFormat;
import java.text.NumberFormat;

/** The program's date and number formats for the risk tools. */
public interface FormatToolsIf {

  DateFormat getDateFormat(String pattern);

  NumberFormat getNumberFormat(String pattern);
}
