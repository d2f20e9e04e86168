/*
 * Embeds a JavaFX view in Swing for one LiveTVFXPlayer. getSnapshot gives a blank image of the
 * media's pixel size, and getScale fits such an image into a given area while keeping its aspect.
 */
package feature.livetv.fx;

import java.awt.Image;
import java.awt.image.BufferedImage;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Group;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;

/**
 * The Swing panel that shows a player's JavaFX media view. Its snapshot has the size of the video,
 * so the player lays it out in the video's aspect.
 */
public class LiveTVFXPanel extends JFXPanel {

    private final LiveTVFXPlayer m_player;

    public LiveTVFXPanel(LiveTVFXPlayer player) {
        m_player = player;
        // Initializes the JavaFX node classes on this thread before the player builds its scene on
        // the JavaFX thread; addNotify needs them too, and the two threads would wait on each other.
        new Group();
    }

    public void refresh() {
        revalidate();
        repaint();
    }

    /** An image of the video's size, or null while no video is known. */
    public Image getSnapshot(int width, int height) {
        MediaView view = LiveTVFXPlayer.getMediaView(m_player);
        MediaPlayer mediaPlayer = view == null ? null : view.getMediaPlayer();
        Media media = mediaPlayer == null ? null : mediaPlayer.getMedia();
        // Null until a media player is bound and its media reports a size, and also whenever the
        // target area is empty.
        if (media == null || media.getWidth() <= 0 || media.getHeight() <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        // The pixels are blank; only the image's width and height carry information.
        return new BufferedImage(media.getWidth(), media.getHeight(), BufferedImage.TYPE_INT_RGB);
    }

    /** The scale that fits the image into width and height without changing its aspect. */
    public Double getScale(Image image, int width, int height) {
        int w = image.getWidth(this);
        int h = image.getHeight(this);
        if (w <= 0 || h <= 0) {
            return null;
        }
        // For a 1920x1080 image in a 960x720 area the scales are 0.5 and 0.667, so 0.5 is used and
        // the image fills the width.
        return Math.min(width / (double) w, height / (double) h);
    }
}
