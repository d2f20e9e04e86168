/*
 * Builds a Swing panel around a ComboTable made by the SpreadBuilder's table factory from its
 * layout settings, wrapped in a scroll pane in the center of a BorderLayout. The constructor
 * starts a one-second refresh timer whose listener is given this panel. When
 * ControlFlags.getFlags() returns null, it also binds Ctrl+S and Ctrl+D to two trigger actions
 * (only if hotkeys are enabled), styles the table header, and attaches one mouse handler to both
 * the panel and the scroll pane. destroy() removes that handler, stops the timer under the same
 * null-flags test, and destroys the table. Font and pink-mode changes are forwarded to the table.
 */
package feature.spreadbuilder.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.table.JTableHeader;

import feature.event.PayloadEvent;
import feature.event.PayloadListener;
import feature.selector.menu.MenuStyle;
import feature.spreadbuilder.SpreadBuilder;

import jclient.PanelUtils;

import pelbetec.selection.OpenActionOrigin;
import pelbetec.selection.SelectionTarget;

import jtable.basic.HeaderRenderer;

import veldaren.attention.AttentionHelper;
import veldaren.plaf.JtsLFTableHeaderUI;
import veldaren.wintab.HeaderDecorator;
import veldaren.wintab.WintabColorSchemaStyle;

import trader.common.ComponentUtils;
import trader.common.quote.RightClickMenu;
import trader.option.combo.ComboTable;

import twslaunch.trader.common.Disposable;

public class SpreadBuilderPanel extends JPanel implements Disposable, PayloadListener {

    /**
     * Created once with this panel, and handed out unchanged by getHeaderDecorator().
     */
    private final HeaderDecorator tableHeaderDecorator = new PanelHeaderDecorator(this);
    /**
     * Not final because destroy() sets it to null; a Swing Timer repeats by default, so the
     * listener runs every 1000 ms until stopped.
     */
    private Timer refreshTimer = new Timer(1000, new LegsRefreshListener(this));

    private final SpreadBuilder builder;
    private final ComboTable table;
    private final JComponent scrollPane;
    private MouseListener mouseHandler;
    private RightClickMenu quote;
    private final AbstractAction stockTriggerAction = new StockTriggerAction(this, "triggerStock");
    private final AbstractAction deltaNeutralTriggerAction = new DeltaNeutralTriggerAction(this, "triggerDeltaNeutral");

    /**
     * The table itself serves as the selection target, so selection goes straight to the
     * ComboTable.
     */
    public SelectionTarget getSelectionTarget() {
        return table;
    }

    public JComponent getScrollPane() {
        return scrollPane;
    }

    public HeaderDecorator getHeaderDecorator() {
        return tableHeaderDecorator;
    }

    protected SpreadBuilder getBuilder() {
        return builder;
    }

    /**
     * Payload events are received but ignored.
     */
    @Override
    public void handlePayloadEvent(PayloadEvent event) {
    }

    public SpreadBuilderPanel(SpreadBuilder builder) {
        this.builder = builder;
        WintabColorSchemaStyle schema = WintabColorSchemaStyle.IBIS_BLACK;
        // The table layout comes from the builder's settings, so the columns depend on those
        // settings at construction time.
        table = this.builder.getTableFactory().createTable(builder.getSettings().getTableLayout());
        table.getTableHeader().putClientProperty(JtsLFTableHeaderUI.STYLED_KEY, Boolean.TRUE);
        setLayout(new BorderLayout());
        scrollPane = createScrollPane(table);
        add(scrollPane, BorderLayout.CENTER);
        setBackground(schema.background());
        // Leaves a 2-pixel gap above the table and none on the other sides.
        setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
        // The timer starts before the ControlFlags check, so it runs whether or not the flags are
        // set; it fires every 1000 ms on the Swing event thread.
        refreshTimer.start();
        // Hotkeys, table styling, the mouse handler and the header separator color are set up only
        // on the plain path, where ControlFlags.getFlags() is null.
        if (ControlFlags.getFlags() == null) {
            if (builder.getSettings().isHotkeysEnabled()) {
                // add key bindings
                bindKey(this, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK),
                        stockTriggerAction);
                bindKey(this, KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK),
                        deltaNeutralTriggerAction);
            }

            // styleTable sets the header separator to LIGHT_GRAY; the call further down replaces
            // it with GRAY, so that later call decides the final color.
            styleTable(table, schema.background());
            PanelUtils.applyBackground(this, schema.background());

            // The same handler instance goes on both components so that destroy() can remove it
            // from each.
            mouseHandler = new PanelMouseHandler(this);
            addMouseListener(mouseHandler);
            scrollPane.addMouseListener(mouseHandler);

            table.getTableHeader().putClientProperty(JtsLFTableHeaderUI.SEPARATOR_COLOR_KEY, Color.GRAY);
        }

    }

    /**
     * The action's NAME value is the key linking the InputMap to the ActionMap, so two actions
     * with the same name would overwrite each other. WHEN_IN_FOCUSED_WINDOW fires the stroke while
     * any component in the window has focus.
     */
    private static void bindKey(JComponent comp, KeyStroke ks, Action a){
        Object name = a.getValue(Action.NAME);
        comp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ks, name);
        comp.getActionMap().put(name, a);

    }

    protected void showAttention(OpenActionOrigin oa) {
        AttentionHelper.show(table, oa.getLabel(), MenuStyle.DEFAULT, true, true);
    }

    /**
     * Protected so a subclass can supply another wrapper; whatever it returns is added to the
     * panel and gets the mouse handler.
     */
    protected JComponent createScrollPane(ComboTable table) {
        return new JScrollPane(table);
    }

    private void styleTable(JTable table, Color bg) {
        JTableHeader header = table.getTableHeader();
        table.setBackground(bg);
        header.setDefaultRenderer(createHeaderRenderer());
        header.setBackground(bg);
        header.putClientProperty(JtsLFTableHeaderUI.SEPARATOR_COLOR_KEY, Color.LIGHT_GRAY);
    }

    private HeaderRenderer createHeaderRenderer() {
        HeaderRenderer result = new HeaderRenderer();
        result.putClientProperty("noDistinctFg", Boolean.TRUE);
        return result;
    }

    @Override
    public void destroy() {
        // When the flags were set, mouseHandler is still null, and removing a null listener does
        // nothing in AWT.
        removeMouseListener(mouseHandler);
        scrollPane.removeMouseListener(mouseHandler);
        int[] initKey = ControlFlags.getFlags();
        if (initKey == null) {
            // The stop is skipped when ControlFlags.getFlags() is set, so the timer started in
            // the constructor would keep firing after the panel is destroyed.
            if (refreshTimer != null) {
                refreshTimer.stop();
            }
            refreshTimer = null;

        }
        // The table is destroyed last, after the mouse wiring has been removed and any timer has
        // been stopped.
        table.destroy();
    }

    /**
     * Sets the font on the panel, then on its descendants through ComponentUtils, and finally on
     * the table directly.
     */
    public void applyFont(Font font) {
        setFont(font);
        ComponentUtils.applyFont(font, this);
        table.setFont(font);
    }

    public void applyPinkMode(boolean pinkMode) {
        table.goPink(pinkMode);
    }

    public void setQuote(RightClickMenu quote) {
        this.quote = quote;
    }

    RightClickMenu getQuote() {
        return quote;
    }

    /**
     * Takes no action when the panel is shown.
     */
    public void onShown() {
    }

}
