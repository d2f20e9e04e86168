/*
 * Owns one JavaFX MediaPlayer for a channel and the LiveTVFXPlayer views built from it.
 * createPlayer and removePlayer end in updatePlayback, which on the JavaFX thread disposes,
 * pauses, creates or resumes the media player and then hands it to every view. A started media
 * player loops the file, is muted according to the latest controls, and on each time tick passes
 * the caption pairs due by then to the caption handler. setState records the state and queues its
 * display on every view.
 */
package feature.livetv.fx;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;

import javafx.scene.media.Media;
import javafx.scene.media.MediaException;
import javafx.scene.media.MediaPlayer;
import javafx.util.Duration;

import feature.livetv.LiveTVContent;
import feature.livetv.LiveTVControls;
import feature.livetv.LiveTVTabable;
import feature.livetv.data.TabInfo;
import jutils.AppUtils;
import javax.swing.JLabel;

/**
 * Plays one LiveTV channel for all the players that show it: the stream plays while any of them
 * is observed, and its captions go through the EIA-608 decoder to every player.
 */
public class LiveTVFXPlayerManager {

    private static Object s_flowFlag;

    /** The caption data rate: one field-one byte pair per video frame. */
    static final int CAPTION_PAIRS_PER_SECOND = 30;

    public enum State {
        IDLE,
        CONNECTING,
        PLAYING,
        PAUSED,
        ERROR
    }

    private final TabInfo m_tab;
    private final LiveTVContent m_content;
    /**
     * Copy-on-write, so the loops here and on other threads stay valid while players are added or
     * removed.
     */
    private final List<LiveTVFXPlayer> m_players = new CopyOnWriteArrayList<>();
    private final CaptionTextHandler m_captionHandler = new CaptionTextHandler(this);
    /**
     * Volatile because state is written on the JavaFX thread and read elsewhere, and controls the
     * other way round.
     */
    private volatile State m_state = State.IDLE;
    private volatile String m_errorMessage;
    private volatile LiveTVControls m_controls;
    /**
     * Used only on the JavaFX thread, in runOnFxThread tasks and media player callbacks; null
     * while nothing plays.
     */
    private MediaPlayer m_mediaPlayer;
    private byte[] m_captions;
    /**
     * Counts the pairs already decoded; it restarts at zero when the stream loops or its time
     * jumps back.
     */
    private int m_captionPairsSent;

    public LiveTVFXPlayerManager(TabInfo tab, LiveTVContent content) {
        m_tab = tab;
        m_content = content;
    }

    public static Object flowFlag() {
        return s_flowFlag;
    }

    public static void trace(String token) {
    }

    public TabInfo getTab() {
        return m_tab;
    }

    public State getState() {
        return m_state;
    }

    public String getErrorMessage() {
        return m_errorMessage;
    }

    public LiveTVFXPlayer createPlayer(LiveTVTabable tabable) {
        LiveTVFXPlayer player = new LiveTVFXPlayer(this, tabable);
        m_players.add(player);
        // Each new player's controls replace the stored ones, so muting follows the newest tab
        // until applyControls runs.
        m_controls = tabable.getModel().getControls();
        updatePlayback();
        return player;
    }

    public LiveTVFXPlayer[] getPlayers() {
        return m_players.toArray(new LiveTVFXPlayer[0]);
    }

    public void removePlayer(LiveTVFXPlayer player) {
        m_players.remove(player);
        updatePlayback();
    }

    public void applyControls(LiveTVControls controls) {
        m_controls = controls;
        FxUtils.runOnFxThread(() -> {
            if (m_mediaPlayer != null) {
                m_mediaPlayer.setMute(!controls.isFxAudioEnabled());
            }
        });
    }

    public String getToolTipText() {
        String name = m_tab == null ? "" : m_tab.getName();
        return m_state == State.ERROR ? name + ": " + m_errorMessage : name + ": " + m_state;
    }

    private boolean isObserved() {
        for (LiveTVFXPlayer player : m_players) {
            if (player.isObserving() && !player.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    /** Starts the stream when a player is observed, pauses it when none is, ends it with the last player. */
    public void updatePlayback() {
        // Both facts are taken on the calling thread before the task is queued, and the task acts
        // on them rather than on the list as it is when the task runs.
        boolean observed = isObserved();
        boolean noPlayers = m_players.isEmpty();
        FxUtils.runOnFxThread(() -> {
            if (noPlayers) {
                disposeMediaPlayer();
                return;
            }
            if (!observed) {
                if (m_mediaPlayer != null) {
                    m_mediaPlayer.pause();
                    setState(this, State.PAUSED);
                }
                return;
            }
            if (m_mediaPlayer == null) {
                startMediaPlayer();
            } else {
                m_mediaPlayer.play();
            }
            // Runs after every start or resume, so players added since then also get the media
            // player.
            bindPlayers();
        });
    }

    private void startMediaPlayer() {
        String mediaFile = m_tab == null ? null : m_tab.getMediaFile();
        // A missing path, or one that is not a file, reports a connection error and leaves
        // m_mediaPlayer null, so the next updatePlayback tries again.
        if (mediaFile == null || !new File(mediaFile).isFile()) {
            AppUtils.invokeLater(new ConnectionErrorTask(this));
            return;
        }
        setState(this, State.CONNECTING);
        try {
            m_mediaPlayer = new MediaPlayer(new Media(new File(mediaFile).toURI().toString()));
        } catch (MediaException e) {
            AppUtils.log("LiveTV: cannot open " + mediaFile + ": " + e.getMessage());
            AppUtils.invokeLater(new PlaybackErrorTask(this));
            return;
        }
        // Captions are reloaded with each new media player. A missing or unreadable file leaves
        // them null, which turns caption delivery off.
        m_captions = readCaptions(m_tab.getCaptionFile());
        m_captionPairsSent = 0;
        m_mediaPlayer.setOnError(() -> AppUtils.invokeLater(new PlaybackErrorTask(this)));
        m_mediaPlayer.setOnReady(() -> {
            setState(this, State.PLAYING);
            bindPlayers();
        });
        m_mediaPlayer.setOnPlaying(() -> setState(this, State.PLAYING));
        m_mediaPlayer.currentTimeProperty().addListener((observable, oldTime, newTime) -> deliverCaptions(newTime));
        m_mediaPlayer.setMute(m_controls == null || !m_controls.isFxAudioEnabled());
        m_mediaPlayer.setCycleCount(MediaPlayer.INDEFINITE);
        // Each loop starts again at time zero, so caption delivery restarts from the first pair.
        m_mediaPlayer.setOnRepeat(() -> m_captionPairsSent = 0);
        m_mediaPlayer.play();
    }

    private static byte[] readCaptions(File file) {
        try {
            return file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            AppUtils.log("LiveTV: cannot read captions " + file + ": " + e.getMessage());
            return null;
        }
    }

    /** Feeds the decoder the caption pairs up to the stream's present time. */
    private void deliverCaptions(Duration time) {
        byte[] captions = m_captions;
        if (captions == null) {
            return;
        }
        // At 10.5 s, 315 pairs are due, capped at the number of pairs in the file; an odd last
        // byte is never read.
        int due = (int) Math.min(captions.length / 2, (long) (time.toSeconds() * CAPTION_PAIRS_PER_SECOND));
        // A time before what was already sent, after a loop or a seek back, replays the captions
        // from the first pair.
        if (due < m_captionPairsSent) {
            m_captionPairsSent = 0;
        }
        while (m_captionPairsSent < due) {
            int i = m_captionPairsSent++ * 2;
            m_captionHandler.decode(captions[i], captions[i + 1]);
        }
    }

    private void bindPlayers() {
        // The field is read once, so every player in this pass gets the same value, which is null
        // after a failed start.
        MediaPlayer mediaPlayer = m_mediaPlayer;
        for (LiveTVFXPlayer player : m_players) {
            player.bindMediaPlayer(mediaPlayer);
        }
    }

    private void disposeMediaPlayer() {
        if (m_mediaPlayer != null) {
            m_mediaPlayer.dispose();
            m_mediaPlayer = null;
            setState(this, State.IDLE);
        }
    }

    static void setErrorMessage(LiveTVFXPlayerManager manager, String message) {
        manager.m_errorMessage = message;
    }

    /** Sets the state and shows it on every player, with the error text while in error. */
    static void setState(LiveTVFXPlayerManager manager, State state) {
        // The state is stored at once, while the views are updated in a task handed to
        // AppUtils.invokeLater that reads m_errorMessage when it runs. So the message has to be
        // set first, through setErrorMessage.
        manager.m_state = state;
        AppUtils.invokeLater(() -> {
            for (LiveTVFXPlayer player : manager.m_players) {
                // A new label is made for each player, since a Swing component has only one
                // parent; any other state clears the error component.
                JComponent error = state == State.ERROR ? new JLabel(manager.m_errorMessage, JLabel.CENTER) : null;
                player.setErrorComponent(error);
                player.refreshStateComponent();
            }
        });
    }
}
