/*
 * Static helpers for the order preset tree: which presets it shows, what name a preset is filed
 * under, and casting a config node to a link.
 */
package feature.namedef;

import belvalio.OrderDefault;
import belvalio.OrderDefaultLink;

import feature.configure.ConfigNode;

/** Helpers of the order preset tree: which presets it lists and how their links are named. */
public class NameDefs {

    /** The tree lists the user's own and the system presets, not the hidden locked ones. */
    public static boolean matchesFilter(OrderDefault orderDefault) {
        // Only a locked preset that is neither custom nor system is left out. Null passes, so
        // callers must handle it.
        return orderDefault == null || orderDefault.isCustom() || orderDefault.isSystem() || !orderDefault.isLocked();
    }

    /** A preset is filed under its security type; a display name of its own does not change it. */
    public static String compoundName(String name, String displayName) {
        // The display name is ignored: ("STK", "My stocks") gives "STK".
        return name;
    }

    public static OrderDefaultLink toLink(ConfigNode node) {
        // Any other node, and null, gives null.
        return node instanceof OrderDefaultLink ? (OrderDefaultLink) node : null;
    }
}
