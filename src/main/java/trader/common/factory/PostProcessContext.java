/*
 * Lets a caller restore a window from its saved configuration and parameters.
 */
package trader.common.factory;

import belvalio.WindowConfiguration;

public interface PostProcessContext
{
    void restoreWindow(WindowConfiguration config, PostProcessParams params);
}
