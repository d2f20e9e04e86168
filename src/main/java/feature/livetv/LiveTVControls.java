/*
 * Holds a snapshot of a LiveTV tab's three switches, copied from the content once when it is
 * built. A later change to the content shows only in a new instance; LiveTVModel.refreshControls
 * builds that instance and hands the old and new ones to its listeners.
 */
package feature.livetv;

/**
 * What the user switched on in a LiveTV tab: closed captions, sound, and captions drawn over
 * the video; read from the tab's saved content.
 */
public class LiveTVControls {

    private final LiveTVContent m_content;
    private final boolean m_closedCaptionsEnabled;
    private final boolean m_fxAudioEnabled;
    private final boolean m_captionOverlayEnabled;

    /**
     * All three flags are read here, so a null content throws, and the object never changes
     * afterwards.
     */
    public LiveTVControls(LiveTVContent content) {
        m_content = content;
        m_closedCaptionsEnabled = content.isClosedCaptions();
        m_fxAudioEnabled = content.isFxAudio();
        m_captionOverlayEnabled = content.isCaptionOverlay();
    }

    public LiveTVContent getContent() {
        return m_content;
    }

    /** Captions shown in a panel of their own, beside the video. */
    public boolean isClosedCaptionsEnabled() {
        return m_closedCaptionsEnabled;
    }

    /** The stream's sound plays; without it the video plays muted, under its state text and captions. */
    public boolean isFxAudioEnabled() {
        return m_fxAudioEnabled;
    }

    public boolean isCaptionOverlayEnabled() {
        return m_captionOverlayEnabled;
    }
}
