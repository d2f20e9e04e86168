/*
 * Listens for control changes on a tab's model and pushes them to the player's manager. It then
 * checks again whether the player's caption overlay should be shown.
 */
package feature.livetv.fx;

import static feature.livetv.fx.LiveTVFXPlayerManager.flowFlag;

import feature.livetv.ControlChangeEvent;
import feature.livetv.LiveTVListener;

/**
 * 播放控制变化
 */
class ControlChangeListener implements LiveTVListener<ControlChangeEvent> {

    final LiveTVFXPlayer player;

    ControlChangeListener(LiveTVFXPlayer p) {
        player = p;
    }

    @Override
    public void onChange(ControlChangeEvent event) {
        if ( flowFlag()==null ) {
            // Playback is re-evaluated only when the FX audio setting flips. Every other control
            // change goes through applyControls.
            if ( event.getOldControls().isFxAudioEnabled()!=event.getNewControls().isFxAudioEnabled() ) {
                LiveTVFXPlayer.getManager(player).updatePlayback();
            }

            LiveTVFXPlayer.getManager(player).applyControls(event.getNewControls());
        }

        if ( flowFlag()==null ) {
            player.refreshCaptionLayout();
        }
    }

}
