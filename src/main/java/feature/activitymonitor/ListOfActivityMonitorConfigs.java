/*
 * An ArrayList of configs whose getItemClass tells the ListOfXmlables handling the element class,
 * since the list's generic type is erased at run time.
 */
package feature.activitymonitor;

import java.util.ArrayList;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

/**
 * The activity monitors of the layout library, saved with the trader settings.
 */
public class ListOfActivityMonitorConfigs extends ArrayList<ActivityMonitorConfig> implements ListOfXmlables<ActivityMonitorConfig>, DontObfuscate {

    @Override
    public Class<ActivityMonitorConfig> getItemClass() {
        return ActivityMonitorConfig.class;
    }
}
