/*
 * Holds the saved LiveTV settings and builds the window's tab from them. addComponents makes a new
 * tabable backed by one factory that every LiveTV window shares. When the window closes, it
 * destroys that tabable and tells the factory the tab is gone. The channel name and the media file
 * together form the TabInfo the players are built from.
 */
package feature.livetv;

import belvalio.AbstractContent;
import feature.livetv.data.TabInfo;
import feature.livetv.fx.LiveTVPlayerFactory;
import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/**
 * The saved content of a LiveTV window: the channel it shows, the media file that streams it
 * (when none is saved, the one the system property "livetv.media" names), and the user's caption
 * and audio switches.
 */
public class LiveTVContent extends AbstractContent {

    public static final String MEDIA_PROPERTY = "livetv.media";

    /**
     * Static, so all LiveTV windows share one factory and its state for each channel.
     */
    private static final LiveTVPlayerFactory s_playerFactory = new LiveTVPlayerFactory();

    private String m_channelName = "LiveTV";
    private String m_mediaFile;
    private boolean m_closedCaptions;
    private boolean m_fxAudio;
    /**
     * The only switch that starts on; captions and fx audio start off, and the channel name starts
     * as "LiveTV".
     */
    private boolean m_captionOverlay = true;

    /**
     * Transient keeps the live tab out of Java serialization; it is null until addComponents runs.
     */
    private transient LiveTVTabable m_tabable;

    public String getChannelName() {
        return m_channelName;
    }

    public void setChannelName(String channelName) {
        m_channelName = channelName;
    }

    public String getMediaFile() {
        // The property is read on every call, so while nothing is saved a later change to it takes
        // effect, and setMediaFile(null) falls back to it again.
        return m_mediaFile != null ? m_mediaFile : System.getProperty(MEDIA_PROPERTY);
    }

    public void setMediaFile(String mediaFile) {
        m_mediaFile = mediaFile;
    }

    public boolean isClosedCaptions() {
        return m_closedCaptions;
    }

    public void setClosedCaptions(boolean closedCaptions) {
        m_closedCaptions = closedCaptions;
    }

    public boolean isFxAudio() {
        return m_fxAudio;
    }

    public void setFxAudio(boolean fxAudio) {
        m_fxAudio = fxAudio;
    }

    public boolean isCaptionOverlay() {
        return m_captionOverlay;
    }

    public void setCaptionOverlay(boolean captionOverlay) {
        m_captionOverlay = captionOverlay;
    }

    public TabInfo getTabInfo() {
        // Built fresh on each call from the current name and media file.
        return new TabInfo(m_channelName, getMediaFile());
    }

    public static ILiveTVPlayerFactory getPlayerFactory() {
        return s_playerFactory;
    }

    public LiveTVTabable getTabable() {
        return m_tabable;
    }

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        // The local copy lets the close listener destroy this very tabable, even if a later call
        // replaces m_tabable.
        LiveTVTabable tabable = new LiveTVTabable(this, s_playerFactory);
        m_tabable = tabable;
        m_tabable.setName(m_channelName);
        frame.addComponent(m_tabable, TabPlacement.DEFAULT);
        // the closed window's player ends its stream, and the factory drops the channel's manager
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                tabable.destroy();
                s_playerFactory.onRemoved(new TabEntry(getTabInfo()));
            }
        });
    }
}
