/*
 * Edits date and time table cells through a DatePanel whose text field is the component handed to
 * the base MiscCellEditor. Static factories wrap different panel types in an editor and bind each
 * new editor back to its EditorState. Five of them cache one editor per kind while ControlFlags
 * reports zero, and the others build a new editor on every call. Mouse, motion, key and focus
 * listeners on the text field drive the press, drag, release and start methods, which track
 * whether a click is still pending and when editing began. Stopping or cancelling an edit closes
 * the panel's popup before the base class finishes.
 */
package veldaren;

import feature.blotter.columns.ReceiptTimeColumn$ReceiptTimeCellEditor;
import feature.blotter.columns.ReceiptTimePanel;

import feature.date.DatePanel;

import feature.formatter.rcpttime.ReceiptTimeFormat;
import feature.formatter.rcpttime.ReceiptTimeFormats;

import norrivio.DateTimeAttribute;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jutils.DateTimeParser;

import jtable.basic.MiscCellEditor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import twslaunch.jutils.thread.BackgroundTask;

public class JTSDateCellEditor extends MiscCellEditor {

    private static final Logger logger = LogManager.getLogger(JTSDateCellEditor.class);

    /**
     * Each cached editor is created lazily by its matching factory. Every table that asks that
     * factory then shares one DatePanel and one set of click-tracking fields.
     */
    private static JTSDateCellEditor vwapTimeEditor;
    private static JTSDateCellEditor dateEditor;
    private static JTSDateCellEditor timeEditor;
    private static JTSDateCellEditor timeNoSecEditor;
    private static JTSDateCellEditor dateTimeEditor;

    /**
     * Set by a press and cleared by a release, by a drag past the gesture threshold, or when
     * editing starts.
     */
    private boolean m_waiting = false;
    private final DatePanel m_datePanel;
    /**
     * Holds -1 until the first press, then the last x seen from a press or a drag.
     */
    private int m_xPosition = -1;
    /**
     * The x of the press, used as the origin when measuring drag distance.
     */
    private int m_xStartPosition;
    /**
     * Holds Integer.MAX_VALUE, widened to long, until started() stamps the wall-clock time in
     * milliseconds. _access$400 exposes it.
     */
    private long m_shownAt = Integer.MAX_VALUE;
    private BackgroundTask m_snoozer;

    public void defaultDate( DateTimeParser parser ) {
        m_datePanel.setDefaultDate( parser );
    }

    public DatePanel datePanel() {
        return m_datePanel;
    }

    /** A press in the field that has not been released, or dragged away from, yet. */
    boolean isClickPending() {
        return m_waiting;
    }

    void pressed( int x ) {
        m_waiting = true;
        m_xStartPosition = x;
        m_xPosition = x;
    }

    void released() {
        m_waiting = false;
    }

    /** A drag wider than the drag threshold is a text selection, not a click. */
    void dragged( int x ) {
        m_xPosition = x;
        // For example, with a threshold of 5, a press at x=100 and a drag to 106 gives 6 > 5, so
        // the press stops counting as a click. A drag to 105 keeps it pending.
        if( Math.abs( m_xPosition - m_xStartPosition ) > javax.swing.UIManager.getInt( "DnD.gestureMotionThreshold" ) ) {
            m_waiting = false;
        }
    }

    void started() {
        // Records when editing began and drops any press left pending from before.
        m_shownAt = System.currentTimeMillis();
        m_waiting = false;
    }

    static JTSDateCellEditor _access$500( JTSDateCellEditor editor ) {
        return editor;
    }

    static long _access$400( JTSDateCellEditor editor ) {
        return editor.m_shownAt;
    }

    protected JTSDateCellEditor( DatePanel datePanel ) {
        // The panel's text field becomes the base editor component, and each of the four listeners
        // below holds this editor.
        super( datePanel.textField() );

        m_datePanel = datePanel;
        datePanel.textField().addMouseMotionListener( new DateMotionListener( this ) );
        datePanel.textField().addMouseListener( new DateFieldMouseListener( this ) );
        datePanel.textField().addKeyListener( new DateKeyListener( this ) );
        datePanel.textField().addFocusListener( new EditorFocusListener( this ) );
    }

    @Override public boolean stopCellEditing() {
        // The popup is closed first so that it does not outlive the edit. The return value is the
        // base class's decision.
        m_datePanel.closePopup();
        return super.stopCellEditing();
    }

    @Override
    public void cancelCellEditing() {
        m_datePanel.closePopup();
        super.cancelCellEditing();
    }

    public void clicked() {
        // Any exception from stopping the edit is logged at info level and swallowed, so a click
        // never throws to its caller.
        try {
            stopCellEditing();
        } catch( Exception ex ) {
            logger.info( ex );
        }
    }

    @Override public Component getTableCellEditorComponent( JTable t,
                                                            Object v,
                                                            boolean iss,
                                                            int r,
                                                            int c ) {
        // Base setup runs first. The start task is queued with invokeLater, so it runs after the
        // current event, once the caller has the returned component. The returned component comes
        // from the panel and need not be the bare text field.
        super.getTableCellEditorComponent( t, v, iss, r, c );

        SwingUtilities.invokeLater( new EditorStartTask( this ) );

        return m_datePanel.editorComponent();
    }

    /**
     * The first call creates and caches the shared editor. Later calls return the cached one.
     */
    public static MiscCellEditor newDateEditorInstance() {
        // When the state is nonzero, the cached field is returned as it stands. That is null if no
        // earlier call built it.
        int flags = ControlFlags.getState();
        JTSDateCellEditor ret = dateEditor;

        if( flags == 0 ) {
            if( ret == null ) {
                final EditorState state = new EditorState();
                dateEditor = new JTSDateCellEditor(
                        new PlainDateMouseHandler( state ) );

                // Binding happens after construction because the handler has to exist before the
                // editor that wraps it.
                state.bind( dateEditor );

                return dateEditor;
            }
            ret = dateEditor;
        }

        return ret;
    }

    public static JTSDateCellEditor createDateEditorInstance(
            boolean showTime, SimpleDateFormat formatter ) {

        JTSDateCellEditor ret = createDateEditorInstance( formatter );
        // The time display flag is applied to the freshly built panel after the formatter variant
        // is created.
        ret.datePanel().setShowTime( showTime );
        return ret;
    }

    public static JTSDateCellEditor createDateEditorInstance(
            SimpleDateFormat formatter ) {

        // Nothing is cached here: every call gets its own state, panel and editor.
        final EditorState state = new EditorState();
        final JTSDateCellEditor ret = new JTSDateCellEditor(
                    new FormattedDateMouseHandler( state, formatter ) );
        state.bind( ret );
        return ret;
    }

    public static MiscCellEditor newTimeEditorInstance() {
        int flags = ControlFlags.getState();
        JTSDateCellEditor ret = timeEditor;

        if( flags == 0 ) {
            if( ret == null ) {
                final EditorState state = new EditorState();
                timeEditor = new JTSDateCellEditor(
                        new DateRendererMouseHandler( state ) );

                state.bind( timeEditor );

                return timeEditor;
            }
            ret = timeEditor;
        }

        return ret;
    }

    public static MiscCellEditor newTimeNoSecEditorInstance() {
        // This factory and the two below read getMode, while the date and time factories read
        // getState.
        int flags = ControlFlags.getMode();
        MiscCellEditor ret = timeNoSecEditor;

        if( flags == 0 ) {
            if( ret == null ) {
                final EditorState state = new EditorState();
                timeNoSecEditor = new JTSDateCellEditor(
                        new NamedDateMouseHandler( "HH:mm zzzz", state ) );

                state.bind( timeNoSecEditor );

                return timeNoSecEditor;
            }
            ret = timeNoSecEditor;
        }

        return ret;

    }

    public static MiscCellEditor newVWAPTimeEditor() {
        int flags = ControlFlags.getMode();
        JTSDateCellEditor ret = vwapTimeEditor;

        if( flags == 0 ) {
            if( ret == null ) {
                final EditorState state = new EditorState();
                vwapTimeEditor = new JTSDateCellEditor(
                        new OrderEntryDateMouseHandler( state ) );

                state.bind( vwapTimeEditor );

                return vwapTimeEditor;
            }
            ret = vwapTimeEditor;
        }

        return ret;
    }

    public static MiscCellEditor newDateTimeEditorInstance() {
        int flags = ControlFlags.getMode();
        MiscCellEditor ret = dateTimeEditor;

        if( flags == 0 ) {
            if( ret == null ) {
                final EditorState state = new EditorState();
                dateTimeEditor = new JTSDateCellEditor(
                        new DateEditorMouseHandler( state ) );

                state.bind( dateTimeEditor );

                return dateTimeEditor;
            }
            ret = dateTimeEditor;
        }

        return ret;
    }

    public static MiscCellEditor newReceiptTimeEditorInstance(
            DateTimeAttribute attr,
            ReceiptTimeFormat format,
            DateTimeParser parser,
            boolean resetSecondsAndMillis ) {

        // Receipt editors use a ReceiptEditorState and return a ReceiptTimeColumn editor instead
        // of a JTSDateCellEditor. One is built per call.
        final EditorState state = new ReceiptEditorState();
        final ReceiptTimePanel handler =
                new DateTimeColumnMouseHandler(
                    attr,
                    ReceiptTimeFormats.create( format, parser ),
                    format.getStyle(),
                    state );

        // The reset is only ever switched on. When the flag is false, the handler keeps whatever
        // setting it already has.
        if( resetSecondsAndMillis ) {
            handler.setResetSecondsAndMillis( true );
        }

        final ReceiptTimeColumn$ReceiptTimeCellEditor ret = new ReceiptTimeColumn$ReceiptTimeCellEditor( handler );
        state.bind( ret );
        return ret;
    }

    /**
     * The state is marked as showing before the panel handles the mouse. When the panel did not
     * handle the event but a popup exists, release waits for the popup listener and false is
     * returned. Otherwise the state is released at once and the event counts as handled.
     */
    static boolean _access$600( DatePanel datePanel, EditorFlag state, MouseEvent evt ) {
        return showSpecialDialog( datePanel, (EditorState) state, evt );
    }

    private static boolean showSpecialDialog(
            final DatePanel datePanel,
            final EditorState state,
            MouseEvent evt ) {
        int mode = ControlFlags.getState();

        state.setShowing( true );
        boolean superRet = datePanel.handleMouse( evt );
        // With a nonzero mode, the state is left showing and the panel's own result is returned
        // unchanged.
        if( mode == 0 ) {
            if( !superRet && ( datePanel.popup() != null ) ) {
                // release the state only once the popup goes away
                datePanel.popup().addComponentListener( new PopupComponentListener(
                        datePanel, state ) );
                return false;
            }
            // Either the panel handled the event or no popup exists, so nothing remains to wait
            // for.
            state.release();
            superRet = true;
        }
        return superRet;
    }
}
