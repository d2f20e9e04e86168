package scanner;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;

import belvalio.ScannerContent;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.TickerPopupMenu;

import jcolumn.Layout;

import pelbetec.HotkeyAction;
import pelbetec.HotkeyMgr;
import pelbetec.selection.Context;
import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionOwner;
import pelbetec.selection.SelectionProviderHolder;
import pelbetec.selection.SelectionProviderImpl;
import pelbetec.selection.SelectionSource;
import pelbetec.selection.SelectionUtils;

import scanner.filter.AbstractField;
import scanner.filter.AbstractFilter;
import scanner.filter.FilterContext;
import scanner.filter.ui.IFilterUI;
import scanner.permission.ScanDisplayContext;
import scanner.permission.ScannerAccessLevel;
import scanner.permission.ScannerAccessPermissions;

import trader.tab.TabComponent;

/**
 * The market scanner of a window: the instrument, location and scan type the user picks, the
 * filters of the instrument (a changed value runs the scan again), and the results table of the
 * scan, which the session's scanner manager runs; the selected result rows are the selection the
 * hotkeys and the ticker pop-up act on. The scan runs again every
 * refresh rate milliseconds of its page when that rate is set.
 */
public class ScannerPanel extends JPanel implements TabComponent, ScannerTabable, ScannerTab.Results, ScannerTab.Request,
		ScannerLayoutOwner, SelectionProviderHolder, SelectionOwner {

	private static final long serialVersionUID = 1L;

	private final ScannerContent m_content;
	private final ScannerPage m_page;
	private final ScannerTable m_table;
	private final Layout m_layout;
	private final String m_instrumentType;
	private final JComboBox<Instrument> m_instruments = new JComboBox<>();
	private final JComboBox<Location> m_locations = new JComboBox<>();
	private final JComboBox<ScanType> m_scanTypes = new JComboBox<>();
	private final JLabel m_status = new JLabel(" ");
	private final JPanel m_filters = new JPanel(new GridLayout(0, 1));
	private final Timer m_refreshTimer;
	private final Runnable m_parametersListener = this::fillInstruments;
	private final Runnable m_repaint = this::repaintTable;
	private String m_requestId;
	/** The scan type and instrument that the table's layout was built for. */
	private ScanType m_shownType;
	private Instrument m_shownSource;
	private SelectionSource m_selectionProvider;
	private boolean m_filling;

	public ScannerPanel(ScannerContent content) {
		this(content, null);
	}

	/** A scanner of the instruments of the type only (all instruments when it is null). */
	protected ScannerPanel(ScannerContent content, String instrumentType) {
		super(new BorderLayout());
		m_content = content;
		m_instrumentType = instrumentType;
		m_page = new ScannerPage("Scanner", content);
		m_page.setUpdateHandler(value -> scan());
		m_table = new ScannerTable(m_page.model(), this);
		m_layout = m_page.getLayout();
		m_refreshTimer = new Timer(0, e -> scan());
		m_refreshTimer.setRepeats(false);
		JPanel config = new JPanel(new FlowLayout(FlowLayout.LEFT));
		config.add(m_instruments);
		config.add(m_locations);
		config.add(m_scanTypes);
		JButton scan = new JButton("Scan");
		scan.addActionListener(e -> scan());
		config.add(scan);
		JButton sidecar = new JButton(ji18n.Language.get("Sidecar_Scanner"));
		sidecar.addActionListener(e -> openSidecar());
		config.add(sidecar);
		add(config, BorderLayout.NORTH);
		add(new JScrollPane(m_table), BorderLayout.CENTER);
		add(m_status, BorderLayout.SOUTH);
		JPanel filters = new JPanel(new BorderLayout());
		filters.add(m_filters, BorderLayout.NORTH);
		add(filters, BorderLayout.WEST);
		m_instruments.addActionListener(e -> {
			if (!m_filling) {
				fillLocations();
			}
		});
		m_scanTypes.addActionListener(e -> {
			ScanType type = (ScanType) m_scanTypes.getSelectedItem();
			if (!m_filling && type != null) {
				javax.swing.SwingUtilities.invokeLater(() -> explain(type.getAccess(), type.toString(), false));
			}
		});
		java.awt.event.MouseAdapter restriction = new java.awt.event.MouseAdapter() {
			@Override
			public void mousePressed(java.awt.event.MouseEvent e) {
				ScanType type = (ScanType) m_scanTypes.getSelectedItem();
				if (e.isPopupTrigger() && type != null && restricts(type.getAccess())) {
					ScannerAccessPermissions.showPopupForEvent(e, type, new ScanConfig((Instrument) m_instruments.getSelectedItem(), null));
				}
			}
		};
		// a right click on the scan type (the look and feel's button covers the combo) tells its restriction
		m_scanTypes.addMouseListener(restriction);
		for (java.awt.Component part : m_scanTypes.getComponents()) {
			part.addMouseListener(restriction);
		}
		m_table.setName("Scanner");
		setName(ji18n.Language.get("Market_Scanner"));
		m_table.configurePopupAdapter();
		if (manager().getParameters() != null) {
			fillInstruments();
		} else {
			manager().requestParameters();
		}
	}

	private static ScannerManager manager() {
		return ClientSession.getInstance().getScannerManager();
	}

	public ScannerTable table() {
		return m_table;
	}

	public ScannerPage page() {
		return m_page;
	}

	/** Fills the choices from the scan parameters, selects those of the content and runs its scan. */
	protected void fillInstruments() {
		m_filling = true;
		m_instruments.removeAllItems();
		Instrument selected = null;
		for (Object item : ScanParameterResponse.instance.getInstrumentList()) {
			Instrument instrument = item instanceof Instrument ? (Instrument) item : null;
			if (instrument == null || m_instrumentType != null && !m_instrumentType.equals(instrument.getType())) {
				continue;
			}
			m_instruments.addItem(instrument);
			if (m_content.getSource() != null && instrument.getType() != null && instrument.getType().equals(m_content.getSource().getType())) {
				selected = instrument;
			}
		}
		if (selected != null) {
			m_instruments.setSelectedItem(selected);
		}
		m_filling = false;
		fillLocations();
		if (!m_content.isEmpty()) {
			scan();
		}
	}

	private void fillLocations() {
		boolean filling = m_filling;
		m_filling = true;
		Instrument instrument = (Instrument) m_instruments.getSelectedItem();
		m_locations.removeAllItems();
		m_scanTypes.removeAllItems();
		fillFilters(instrument);
		if (instrument == null) {
			m_filling = filling;
			return;
		}
		LocationTree tree = ScanParameterResponse.instance.getLocationTree();
		List<Location> locations = new ArrayList<>();
		collectLocations(tree, instrument.getType(), locations);
		for (Location location : locations) {
			m_locations.addItem(location);
			if (location.getLocationCode().equals(m_content.getLocationCode())) {
				m_locations.setSelectedItem(location);
			}
		}
		for (Object item : ScanParameterResponse.instance.getScanTypeList().forInstrument(instrument, tree)) {
			ScanType scanType = (ScanType) item;
			m_scanTypes.addItem(scanType);
			if (m_content.getScanType() != null && scanType.getScanCode().equals(m_content.getScanType().getScanCode())) {
				m_scanTypes.setSelectedItem(scanType);
			}
		}
		m_filling = filling;
	}

	/**
	 * An editor for each field of the instrument's filters, on the content's filter values; values
	 * of fields the instrument has not are dropped.
	 */
	private void fillFilters(Instrument instrument) {
		m_filters.removeAll();
		if (m_content.getAdvancedFilter() == null) {
			m_content.setAdvancedFilter(new AdvancedFilter());
		}
		List<String> keys = new ArrayList<>();
		for (AbstractFilter filter : instrument == null ? List.<AbstractFilter>of() : ScanParameterResponse.instance.getInstrumentFilters(instrument)) {
			FilterContext context = new FilterContext(m_content.getAdvancedFilter(), () -> {
				explain(filter.getAccess(), filter.getDisplayName(), true);
				scan();
			});
			for (AbstractField field : filter.getFields(ScanParameterResponse.instance)) {
				keys.add(field.getKey());
				field.setControl(null);
				m_filters.add(new JLabel(field.getDisplayName() != null ? field.getDisplayName() : filter.getDisplayName()));
				m_filters.add(field.createComponent(IFilterUI.FilterView.SEARCH, m_filters, m_content.getAdvancedFilter(), context).getComponent());
			}
		}
		m_content.getAdvancedFilter().getFilterData().removeIf(data -> !keys.contains(data.getFieldName()));
		m_filters.revalidate();
		m_filters.repaint();
	}

	private static void collectLocations(LocationTree tree, String instrumentType, List<Location> result) {
		if (tree == null) {
			return;
		}
		for (Object item : tree) {
			Location location = (Location) item;
			if (location.getInstruments() != null && location.getInstruments().contains(instrumentType)) {
				result.add(location);
			}
			collectLocations(location.getLocationTree(), instrumentType, result);
		}
	}

	/** Whether the access string of the scan parameters' item restricts it for the user. */
	private boolean restricts(String access) {
		ScannerAccessLevel level = ScannerAccessPermissions.parse(access, false, ScanParameterResponse.instance.getScanParametersContext()).getAccessLevel();
		return level.decoration() || level.newStyleRestrictedMessage();
	}

	/** Tells the user why the restricted scan type or filter that was picked may bring no data. */
	private void explain(String access, String name, boolean filter) {
		if (restricts(access)) {
			ScannerAccessPermissions permission = ScannerAccessPermissions.parse(access, false, ScanParameterResponse.instance.getScanParametersContext());
			ScanDisplayContext context = ScanDisplayContext.create(new ScanConfig((Instrument) m_instruments.getSelectedItem(), null),
					(ScanType) m_scanTypes.getSelectedItem());
			if (filter) {
				permission.showMessageDialog(javax.swing.SwingUtilities.getWindowAncestor(this), name, context);
			} else {
				permission.showWarningDialog(javax.swing.SwingUtilities.getWindowAncestor(this), name, context);
			}
		}
	}

	/** Asks the server for the scan of the picked instrument, location and scan type. */
	public void scan() {
		Instrument instrument = (Instrument) m_instruments.getSelectedItem();
		Location location = (Location) m_locations.getSelectedItem();
		ScanType scanType = (ScanType) m_scanTypes.getSelectedItem();
		if (instrument == null || scanType == null) {
			return;
		}
		boolean changed = m_shownType != scanType || m_shownSource != instrument;
		m_shownType = scanType;
		m_shownSource = instrument;
		m_content.setLocationCode(location == null ? null : location.getLocationCode());
		m_content.setSource(instrument);
		m_content.setScanType(scanType);
		if (changed) {
			Layout layout = getSelectedType() == ScannerLayoutType.DEFAULT ? m_layout : ScannerPage.withColumns(getSelectedType().getOrCreateLayout());
			if (m_table.columnLayout() != layout) {
				m_table.columnLayout(layout);
			}
			m_table.updateScannerLayout(true, true, false, true);
		}
		m_requestId = manager().scan(scanType, instrument, location, m_content.getAdvancedFilter(), response -> {
			if (response.getId().equals(m_requestId)) {
				update(response);
			}
		});
		if (m_page.refreshRate() > 0) {
			m_refreshTimer.setInitialDelay(m_page.refreshRate());
			m_refreshTimer.restart();
		}
		scanned(scanType, instrument, location);
	}

	/** Opens a side-car scanner of this scan. */
	private void openSidecar() {
		scanner.sidecar.SidecarScannerContent sidecar = new scanner.sidecar.SidecarScannerContent();
		sidecar.setScan(m_content);
		ClientSession.getMainWindow().openWindow(ji18n.Language.get("Sidecar_Scanner"), sidecar);
	}

	/** Called once the scan of the instrument, location and scan type was sent. */
	protected void scanned(ScanType scanType, Instrument instrument, Location location) {
	}

	@Override
	public void update(ScanResponse response) {
		follow(false);
		if (response.hasError()) {
			m_page.setRows(List.of());
			m_status.setText(response.getErrorText());
			return;
		}
		List<ScanResultRow> rows = new ArrayList<>();
		if (response.contracts() != null) {
			for (Contract contract : response.contracts()) {
				MarketData data = ClientSession.getInstance().findContract(contract.symbol());
				ScanResultRow row = new ScanResultRow(contract, MarketData.isEmpty(data) ? contract : data);
				rows.add(row);
			}
		}
		m_page.setRows(rows);
		follow(true);
		m_table.enableResort();
		m_status.setText(response.hasWarning() ? response.getWarningText()
				: rows.size() + " results" + (response.getScanTime() == null ? "" : ", " + response.getScanTime()));
	}

	/** The rows show their contracts' quotes and ticks as they come. */
	private void repaintTable() {
		m_table.repaint();
	}

	/** The shown rows' contracts repaint the table on each tick, or no longer do. */
	private void follow(boolean follow) {
		for (jclient.BaseRow row : m_page.model().getRows()) {
			row.getMarketData().record().removeListener(m_repaint);
			if (follow) {
				row.getMarketData().record().addListener(m_repaint);
			}
		}
	}

	@Override
	public void addNotify() {
		super.addNotify();
		manager().addParametersListener(m_parametersListener);
		follow(true);
	}

	/** A scanner whose window closed stops its refresh and no longer follows new parameters or its rows' quotes. */
	@Override
	public void removeNotify() {
		m_refreshTimer.stop();
		manager().removeParametersListener(m_parametersListener);
		follow(false);
		super.removeNotify();
	}

	@Override
	public SelectionSource getSelectionProvider() {
		if (m_selectionProvider == null) {
			m_selectionProvider = new SelectionProviderImpl(HotkeyAction.handlerFor(this), Context.SCANNER_PAGE, this);
		}
		return m_selectionProvider;
	}

	@Override
	public SelectionItem[] getSelections(SelectionSource source) {
		return SelectionUtils.toSelections(m_table.getSelectedRowObjects(), source);
	}

	@Override
	public Results results() {
		return this;
	}

	@Override
	public Request scanRequest() {
		return this;
	}

	@Override
	public ScanType scanType() {
		return m_content.getScanType();
	}

	@Override
	public TickerPopupMenu createPopupMenu() {
		return new TickerPopupMenu(hotkeyMgr());
	}

	@Override
	public HotkeyMgr hotkeyMgr() {
		return ClientSession.getInstance().getHotkeyManager();
	}

	@Override
	public ScannerContent scanSettings() {
		return m_content.isEmpty() ? null : m_content;
	}

	@Override
	public String layoutKey() {
		return layoutName();
	}

	@Override
	public String layoutName() {
		return m_content.isEmpty() ? null : m_content.getSource().getLabel(m_content.getScanType());
	}

	@Override
	public ScannerContent getContent() {
		return m_content;
	}

	@Override
	public ScanParameterResponse getScanParameters() {
		return ScanParameterResponse.instance;
	}

	/** The layout type of the scan type: C-Screen and CTT scans show their own layouts. */
	@Override
	public ScannerLayoutType getSelectedType() {
		ScanType type = m_content.getScanType();
		return type == null ? ScannerLayoutType.DEFAULT : type.isCtt() ? ScannerLayoutType.CTT
				: ScanType.C_SCREEN_TYPE.hasSameScanCodeAs(type) ? ScannerLayoutType.CSCREEN : ScannerLayoutType.DEFAULT;
	}
}
