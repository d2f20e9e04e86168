/*
 * A Runnable holding one player. Running it updates the media view bounds first and then the state
 * component.
 */
package feature.livetv.fx;

/**
 * Refreshes the player's state and size once a media player is bound to its view.
 */
class MediaPlayerBoundTask implements Runnable {
    final LiveTVFXPlayer player;

    MediaPlayerBoundTask(LiveTVFXPlayer p) {
        player = p;
    }

    @Override
    public void run() {
        LiveTVFXPlayer.updateMediaViewBounds(player);
        player.refreshStateComponent();
    }
}
