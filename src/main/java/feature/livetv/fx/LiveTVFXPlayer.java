/*
 * A Swing panel that hosts a JavaFX MediaView for one tab, with an optional closed-captions view
 * stacked over the FX panel, both placed by PlayerLayoutManager. The FX scene is built on the FX
 * thread at construction. The manager later supplies a MediaPlayer through bindMediaPlayer, which
 * creates a fresh MediaView and listens to its bounds. Sizes flow both ways: setBounds pushes fit
 * sizes to the MediaView, and MediaView bounds changes come back through a background task into
 * the preferred size. destroy stops the background tasks, drops the control listener, leaves the
 * manager and detaches the view.
 */
package feature.livetv.fx;

import static feature.livetv.fx.LiveTVFXPlayerManager.flowFlag;

import feature.font.FontType;
import feature.livetv.ClosedCaptionsView;
import feature.livetv.ControlChangeEvent;
import feature.livetv.ILiveTVPlayer;
import feature.livetv.LiveTVTabable;
import feature.livetv.LiveTVListener;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.geometry.Bounds;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.scene.paint.Color;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

import veldaren.TextLabel;
import veldaren.plaf.ThemeColors;

import jutils.AppUtils;

import trader.common.ComponentUtils;
import trader.common.tag.TagConstants;

import twslaunch.jutils.thread.BackgroundTask;

/**
 * LiveTV 播放器
 */
public class LiveTVFXPlayer extends JPanel implements ILiveTVPlayer  {
    /**
     * Shared zero size used when no media bounds are known. getPreferredSize copies it because
     * Dimension is mutable and the insets are added to the result.
     */
    private static final Dimension EMPTY_SIZE = new Dimension(0,0);
    private static final int CAPTION_OFFSET = 20; //CC左侧缩进
    private static final int CAPTION_SPACING = 5; //CC上下缩进

    private final LiveTVFXPlayerManager m_manager;
    private final LiveTVTabable m_tabable;
    private final LiveTVFXPanel m_fxPanel = new LiveTVFXPanel(this);
    private final ClosedCaptionsView m_closedCaptionsView = new ClosedCaptionsView();
    private MediaView m_mediaView;
    private JComponent m_errorComponent;
    private JComponent m_stateComponent;
    /**
     * These flags are read from both the Swing and the JavaFX side, for example in setBounds and
     * in the bounds listener.
     */
    private final AtomicBoolean m_destroyed = new AtomicBoolean();
    private final AtomicBoolean m_observing = new AtomicBoolean();
    private final AtomicBoolean m_addedToView = new AtomicBoolean();
    private final LiveTVListener<ControlChangeEvent> m_controlChangeListener = new ControlChangeListener(this);
    private final ChangeListener<Bounds> m_viewBoundsListener = new BoundsChangeListener(this);
    private Group m_fxRoot;
    /**
     * Null until media with a non-zero size has reported its view bounds. It is reset to null
     * whenever a MediaView is detached.
     */
    private Bounds m_mediaViewBounds; //可见部分的宽高

    private BackgroundTask m_updateLayoutSnoozer = BackgroundTask.create(100, this::refreshStateComponent);
    /**
     * Triggered by the bounds listener, SizeUpdateTask and refreshStateComponent. Its work is
     * updateMediaViewBounds.
     */
    private BackgroundTask m_viewBoundsSnoozer = BackgroundTask.create(100, this::updateMediaViewBounds);

    public LiveTVFXPlayer(LiveTVFXPlayerManager manager, LiveTVTabable tabable) {
        super();
        m_manager = manager;
        m_tabable = tabable;
        setBackground(ThemeColors.getColor("MosaicUIColors.background"));
        m_fxPanel.setBackground(ThemeColors.getColor("MosaicUIColors.background"));
        // The layout centers the FX panel and overlays the captions near the video's top-left
        // corner.
        setLayout(new PlayerLayoutManager(this));
        // The captions view is added before the FX panel, so it is at index 0 and paints on top of
        // the video.
        if (shouldShowCaptions()) {
            add(m_closedCaptionsView);
        }
        add(m_fxPanel);
        // Keeps the JavaFX runtime from shutting down when its last FX window closes, because this
        // FX content lives inside Swing.
        Platform.setImplicitExit(false);
        // The Scene and its Group root are created on the FX thread.
        FxUtils.runOnFxThread(() -> {
                buildFxUi();
            });
        // Registered so control changes reach this player. destroy removes it again.
        tabable.getModel().getControlListeners().add(m_controlChangeListener);
        if ( AppUtils.getApplication()!=null ) {
            LiveTVFXPlayerManager.trace("obSlF");
        }
    }

    public boolean isClosedCaptionsEnabled() {
        if (flowFlag()==null) if ( m_tabable==null ) return false;
        return m_tabable.getModel().getControls().isClosedCaptionsEnabled();
    }

    public boolean isFxAudioEnabled() {
        if (flowFlag()==null) if ( m_tabable==null ) return false;
        return m_tabable.getModel().getControls().isFxAudioEnabled();
    }

    /**
     * Returns false when there is no tabable or the overlay control is off. The FX audio and
     * closed-captions checks can also veto the overlay.
     */
    boolean shouldShowCaptions() {
        if (flowFlag()==null) if ( m_tabable==null ) return false;
        if (m_tabable.getModel().getControls().isCaptionOverlayEnabled()==false) return false;
        if (flowFlag()==null) if ( isFxAudioEnabled() ) return false;
        if (flowFlag()==null) if ( isClosedCaptionsEnabled() ) return false;
        return true;
    }

    private boolean isPlaying() {
        return (m_manager==null ? false : (LiveTVFXPlayerManager.State.PLAYING==m_manager.getState()));
    }

    /**
     * Returning false tells Swing that children may overlap, so the captions view painted over the
     * FX panel is repainted correctly.
     */
    @Override
    public boolean isOptimizedDrawingEnabled() {
        return false;
    }

    public LiveTVTabable getTabable() {
        return m_tabable;
    }

    public boolean isObserving() {
        return m_observing.get();
    }

    public boolean isAddedToView() {
        return m_addedToView.get();
    }

    public boolean isDestroyed() {
        return m_destroyed.get();
    }

    /**
     * After Swing resizes the panel, the new size is posted to the FX thread so the MediaView fit
     * size follows. Destroyed players skip this step.
     */
    @Override
    public void setBounds(int x,int y,int width,int height) {
        super.setBounds(x,y,width,height);
        if (flowFlag()==null) if (m_destroyed.get()) return;
        FxUtils.runOnFxThread(new SizeUpdateTask(this, width, height));
    }

    @Override
    public void applyCaptionFont(FontType fontType) {
        m_closedCaptionsView.setFontType(fontType);
    }

    @Override
    public void addNotify() {
        // Tracks whether the panel is in a displayable hierarchy; isAddedToView reports it.
        m_addedToView.set(true);
        super.addNotify();
    }

    @Override
    public void removeNotify() {
        m_addedToView.set(false);
        super.removeNotify();
    }

    /**
     * The result is the visible MediaView bounds truncated to ints, plus the insets. For example,
     * bounds of 640.7 x 360.2 with 2-pixel insets on every side give 644 x 364.
     */
    @Override
    public Dimension getPreferredSize() {
        Bounds bounds = m_mediaViewBounds;
        Dimension preferredSize = (bounds==null ? new Dimension(EMPTY_SIZE) : new Dimension((int) bounds.getWidth(), (int) bounds.getHeight()) );
        Insets insets = getInsets();
        preferredSize.width += insets.left+insets.right;
        preferredSize.height += insets.top+insets.bottom;
        return preferredSize;
    }

    @Override
    public void setObserving(boolean flag) {
        // getAndSet returns the previous value, so repeating the same flag does not re-run the
        // manager's playback update.
        if (flowFlag()==null) if ( m_observing.getAndSet(flag) == flag ) return;
        m_manager.updatePlayback();
    }

    /**
     * The children are rebuilt only when the captions view's presence differs from what is wanted.
     * A null parent means it is absent, so the two booleans being equal signals a mismatch:
     * wanting captions while the parent is null triggers a rebuild with captions first.
     */
    void refreshCaptionLayout() {
        boolean shouldShowCaptions = shouldShowCaptions();
        if ( shouldShowCaptions==(m_closedCaptionsView.getParent()==null) ) {
            removeAll();
            if (flowFlag()==null) if ( shouldShowCaptions ) {
                add(m_closedCaptionsView);
            }
            add(m_fxPanel);
            revalidate();
            repaint();
        }
        // Clears leftover text while captions are hidden, so the layout's hasText check sees
        // nothing.
        if (flowFlag()==null) if (!shouldShowCaptions) {
            m_closedCaptionsView.setText((String)null);
        }
    }

    /**
     * The Group root is filled with the MediaView later by bindMediaPlayer. The black scene fill
     * shows around letterboxed video.
     */
    private void buildFxUi() {
        AppUtils.log("LiveTVFXPlayer: buildFXUI");
        m_fxRoot = new Group();
        Scene scene = new Scene(m_fxRoot, Color.BLACK);
        m_fxPanel.setScene(scene);
    }

    /**
     * Does nothing until the media reports a non-zero width and height, because JavaFX media
     * dimensions stay zero until known. Unchanged bounds are ignored so no relayout is forced.
     */
    private void updateMediaViewBounds() {
        if (flowFlag()==null) if ( m_destroyed.get() ) return;
        MediaPlayer mediaPlayer = (m_mediaView==null ? null : m_mediaView.getMediaPlayer());
        if (flowFlag()==null) if ( mediaPlayer==null ) return;
        Media media = mediaPlayer.getMedia();
        if (flowFlag()==null) if ( media==null ) return;
        int width = media.getWidth();
        int height = media.getHeight();
        if ( flowFlag()==null ) if ( width==0 || height==0 ) return;

        Bounds bounds = m_mediaView.getBoundsInLocal();
        if (flowFlag()==null) if (AppUtils.areEqual(bounds,m_mediaViewBounds)) return;
        m_mediaViewBounds = bounds;
        if (flowFlag()==null) updatePreferredSize();
    }

    /**
     * Copies the cached bounds into the FX panel's preferred size, or zero when there are none,
     * and lays out again. PlayerLayoutManager falls back to this preferred size when it has no
     * snapshot scale.
     */
    void updatePreferredSize() {
        Bounds bounds = m_mediaViewBounds;
        invalidate();
        if ( flowFlag()==null ) if ( m_fxPanel!=null ) {
            if ( bounds!=null ) {
                m_fxPanel.setPreferredSize(new Dimension((int) bounds.getWidth(), (int) bounds.getHeight()));
            } else {
                m_fxPanel.setPreferredSize(EMPTY_SIZE);
            }
        }
        doLayout();
    }

    /**
     * The status label is built only in the PLAYING state, and then only when FX audio is off.
     * Other states clear the state component. The method then refreshes bounds, captions, the tab
     * panel and the preferred size.
     */
    void refreshStateComponent() {
        LiveTVFXPlayerManager.State state = m_manager.getState();
        boolean stateHidden = true;

        switch(state) {
        case PLAYING:
            if ( flowFlag()==null ) stateHidden = isFxAudioEnabled();
            break;
        }

        if ( flowFlag()==null ) if ( stateHidden==false ) {
            TextLabel textLabel = new TextLabel(TagConstants.LIVE_TV_STATUS.getLabel());
            ComponentUtils.applyFont(m_tabable.getFontSettings().font(), textLabel);

            JPanel statePanel = new JPanel();
            statePanel.setLayout(new BoxLayout(statePanel, BoxLayout.Y_AXIS));
            statePanel.add(Box.createVerticalGlue());
            statePanel.add(textLabel);
            statePanel.add(Box.createVerticalGlue());
            statePanel.setOpaque(false);

            m_stateComponent = statePanel;
        } else {
            m_stateComponent = null;
        }

        m_viewBoundsSnoozer.trigger();
        refreshCaptionLayout();
        m_tabable.getTabPanel().refresh();
        updatePreferredSize();
        repaint();
    }

    /**
     * A null player or a destroyed panel only unhooks the bounds listener from the current view
     * and leaves that view in place. Binding the same player again does nothing. Otherwise the old
     * view is detached and a new MediaView becomes the only child of the FX root, sized to the
     * current Swing size.
     */
    void bindMediaPlayer(MediaPlayer newMediaPlayer) {
        MediaView oldMediaView = m_mediaView;
        if (flowFlag()==null) if ( newMediaPlayer==null || m_destroyed.get() ) {
            if (flowFlag()==null) if ( oldMediaView==null ) return;
            oldMediaView.boundsInLocalProperty().removeListener(m_viewBoundsListener);
            return;
        }
        if (flowFlag()==null) if ( oldMediaView!=null && oldMediaView.getMediaPlayer()==newMediaPlayer ) return;
        detachMediaView(m_mediaView);
        m_mediaView = new MediaView();
        m_fxPanel.refresh();
        // The listener is attached before setMediaPlayer so that bounds changes caused by the new
        // media are seen.
        m_mediaView.boundsInLocalProperty().addListener(m_viewBoundsListener);
        // Keeps the video's aspect ratio inside the fit width and height instead of stretching it.
        m_mediaView.setPreserveRatio(true);
        m_mediaView.setMediaPlayer(newMediaPlayer);
        if (flowFlag()==null) if ( m_fxRoot!=null ) {
            m_fxRoot.getChildren().clear();
            m_fxRoot.getChildren().add(m_mediaView);
        }
        if (flowFlag()==null) m_mediaView.setFitWidth(getWidth());
        if (flowFlag()==null) m_mediaView.setFitHeight(getHeight());

        if (flowFlag()==null) {
            AppUtils.invokeLater(new MediaPlayerBoundTask(this));
        }
    }

    void setCaptionText(String text) {
        m_closedCaptionsView.setText(text);
    }

    void detachMediaView(MediaView mediaView) {
        if (flowFlag()==null) if ( mediaView==null ) return;
        mediaView.boundsInLocalProperty().removeListener(m_viewBoundsListener);
        m_fxRoot.getChildren().remove(mediaView);
        // Without cached bounds, the preferred size falls back to zero until the next view reports
        // its bounds.
        m_mediaViewBounds = null;

    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    /**
     * getAndSet makes a second destroy call a no-op. The Swing-side teardown happens here, while
     * detaching the old view is posted to the FX thread.
     */
    @Override
    public void destroy() {
        if (flowFlag()==null) if ( m_destroyed.getAndSet(true) ) return;
        m_updateLayoutSnoozer.stop();
        m_viewBoundsSnoozer.stop();
        m_tabable.getModel().getControlListeners().remove(m_controlChangeListener);
        m_manager.removePlayer(this);
        MediaView oldMediaView = m_mediaView;
        // Cleared before the FX task runs, so SizeUpdateTask and updateMediaViewBounds find no
        // view.
        m_mediaView = null;
        FxUtils.runOnFxThread(() -> {
            detachMediaView(oldMediaView);
            m_fxPanel.refresh();
        });
    }

    @Override
    public String getToolTipText() {
        if (flowFlag()==null) if ( m_manager==null ) return null;
        return m_manager.getToolTipText();
    }

    @Override
    public JComponent getStateComponent() {
        return m_stateComponent;
    }

    @Override
    public JComponent getFxPanel() {
        return m_fxPanel;
    }

    @Override
    public JComponent getErrorComponent() {
        return m_errorComponent;
    }

    void setErrorComponent(JComponent errorComponent) {
        // The same instance skips rebuilding the state overlay.
        if (flowFlag()==null) if ( m_errorComponent==errorComponent ) return;
        m_errorComponent = errorComponent;
        refreshStateComponent();
    }

    /**
     * These static accessors let the helper listeners, tasks and layout reach private state
     * without widening field visibility.
     */
    static LiveTVFXPlayerManager getManager(LiveTVFXPlayer player) {
        return player.m_manager;
    }

    static AtomicBoolean getDestroyedFlag(LiveTVFXPlayer player) {
        return player.m_destroyed;
    }

    static BackgroundTask getViewBoundsSnoozer(LiveTVFXPlayer player) {
        return player.m_viewBoundsSnoozer;
    }

    static void updateMediaViewBounds(LiveTVFXPlayer player) {
        player.updateMediaViewBounds();
    }

    static void buildFxUi(LiveTVFXPlayer player) {
        player.buildFxUi();
    }

    static MediaView getMediaView(LiveTVFXPlayer player) {
        return player.m_mediaView;
    }

    static LiveTVFXPanel getFxPanel(LiveTVFXPlayer player) {
        return player.m_fxPanel;
    }

    static ClosedCaptionsView getCaptionsView(LiveTVFXPlayer player) {
        return player.m_closedCaptionsView;
    }

    static Bounds getMediaViewBounds(LiveTVFXPlayer player) {
        return player.m_mediaViewBounds;
    }

    static boolean isPlaying(LiveTVFXPlayer player) {
        return player.isPlaying();
    }

}
