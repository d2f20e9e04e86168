/*
 * Builds the window panel and links its parts. The quantity field and armed checkbox sit on top
 * and the ladder table in the middle. setMarketData drops the old subscription, points the
 * controller at the new instrument, follows its quote and asks once for its bars to fill the
 * volume column. Quote, bar and order callbacks come back on the Swing thread and run only while
 * the view is open, and close removes every listener.
 */
package norveza;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import belvalio.ClickTraderContent;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.MarketDataSubscription;

import ji18n.Language;

import norveza.columns.ClickTraderColumns;

import pelbetec.HotkeyMgr;

/**
 * The click trader window's panel: the order quantity, the switch that arms trading by click, and
 * the price ladder with the columns of the user's click trader settings.
 */
public class ClickTraderView extends JPanel {

	private final ClickTraderContent m_content;
	private final ClickTraderColumns m_columns;
	private final ClickTraderModel m_model;
	private final ClickTraderTable m_table;
	private final ClickTraderController m_controller;
	/**
	 * Starts at 100; getQuantity reads this field when the hotkey action places an order.
	 */
	private final JFormattedTextField m_valueField = new JFormattedTextField(Integer.valueOf(100));
	private final JCheckBox m_armed = new JCheckBox(Language.get("Trading_Enabled"));
	private final JPopupMenu m_popup = new JPopupMenu();
	private Object m_savedValue;
	private boolean m_valueChanged;
	private boolean m_closed;
	private MarketDataSubscription m_subscription;
	/**
	 * Quote updates can arrive off the Swing thread, so the work is moved onto it.
	 */
	private final Runnable m_quoteListener = () -> SwingUtilities.invokeLater(this::onQuote);
	private final OrderEventForwarder m_marketDataListener = new OrderEventForwarder(this);
	private final Runnable m_orderListener = new DeferredRefresh(this)::orderUpdated;
	/**
	 * The latest bars request; a reply from an older request sees a different value here and is
	 * ignored.
	 */
	private hmdscore.DataManager m_bars;

	public ClickTraderView(ClickTraderContent content, ClickTraderConfig config, HotkeyMgr hotkeyMgr) {
		super(new BorderLayout());
		m_content = content;
		m_columns = new ClickTraderColumns(config);
		m_model = new ClickTraderModel(m_columns.buildColumns(false, false));
		m_controller = new ClickTraderController(m_model);
		m_table = new ClickTraderTable(m_model, new ClickTraderHotkeyHandler(hotkeyMgr, this));
		// A null content gives trading off; the checkbox starts out matching the model.
		m_model.setTradingEnabled(content != null && content.isArmedState());
		m_armed.setSelected(m_model.isTradingEnabled());
		// Each toggle goes to the model and is stored in the content.
		m_armed.addActionListener(e -> setTradingEnabled(m_armed.isSelected()));
		m_valueField.setColumns(6);
		m_valueField.addFocusListener(new FocusValueListener(this));
		m_valueField.getDocument().addDocumentListener(new TextChangeListener(this));
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel(Language.get("Quantity")));
		top.add(m_valueField);
		top.add(m_armed);
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(m_table), BorderLayout.CENTER);
		// Removed again in close.
		getSession().addDataListener(m_orderListener);
	}

	static boolean isReady() {
		return ClientSession.getInstance() != null;
	}

	static ClientSession getSession() {
		return ClientSession.getInstance();
	}

	/**
	 * These static accessors give the package's helper classes the view's fields.
	 */
	static ClickTraderController getController(ClickTraderView view) {
		return view.m_controller;
	}

	static JPopupMenu getPopup(ClickTraderView view) {
		return view.m_popup;
	}

	static Object getSavedValue(ClickTraderView view) {
		return view.m_savedValue;
	}

	static void setSavedValue(ClickTraderView view, Object value) {
		view.m_savedValue = value;
	}

	static JFormattedTextField getValueField(ClickTraderView view) {
		return view.m_valueField;
	}

	static void setValueChanged(ClickTraderView view, boolean changed) {
		view.m_valueChanged = changed;
	}

	/** The position's P&L and the working orders follow the session's orders and positions. */
	static void refresh(ClickTraderView view) {
		// Once closed, late refreshes do nothing.
		if (!view.m_closed) {
			view.updatePosition();
			view.m_controller.refresh();
		}
	}

	/** The P&L column reckons from the contract's position (by its multiplier) and its average cost, of the positions the server sent. */
	private void updatePosition() {
		MarketData data = m_controller.getMarketData();
		// An empty instrument gives position 0, which leaves the P&L column empty. Otherwise the
		// position is scaled by the multiplier, e.g. 2 contracts × 50 = 100.
		m_columns.getTraderPLColumn().setPosition(MarketData.isEmpty(data) ? 0 : data.position() * data.multiplier(), MarketData.isEmpty(data) ? 0 : data.averageCost());
	}

	public ClickTraderContent getContent() {
		return m_content;
	}

	public ClickTraderTable getTable() {
		return m_table;
	}

	public ClickTraderModel getModel() {
		return m_model;
	}

	public boolean isValueChanged() {
		return m_valueChanged;
	}

	/** The order quantity in the field. */
	public int getQuantity() {
		Object value = m_valueField.getValue();
		// An empty or non-numeric field gives 0, which the hotkey action refuses.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public void setTradingEnabled(boolean enabled) {
		m_model.setTradingEnabled(enabled);
		if (m_content != null) {
			m_content.setArmedState(enabled);
		}
	}

	/** Shows the ladder of the instrument, follows its quote and centers it on the market. */
	public void setMarketData(MarketData marketData) {
		// Must run before the controller moves on, because unsubscribe reads the controller's
		// current market data to detach the quote listener from the old record.
		unsubscribe();
		// Drops the previous instrument's bars so its volume never shows on the new ladder.
		m_controller.setBars(java.util.List.of());
		// Sets the pending flag and refreshes, so the ladder centers on the new instrument when it
		// has a price.
		m_controller.setMarketData(marketData);
		updatePosition();
		if (!MarketData.isEmpty(marketData)) {
			m_subscription = new MarketDataSubscription(marketData);
			marketData.record().addListener(m_quoteListener);
			// Bars are requested only while the session has a connection; otherwise the volume
			// column stays empty.
			if (getSession().getConnection() != null) {
				hmdscore.DataManager bars = new hmdscore.DataManager(getSession().getConnection());
				m_bars = bars;
				bars.addListener(() -> SwingUtilities.invokeLater(() -> {
					// Applies the bars only if no newer instrument has been chosen since; the
					// manager is destroyed either way, so each request answers once.
					if (m_bars == bars) {
						m_controller.setBars(new java.util.ArrayList<>(bars.barSeries().items()));
						m_controller.refresh();
					}
					bars.destroy();
				}));
				// Sent only after the listener is in place.
				bars.request(marketData);
			}
		}
		SwingUtilities.invokeLater(new PopupCenterTask(this));
	}

	public boolean isClosed() {
		return m_closed;
	}

	public void close() {
		// Set first, so quote and refresh callbacks already queued find the view closed.
		m_closed = true;
		getSession().removeDataListener(m_orderListener);
		unsubscribe();
		m_table.destroy();
	}

	private void unsubscribe() {
		MarketData data = m_controller.getMarketData();
		// Only a live subscription has a quote listener to remove.
		if (m_subscription != null) {
			m_subscription.destroy();
			data.record().removeListener(m_quoteListener);
			m_subscription = null;
		}
	}

	private void onQuote() {
		if (!m_closed) {
			MarketData data = m_controller.getMarketData();
			// Passes the same data as old and new, with empty added and removed sets and no diffs.
			m_marketDataListener.marketDataChanged(data, data, java.util.Set.of(), java.util.Set.of(), null, null);
		}
	}

	/** Centers the ladder on the market's price and scrolls the center row into view. */
	public void onCenter() {
		// Re-centers only when shouldCenter says so; otherwise only the row contents update.
		m_controller.refresh();
		// With 41 rows the middle is row 20, the center price.
		int middle = m_model.getRowCount() / 2;
		if (middle > 0) {
			Rectangle r = m_table.getCellRect(middle, 0, true);
			// Moves the rectangle up half a viewport, so scrolling puts the middle row in the
			// center. With row 20 at y 320 and a viewport 200 high, y becomes 220 and rows 220 to
			// 420 show.
			r.y -= m_table.getVisibleRect().height / 2;
			r.height = m_table.getVisibleRect().height;
			m_table.scrollRectToVisible(r);
		}
	}
}
