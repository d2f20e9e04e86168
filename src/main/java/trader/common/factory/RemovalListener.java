package trader.common.factory;

import feature.livetv.TabEntry;

/** Told when a tab is removed from its window. */
public interface RemovalListener
{
    void onRemoved(TabEntry tabEntry);
}
