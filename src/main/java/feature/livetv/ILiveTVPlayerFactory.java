/*
 * Builds one player from a tab's channel information and the tabable that will show it.
 */
package feature.livetv;

import feature.livetv.data.TabInfo;

/**
 * Creates the players of LiveTV channels; the players of one channel share its stream.
 */
public interface ILiveTVPlayerFactory {

    ILiveTVPlayer createPlayer(TabInfo tab, LiveTVTabable tabable);
}
