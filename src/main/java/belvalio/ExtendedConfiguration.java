package belvalio;

import mivalia.DontObfuscate;

/**
 * A named extra piece of a window's saved layout (a blade tab group, a tab pane, a split, an
 * internal frame, a check box), kept in the window's ExtendedConfigurationMap.
 */
public abstract class ExtendedConfiguration implements DontObfuscate {
}
