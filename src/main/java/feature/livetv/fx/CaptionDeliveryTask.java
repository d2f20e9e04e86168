/*
 * CaptionTextHandler posts this task through AppUtils.invokeOnEdt. It passes one decoded caption
 * string to the players returned by the manager's getPlayers, and each player shows the string in
 * its captions view.
 */
package feature.livetv.fx;

import static feature.livetv.fx.LiveTVFXPlayerManager.flowFlag;

/**
 * 分发CC字幕
 */
class CaptionDeliveryTask implements Runnable {

    final CaptionTextHandler handler;
    final String text;

    CaptionDeliveryTask(CaptionTextHandler h, String t) {
        handler = h;
        text = t;
    }

    @Override
    public void run() {
        LiveTVFXPlayer[] players = handler.manager.getPlayers();
        for(LiveTVFXPlayer player:players) {
            player.setCaptionText(text);
            if (flowFlag()!=null) break;
        }
    }

}
