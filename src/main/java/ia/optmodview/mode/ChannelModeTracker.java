package ia.optmodview.mode;

import com.ib.jolt.ref.ContractRef;
import com.ib.jolt.util.Destroyable;
import com.ib.nia.refstore.Channel;
import com.ib.nia.refstore.RefStoreEntry;

import ia.optmodview.model.ModelContext;

import java.awt.Component;

import jclient.ClientSession;

import jconnection.Connection;

import jutils.AppUtils;

import veldaren.wintab.ViewEventListener;

/**
 * Tells a view which mode its data comes in: live while the session is connected, frozen
 * otherwise. The mode goes to the listener as a ChannelModeEvent on the event thread.
 */
public class ChannelModeTracker implements Destroyable {
    private final ViewEventListener m_listener;
    private volatile Channel.Mode m_mode = Channel.Mode.Undefined;
    private volatile boolean m_destroyed;
    // a lost connection tells its close listeners; a reconnect's logon brings the session's data again
    private final Runnable m_updater = () -> AppUtils.invokeLater( this::update );
    private final Connection m_connection = ClientSession.getInstance().getConnection();

    public ChannelModeTracker( ModelContext context, ViewEventListener listener, Component parent) {
        m_listener = listener;
        ClientSession.getInstance().addDataListener( m_updater);
        if ( m_connection != null) { m_connection.addCloseListener( m_updater);}
        AppUtils.invokeLater( this::update );
    }

    /** Undefined while there is no tracker. */
    public static Channel.Mode modeOf( ChannelModeTracker tracker) {
        return tracker == null ? Channel.Mode.Undefined : tracker.m_mode;
    }

    private void update() {
        if ( m_destroyed) { return;}
        Channel.Mode mode = ClientSession.getInstance().isConnected() ? Channel.Mode.Live : Channel.Mode.Frozen;
        if ( mode != m_mode) {
            m_mode = mode;
            m_listener.onEvent( new ChannelModeEvent( mode) );
        }
    }

    /** A contract is taken in the tracked mode, and in its own channel's mode where the store knows it. */
    public boolean accepts( ContractRef contr, RefStoreEntry record, Channel.Mode mode) {
        if ( contr == null || mode != m_mode) {
            return false;
        }
        Channel channel = record == null ? null : record.getChannel();
        return channel == null || channel.getMode() == mode;
    }

    @Override
    public void destroy() {
        m_destroyed = true;
        ClientSession.getInstance().removeDataListener( m_updater);
        if ( m_connection != null) { m_connection.removeCloseListener( m_updater);}
    }
}
