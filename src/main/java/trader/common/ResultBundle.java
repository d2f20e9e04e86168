/*
 * A string-keyed map of result values; WINDOW_CONFIGURATION is one shared key.
 */
package trader.common;

import java.util.HashMap;

public class ResultBundle extends HashMap<String, Object>
{
    public static final String WINDOW_CONFIGURATION = "windowConfiguration";
}
