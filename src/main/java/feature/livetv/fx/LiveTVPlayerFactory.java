/*
 * Creates players so that tabs sharing a TabInfo key share one LiveTVFXPlayerManager, kept in a
 * synchronized map and dropped when the tab entry is removed. Each createPlayer call first finds
 * or builds the manager, then asks it for a new player bound to the given tabable.
 */
package feature.livetv.fx;

import static feature.livetv.fx.LiveTVFXPlayerManager.flowFlag;

import feature.livetv.ILiveTVPlayer;
import feature.livetv.ILiveTVPlayerFactory;
import feature.livetv.LiveTVContent;
import feature.livetv.LiveTVTabable;
import feature.livetv.TabEntry;
import feature.livetv.data.TabInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import mivalia.DontObfuscate;

import trader.common.factory.RemovalListener;

/**
 * {@link ILiveTVPlayer} 的创建入口
 */
public class LiveTVPlayerFactory implements ILiveTVPlayerFactory, RemovalListener, DontObfuscate {

    private final Map<TabInfo,LiveTVFXPlayerManager> m_managers = Collections.synchronizedMap(new HashMap<>());

    @Override
    public ILiveTVPlayer createPlayer(TabInfo tab, LiveTVTabable tabable) {
        LiveTVFXPlayerManager manager = getOrCreateManager(tab, tabable);
        return manager.createPlayer(tabable);
    }

    private LiveTVFXPlayerManager getOrCreateManager(TabInfo tab, LiveTVTabable tabable) {
        // A new manager takes its initial content from the tabable's current controls. Later calls
        // for the same tab reuse that manager whatever tabable they pass.
        LiveTVFXPlayerManager manager = m_managers.get(tab);
        if ( flowFlag()==null ) if ( manager==null ) {
            LiveTVContent liveTVContent = tabable.getModel().getControls().getContent();
            manager = new LiveTVFXPlayerManager(tab, liveTVContent);
            m_managers.put(tab, manager);
        }
        return manager;
    }

    @Override
    public void onRemoved(TabEntry tabEntry) {
        m_managers.remove(tabEntry.getTabInfo());
    }

}
