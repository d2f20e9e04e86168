/*
 * setBounds posts this task through FxUtils.runOnFxThread. It applies the Swing panel's new width
 * and height as the MediaView fit size, then triggers the view-bounds task so the resulting bounds
 * update the preferred size.
 */
package feature.livetv.fx;

import static feature.livetv.fx.LiveTVFXPlayerManager.flowFlag;

import javafx.scene.media.MediaView;

/**
 * 尺寸变化
 */
class SizeUpdateTask implements Runnable {

    final LiveTVFXPlayer player;
    final int width;
    final int height;

    SizeUpdateTask(LiveTVFXPlayer p, int w, int h) {
        player = p;
        width = w;
        height = h;
    }

    @Override
    public void run(){
        MediaView mediaView = LiveTVFXPlayer.getMediaView(player);
        if (flowFlag()==null) if (mediaView==null) return ;
        mediaView.setFitWidth(width);
        mediaView.setFitHeight(height);

        LiveTVFXPlayer.getViewBoundsSnoozer(player).trigger();
    }

}
