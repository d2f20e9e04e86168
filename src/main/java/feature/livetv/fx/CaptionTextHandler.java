/*
 * Receives caption text from the EIA-608 decoder superclass and posts it through
 * AppUtils.invokeOnEdt as a CaptionDeliveryTask for the manager's players.
 */
package feature.livetv.fx;

import jutils.AppUtils;

/**
 * 处理CC字幕的处理
 */
class CaptionTextHandler extends feature.livetv.exoplayer.text.eia608.Eia608Decoder {

    final LiveTVFXPlayerManager manager;

    CaptionTextHandler(LiveTVFXPlayerManager m) {
        manager = m;
    }

    @Override
    protected void onCaptionText(String text) {
        AppUtils.invokeOnEdt(new CaptionDeliveryTask(this, text));
    }

}
