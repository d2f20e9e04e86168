/*
 * Wraps a channel mode in a view event named after it, such as CHANNEL_MODE_Live. isDefined is
 * false only for Undefined.
 */
package ia.optmodview.mode;

import com.ib.nia.refstore.Channel;

import veldaren.wintab.WintabViewEvent;

/** Sent to an underlying's view when the mode of the channel its data comes through is known or changes. */
public class ChannelModeEvent extends WintabViewEvent {
    private final Channel.Mode m_mode;

    public ChannelModeEvent( Channel.Mode mode) {
        super( "CHANNEL_MODE_" + mode);
        m_mode = mode;
    }

    public Channel.Mode getMode() {
        return m_mode;
    }

    public boolean isDefined() {
        return m_mode != Channel.Mode.Undefined;
    }
}
