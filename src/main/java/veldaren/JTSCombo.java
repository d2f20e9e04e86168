/*
 * Makes a text field act as a combo box. The typed text lives in the document, and up to three
 * popups offer values: a ComboPopup of string choices, a hot-list popup built from a value
 * container, and a cash-quantity popup. init, run by both constructors, registers listener objects
 * that hold this field and reach its private state through the package-level static accessors at
 * the end. initHotList must run before setHotList, refresh, updateHotList or openHotListPopup can
 * do their work. Many methods branch on a value from ControlFlags, and the comments below follow
 * the branch where it is zero.
 */
package veldaren;

import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Document;

import feature.blotter.entry.BlotterEntryContext;
import feature.market.MarketItem;

import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.MarketData;

import jcolumn.model.HotListEntry;
import jcolumn.model.HotListValue.InsertMode;

import jmarketrules.IncrementProcessor;
import jmarketrules.ContractPriceFormatRule;

import jtable.basic.CellRendererContext;

import veldaren.table.CashQuantityPopup;
import veldaren.table.HotListPopup;
import veldaren.table.ValueContainer;

import jutils.WatermarkTextField;

import trader.common.tag.TagConstants;

/**
 * V is the hot-list value type; the ValueContainer side only takes plain strings, through
 * value(String).
 */
public class JTSCombo<V> extends WatermarkTextField implements ValueContainer<String> {

	public static final int LONG_DELAY = 500;

	private static final int shortDelay = 200;
	/**
	 * Works out to 500 * 4 / 5 = 400 ms, the window after selectAll in which
	 * soonAfterAllTextSelected answers true.
	 */
	private static final int allTextSelectedWindow = LONG_DELAY * 4 / 5;

	private boolean m_waiting = false;
	private final ComboPopup<String> m_comboPopup = new ComboPopup<>(this);
	/**
	 * Turned on by setChoices and read by the listeners through comboEnabled.
	 */
	private boolean m_comboEnabled = false;

	/**
	 * Milliseconds from selectAll. While it is still 0 the elapsed time is huge, so the 400 ms
	 * window is never hit.
	 */
	private long m_allTextSeletedAt = 0;
	private IncrementProcessor m_incProcessor;

	private boolean m_popupEnabled = true;

	/**
	 * Text of the field captured at the end of setHotList, handed to the listeners through
	 * checkpoint.
	 */
	private String m_checkpoint;

	/**
	 * refresh and setHotList replace this list, and updateHotList changes it in place. The view
	 * from hotList() follows in-place changes but keeps pointing at the old list after a
	 * replacement.
	 */
	private List<V> m_hotList = new ArrayList<>();

	private CashQuantityPopup<V> m_cashQuantityPopup;
	private ClientOrder m_order;

	private final MouseListener m_mouseListener = new ComboMouseListener(this);
	private final MouseMotionListener m_mouseMotionListener = new ComboMouseMotionListener(this);
	private final DocumentListener m_documentListener = new ComboDocumentListener(this);
	private ValueContainer<V> m_hotListContainer;
	private HotListPopup<V> m_hotListPopup;

	private boolean m_enableHotListPopup;
	/**
	 * Raw choices and selection saved by setChoices, merged into the hot list by prepareHotList,
	 * and cleared by setComboEnabled(false).
	 */
	private List<?> m_lastChoices;
	private Object m_lastSelected;

	/**
	 * A null supplier means move-range-on-type is off.
	 */
	private Supplier<Boolean> m_moveRangeOnType;

	/**
	 * Shared with the move-range listeners through moveRangeMutex.
	 */
	private final AtomicBoolean m_moveRangeListenerMutex = new AtomicBoolean();
	private final ListSelectionListener m_moveRangeListListener = new MoveRangeListListener(this);

	private final MoveRangeDocumentBase m_moveRangeDocumentListener = new MoveRangeDocumentListener(this);

	protected ComboPopup<String> comboPopup() {
		return m_comboPopup;
	}

	public boolean windowIsVisible() {
		return m_comboPopup.isOpen();
	}

	public IncrementProcessor scrollWheelIncrementProcessor() {
		return m_incProcessor;
	}

	/**
	 * With the zero flag and no container set, the answer is false; otherwise the hot-list
	 * container decides.
	 */
	@Override
	public boolean openOnSingleClick() {
		int flag = ControlFlags.flowFlag();
		if (flag == 0 && m_hotListContainer == null) {
			return false;
		}
		return m_hotListContainer.openOnSingleClick();
	}

	public ValueContainer<V> hotListContainer() {
		return m_hotListContainer;
	}

	public CashQuantityPopup<V> cashQuantityPop() {
		return m_cashQuantityPopup;
	}

	public ClientOrder order() {
		return m_order;
	}

	public boolean enableHotListPopup() {
		return m_enableHotListPopup;
	}

	public List<V> hotList() {
		return Collections.unmodifiableList(m_hotList);
	}

	/**
	 * With the zero flag, a missing supplier means false; otherwise the supplier's current answer
	 * is used.
	 */
	public boolean moveRangeOnType() {
		int flag = ControlFlags.guardFlag();
		Object res = m_moveRangeOnType;
		if (flag == 0) {
			if (m_moveRangeOnType == null) {
				return false;
			}
			res = m_moveRangeOnType.get();
		}
		return (Boolean) res;
	}

	public void setListener(ComboListener listener) {
		m_comboPopup.setPopupListener(listener);
	}

	public void scrollWheelIncrementProcessor(IncrementProcessor incProcessor) {
		this.m_incProcessor = incProcessor;
	}

	public void enableHotListPopup(boolean m_enableHotListPopup) {
		this.m_enableHotListPopup = m_enableHotListPopup;
	}

	public void hotListPopup(HotListPopup<V> m_hotListPopup) {
		this.m_hotListPopup = m_hotListPopup;
	}

	public void cashQuantityPopup(CashQuantityPopup<V> m_cashQuantityPopup) {
		this.m_cashQuantityPopup = m_cashQuantityPopup;
	}

	public void order(ClientOrder m_order) {
		this.m_order = m_order;
	}

	public void moveRangeOnType(Supplier<Boolean> moveSorceOnType) {
		this.m_moveRangeOnType = moveSorceOnType;
	}

	/**
	 * Hook for subclasses; the base class does nothing after a popup selection.
	 */
	protected void setSelectedAfterPopup() {
		// Do nothing
	}

	/**
	 * With the zero flag, a null selection shows as empty text rather than failing.
	 */
	protected void setSelectedBeforePopup(Object selectedValue) {
		String selectedString = ControlFlags.guardFlag() == 0
				? (selectedValue == null ? "" : selectedValue.toString())
				: selectedValue.toString();
		setText(selectedString);
	}

	/**
	 * Session singleton whose settings decide auto-show in isAutoShowEnabled.
	 */
	private static ClientSession control() {
		return ClientSession.instance();
	}

	public JTSCombo(int columnns) {
		super(columnns);
		init();
	}

	public JTSCombo() {
		init();
	}

	@Override
	public void value(String string) {
		setText(string);
	}

	@Override
	public void setFont(Font font) {
		int flag = ControlFlags.guardFlag();
		// may be called from the super constructor before the popups exist
		if (flag == 0) {
			if (m_comboPopup != null) {
				m_comboPopup.setPopupFont(font);
			}
		}
		// The hot-list popup exists only after initHotList, so early font changes reach only the
		// field and the combo popup.
		if (flag == 0) {
			if (m_hotListPopup != null) {
				m_hotListPopup.setPopupFont(font);
			}
		}
		super.setFont(font);
	}

	/**
	 * Disabling drops the stored choices and selection, so prepareHotList falls back to the
	 * default list. Enabling returns early and keeps them.
	 */
	public void setComboEnabled(boolean enabled) {
		int flag = ControlFlags.flowFlag();
		m_comboEnabled = enabled;
		if (flag == 0) {
			if (enabled) {
				return;
			}
			m_lastChoices = null;
		}
		m_lastSelected = null;
	}

	public void setPopupEnabled(boolean enabled) {
		m_popupEnabled = enabled;
	}

	/**
	 * Needs both setChoices and initHotList to have run, or it warns and returns false.
	 * HotListEntry.update changes m_hotList in place and reports whether anything changed. Only
	 * then does setHotList push the list again with a null selection, which clears the popup's
	 * selection and retakes the checkpoint.
	 */
	public boolean updateHotList(jcolumn.wand.WandValues values, InsertMode insertMode) {
		int flag = ControlFlags.flowFlag();
		if (flag == 0 && (m_lastChoices == null || m_hotListPopup == null)) {
			jutils.AppUtils.warn("Cannot update hotlist choices since popup not initialized");
			return false;
		}
		boolean isRatingListUpdated = HotListEntry.update(m_hotList, values, insertMode);
		if (flag != 0) {
			return isRatingListUpdated;
		}
		if (isRatingListUpdated) {
			setHotList(m_hotList, null);
			return true;
		}
		return false;
	}

	/**
	 * Each choice becomes its toString, with null kept as null, for the string popup, and the
	 * selection is written into the field. For example, choices 1 and 2 with selection 3 leave the
	 * text "3" and the popup index at -1.
	 */
	public void setChoices(List<?> choices, Object selected) {
		this.m_lastChoices = choices;
		int flag = ControlFlags.guardFlag();
		this.m_lastSelected = selected;
		setComboEnabled(true);

		// Null choices give a null string list and an empty iterator, so the copy loop is skipped
		// and the popup receives null.
		List<String> choiceStrings = choices != null ? new ArrayList<>(choices.size()) : null;
		Iterator<?> iterator = choices != null ? choices.iterator() : Collections.emptyIterator();
		if (flag != 0 && iterator.hasNext()) {
			wandValuesProvider(jcolumn.wand.WandValues.DEFAULT);
			return;
		}
		while (iterator.hasNext()) {
			Object choice = iterator.next();
			choiceStrings.add(choice == null ? null : choice.toString());
		}
		String selectedString = flag == 0
				? (selected == null ? null : selected.toString())
				: selected.toString();
		m_comboPopup.setChoices(choiceStrings, selectedString);

		setSelectedBeforePopup(selected);

		// The check uses equals on the raw objects, not on their strings.
		boolean contains = choices != null && choices.contains(selected);
		if (flag == 0) {
			if (!contains) {
				m_comboPopup.setSelectedIndex(-1);
			}
			// The variable is reused: from here it holds the move-range setting, so wand values
			// reset to DEFAULT only when move-range-on-type is off.
			contains = moveRangeOnType();
		}
		if (!contains) {
			wandValuesProvider(jcolumn.wand.WandValues.DEFAULT);
		}

	}

	/**
	 * Does nothing under the zero flag until initHotList has created the popup.
	 */
	public void wandValuesProvider(jcolumn.wand.WandValues wandValue) {
		if (ControlFlags.guardFlag() != 0 || m_hotListPopup != null) {
			m_hotListPopup.setWandValues(wandValue);
		}
	}

	/**
	 * A null or empty choice list returns the default list unchanged. Otherwise the default list
	 * and the stored choices and selection are merged, using the price format rule and the market
	 * data.
	 */
	@SuppressWarnings("unchecked")
	public List<HotListEntry> prepareHotList(List<HotListEntry> defaultHotList, ContractPriceFormatRule priceFormatRule,
			MarketData md) {
		int flag = ControlFlags.flowFlag();
		if (flag != 0) {
			return (List<HotListEntry>) m_lastChoices;
		}
		if (m_lastChoices == null || m_lastChoices.isEmpty()) {
			return defaultHotList;
		}

		return HotListEntry.merge(defaultHotList, m_lastChoices, m_lastSelected, priceFormatRule, md);

	}

	/**
	 * Same as prepareHotList, but the merge is asked to place entries by position, with the
	 * top-position flag passed as true.
	 */
	@SuppressWarnings("unchecked")
	public List<HotListEntry> prepareHotListWithTopPosition(List<HotListEntry> defaultHotList,
			ContractPriceFormatRule priceFormatRule, MarketData md) {
		int flag = ControlFlags.flowFlag();
		if (flag != 0) {
			return (List<HotListEntry>) m_lastChoices;
		}
		if (m_lastChoices == null || m_lastChoices.isEmpty()) {
			return defaultHotList;
		}

		return HotListEntry.mergePositioned(defaultHotList, m_lastChoices, m_lastSelected, priceFormatRule, md, true);
	}

	/**
	 * Silently does nothing without a hot-list popup. Otherwise it replaces the list, resets the
	 * selection and repaints the list view.
	 */
	public void refresh(List<V> hotList) {
		int flag = ControlFlags.flowFlag();
		if (flag == 0) {
			if (m_hotListPopup == null) {
				return;
			}
			this.m_hotList = hotList;
			m_hotListPopup.setValues(m_hotList);
			m_hotListPopup.resetSelection();
		}
		m_hotListPopup.list().repaint();
	}

	/**
	 * A selection is kept only if the new list contains it; a missing or null selection clears the
	 * popup's selection and redraws it.
	 */
	public void setHotList(List<V> hotList, V selectedValue) {
		int flag = ControlFlags.flowFlag();
		if (flag == 0) {
			if (m_hotListPopup == null) {
				jutils.AppUtils.warn("Cannot set hotlist choices since popup not initialized");
				return;
			}
			this.m_hotList = hotList;
		}
		m_hotListPopup.setValuesAndSelection(hotList, selectedValue);
		Object checkedValue = hotList;
		if (flag == 0) {
			if (!hotList.contains(selectedValue)) {
				m_hotListPopup.resetSelection();
				m_hotListPopup.updateView();
			}
			checkedValue = selectedValue;
		}
		if (checkedValue == null) {
			m_hotListPopup.select(null, false);
			m_hotListPopup.updateView();
		}
		// Records the text as it stands after the list was applied, for the listeners to compare
		// against.
		m_checkpoint = getText();
		if (flag != 0) {
			jutils.AppUtils.warn("Cannot set hotlist choices since popup not initialized");
		}
	}

	/**
	 * A value present in the hot list is selected. A null value or one not in the list clears the
	 * selection instead.
	 */
	public void setSelectedValue(V selectedValue) {
		int flag = ControlFlags.flowFlag();
		if (flag == 0) {
			if (m_hotListPopup == null) {
				return;
			}
			if (selectedValue != null) {
				if (m_hotList.contains(selectedValue)) {
					m_hotListPopup.select(selectedValue, true);
					return;
				}
				m_hotListPopup.select(null, false);
				m_hotListPopup.updateView();
				return;
			}
		} else if (m_hotListPopup != null) {
			m_hotListPopup.updateView();
		}
		m_hotListPopup.select(null, false);
		m_hotListPopup.updateView();
	}

	/**
	 * Lets another component send its mouse events through the same listeners this field uses.
	 */
	public void forwardMousePressed(MouseEvent event) {
		m_mouseListener.mousePressed(event);
	}

	public void forwardMouseReleased(MouseEvent event) {
		m_mouseListener.mouseReleased(event);
	}

	public void forwardMouseDragged(MouseEvent event) {
		m_mouseMotionListener.mouseDragged(event);
	}

	private void init() {
		putClientProperty("STOP_EDITING_ON_SCROLLING", Boolean.TRUE);
		// super.getFont is used because this class's overrides may run before every popup exists.
		m_comboPopup.setPopupFont(super.getFont());
		addMouseListener(m_mouseListener);
		addMouseWheelListener(new ComboMouseWheelListener(this));
		addFocusListener(new ComboFocusListener(this));
		addKeyListener(new ComboKeyListener(this));
		addMouseMotionListener(m_mouseMotionListener);
		getDocument().addDocumentListener(m_documentListener);
	}

	/**
	 * Moves the one document listener to the new document, so the old document stops notifying
	 * this field.
	 */
	@Override
	public void setDocument(Document doc) {
		if (getDocument() != null) {
			getDocument().removeDocumentListener(m_documentListener);
		}
		super.setDocument(doc);
		getDocument().addDocumentListener(m_documentListener);
	}

	/**
	 * A null container leaves any existing hot-list popup as it was.
	 */
	public void initHotList(ValueContainer<V> hotListContainer) {
		m_hotListContainer = hotListContainer;
		if (m_hotListContainer != null) {
			m_hotListPopup = new HotListPopup<>(m_hotListContainer);
			m_hotListPopup.setPopupFont(super.getFont());
		}
	}

	public String getSelectedValue() {
		return m_comboPopup.getSelectedValue();
	}

	/**
	 * Nothing opens without a parent window, while hot-list mode is enabled, while popups are
	 * disabled, or when the choice list is empty.
	 */
	protected void openPopup(Window parentWindow, Point location) {
		int flag = ControlFlags.flowFlag();
		if (parentWindow == null) {
			return;
		}
		if (flag == 0 && m_enableHotListPopup) {
			return;
		}
		ListModel model = m_comboPopup.list().getModel();
		int available = m_popupEnabled ? 1 : 0;
		if (flag == 0) {
			if (available == 0) {
				return;
			}
			available = model.getSize();
		}
		if (available > 0) {
			// Changes the caller's Point in place from field coordinates to screen coordinates.
			SwingUtilities.convertPointToScreen(location, this);
			// An open hot-list popup is cancelled first, so only one popup shows at a time.
			if (flag == 0 && m_hotListPopup != null && m_hotListPopup.isOpen()) {
				m_hotListPopup.onCanceled();
			}

			m_comboPopup.open(parentWindow, location, getFont());
		}
	}

	/**
	 * Requires hot-list mode. It refuses while either popup is already open, and a null container
	 * leaves the location untouched.
	 */
	public void openHotListPopup(Window invoker, Point location, Component container) {
		int flag = ControlFlags.guardFlag();
		if (invoker == null) {
			return;
		}
		if (flag == 0 && !m_enableHotListPopup) {
			return;
		}
		if (flag != 0 || container != null) {
			SwingUtilities.convertPointToScreen(location, container);
		}

		if (flag == 0) {
			if (m_comboPopup != null && m_comboPopup.isOpen()) {
				return;
			}
			if (m_hotListPopup != null && m_hotListPopup.isOpen()) {
				return;
			}
		}
		m_hotListPopup.open(invoker, location, getFont());

		// With move-range on, the document and list-selection listeners are attached and a close
		// listener gets the same document and selection model. detachMoveRange removes both
		// listeners.
		if (flag == 0 && !moveRangeOnType()) {
			return;
		}
		Document doc = getDocument();
		ListSelectionModel selectionModel = hotListPopup().list().getSelectionModel();

		doc.addDocumentListener(m_moveRangeDocumentListener);
		selectionModel.addListSelectionListener(m_moveRangeListListener);
		m_hotListPopup.setCloseListener(new HotListSelectionHandler(this, doc, selectionModel));

		// Empty text skips the initial range refresh.
		if (flag == 0 && !jutils.AppUtils.isNotEmpty(getText())) {
			return;
		}
		m_moveRangeDocumentListener.refreshRange();
	}

	public void closePopup() {
		m_comboPopup.onCanceled();
	}

	public void closeAllPopups() {
		closeAllPopups(false);
	}

	/**
	 * With true, each open popup commits its current selection; with false, each is cancelled.
	 */
	public void closeAllPopups(boolean selectedPreviousValue) {
		int flag = ControlFlags.guardFlag();
		if (flag == 0) {
			if (m_comboPopup.isOpen()) {
				if (selectedPreviousValue) {
					m_comboPopup.commitSelection((MouseEvent) null);
				} else {
					closePopup();
				}
			}
			if (m_hotListPopup != null && m_hotListPopup.isOpen()) {
				if (selectedPreviousValue) {
					m_hotListPopup.commitSelection((MouseEvent) null);
				} else {
					m_hotListPopup.onCanceled();
				}
			}
			// A missing or closed cash popup ends the call. An open one is committed for true or
			// falls through to onCanceled for false.
			if (m_cashQuantityPopup == null || !m_cashQuantityPopup.isOpen()) {
				return;
			}
			if (selectedPreviousValue) {
				m_cashQuantityPopup.commitSelection((MouseEvent) null);
				return;
			}
		} else if (m_cashQuantityPopup.isOpen()) {
			m_cashQuantityPopup.commitSelection((MouseEvent) null);
		}
		m_cashQuantityPopup.onCanceled();
	}

	@Override
	public void selectAll() {
		m_allTextSeletedAt = System.currentTimeMillis();
		super.selectAll();
	}

	/**
	 * Under the zero flag, selectAll at time t followed by a check at t+250 ms gives true, while a
	 * check at t+450 ms gives false.
	 */
	private boolean soonAfterAllTextSelected() {
		int flag = ControlFlags.flowFlag();
		long timeElapsed = System.currentTimeMillis() - m_allTextSeletedAt;
		if (flag == 0) {
			return timeElapsed < allTextSelectedWindow;
		}
		return timeElapsed != allTextSelectedWindow;
	}

	/**
	 * Without an increment processor the wheel is ignored.
	 */
	private void onMouseWheelMoved(MouseWheelEvent evt) {
		int flag = ControlFlags.flowFlag();
		if (flag == 0 && m_incProcessor == null) {
			return;
		}

		String text = getText();
		if (flag == 0) {
			if (text == null) {
				return;
			}
			text = text.trim();
			// Blank text steps from "0", so the first wheel notch on an empty field gives the
			// processor's step from zero.
			if (text.length() == 0) {
				text = "0";
			}
		}
		double wheelRotation = jutils.AppUtils.wheelRotation(evt);
		// The rotation collapses to -1, 0 or 1 whatever its size. A rotation of -2.0 gives -1,
		// which the zero-flag branch flips to +1.
		int amount = wheelRotation > 0 ? 1 : wheelRotation == 0 ? 0 : -1;
		if (flag == 0) {
			// rotating the wheel up increments the value
			amount = -amount;
		}
		// The new value is applied only when it is non-empty and differs from the trimmed text.
		String newValue = m_incProcessor.increment(text.trim(), amount);
		if (flag == 0) {
			if (!jutils.AppUtils.isNotEmpty(newValue)) {
				return;
			}
			if (!newValue.equals(text)) {
				setText(newValue);
			}
		} else if (!jutils.AppUtils.isNotEmpty(newValue)) {
			setText(newValue);
		}
	}

	public HotListPopup<V> hotListPopup() {
		return m_hotListPopup;
	}

	/**
	 * True once an entry's tag exactly equals the upper-cased BID or ASK tag name. Entries of
	 * other types and entries with empty tags are skipped.
	 */
	public boolean isHotlistContainBidAsk() {
		int flag = ControlFlags.guardFlag();
		for (V v : m_hotList) {
			if (flag != 0) {
				return jutils.AppUtils.isEmpty(((HotListEntry) v).tag());
			}
			if (!(v instanceof HotListEntry)) {
				continue;
			}
			HotListEntry rating = (HotListEntry) v;
			if (jutils.AppUtils.isEmpty(rating.tag())) {
				continue;
			}
			if (rating.tag().equals(TagConstants.BID.tagName().toUpperCase())) {
				return true;
			}
			if (rating.tag().equals(TagConstants.ASK.tagName().toUpperCase())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks whether the hotlist popup may be shown automatically for the given context.
	 * 
	 * @param context
	 * @return
	 */
	public final boolean isAutoShowEnabled(CellRendererContext<?> context) {
		int flag = ControlFlags.flowFlag();
		// The session-wide setting is checked first. Under the zero flag it also needs hot-list
		// mode and a blotter entry context.
		boolean autoShow = control().settings().hotListSettings().autoShowHotList();
		if (flag != 0) {
			return autoShow;
		}
		return autoShow && enableHotListPopup() && (context instanceof BlotterEntryContext);
	}

	/**
	 * Each call adds another ancestor listener, so calling it twice registers two.
	 */
	public void setupAutoShow() {
		addAncestorListener(new ComboAncestorListener(this));
	}

	/**
	 * Returns the first price-alias entry, in list order, whose display name starts with the
	 * input, ignoring case; "ab" matches "ABC". An empty input matches the first alias.
	 */
	private HotListEntry getMatchingPriceAlias(String input) {
		int flag = ControlFlags.flowFlag();
		for (V v : m_hotList) {
			if (flag == 0 && !(v instanceof HotListEntry)) {
				continue;
			}
			HotListEntry rating = (HotListEntry) v;
			if (!rating.isPriceAlias()) {
				continue;
			}
			if (flag == 0 && !(rating.displayName().toLowerCase().startsWith(input.toLowerCase()))) {
				continue;
			}
			return rating;
		}
		return null;
	}

	/**
	 * Prefers a HotListEntry display name, then a MarketItem display name, then toString.
	 */
	private String formattedValue(V value) {
		int flag = ControlFlags.flowFlag();
		boolean matches = value instanceof HotListEntry;
		if (flag == 0) {
			if (matches) {
				return ((HotListEntry) value).displayName();
			}
			matches = value instanceof MarketItem;
		}
		if (matches) {
			String name = ((MarketItem) value).displayName();
			if (flag == 0) {
				return name;
			}
		}
		return value.toString();
	}

	// Static accessors that let the listener classes reach private members.
	static boolean comboEnabled(JTSCombo<?> combo) {
		return combo.m_comboEnabled;
	}

	static boolean allTextJustSelected(JTSCombo<?> combo) {
		return combo.soonAfterAllTextSelected();
	}

	static void wheelMoved(JTSCombo<?> combo, MouseWheelEvent evt) {
		combo.onMouseWheelMoved(evt);
	}

	static HotListEntry matchingPriceAlias(JTSCombo<?> combo, String input) {
		return combo.getMatchingPriceAlias(input);
	}

	static <V> String formatted(JTSCombo<V> combo, V value) {
		return combo.formattedValue(value);
	}

	static AtomicBoolean moveRangeMutex(JTSCombo<?> combo) {
		return combo.m_moveRangeListenerMutex;
	}

	/**
	 * Undoes the two registrations made by openHotListPopup.
	 */
	static void detachMoveRange(JTSCombo<?> combo, Document doc, ListSelectionModel selectionModel) {
		doc.removeDocumentListener(combo.m_moveRangeDocumentListener);
		selectionModel.removeListSelectionListener(combo.m_moveRangeListListener);
	}

	static String checkpoint(JTSCombo<?> combo) {
		return combo.m_checkpoint;
	}

	/**
	 * Checks in fixed order: string popup, then hot-list, then cash-quantity. Returns null when
	 * none is open.
	 */
	static ComboPopup<?> openPopupOf(JTSCombo<?> combo) {
		if (combo.m_comboPopup.isOpen()) {
			return combo.m_comboPopup;
		}
		if (combo.m_hotListPopup != null && combo.m_hotListPopup.isOpen()) {
			return combo.m_hotListPopup;
		}
		if (combo.m_cashQuantityPopup != null && combo.m_cashQuantityPopup.isOpen()) {
			return combo.m_cashQuantityPopup;
		}
		return null;
	}
}
