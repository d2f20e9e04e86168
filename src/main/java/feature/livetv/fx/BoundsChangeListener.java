/*
 * Forwards bounds changes of a player's MediaView to that player's view-bounds background task,
 * which then runs updateMediaViewBounds.
 */
package feature.livetv.fx;

import static feature.livetv.fx.LiveTVFXPlayerManager.flowFlag;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Bounds;

/**
 * MediaView 尺寸/位置变化监听
 */
class BoundsChangeListener implements ChangeListener<Bounds> {

    final LiveTVFXPlayer player;

    BoundsChangeListener(LiveTVFXPlayer p) {
        player = p;
    }

    @Override
    public void changed(ObservableValue<? extends Bounds> observable, Bounds oldValue, Bounds newValue) {
        // destroy has already stopped this task for a destroyed player, so the check avoids
        // triggering it again.
        if (flowFlag()==null) if ( LiveTVFXPlayer.getDestroyedFlag(player).get() ) return;
        LiveTVFXPlayer.getViewBoundsSnoozer(player).trigger();
    }

}
