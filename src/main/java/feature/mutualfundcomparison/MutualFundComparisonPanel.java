/*
 * Builds and drives a Swing window that compares a selected mutual fund's fees. The window has a
 * details section (contract lookup, investment amount and fund facts), a charts panel with two
 * rows, a fee table, and a footer of summary items above a price chart. The constructor builds
 * these sections top to bottom and registers the panel as a view of the controller's state. When
 * SolutionSource.isRestricted is false, it also listens to that state's events. onEventChange
 * reacts to contract changes by refilling labels, resetting the details presenter and rebuilding
 * the FundDetailsView. Many components go into a font adjustment set so that setFont can restyle
 * them together. Package-private static accessors give the helper classes reach to private labels,
 * the model and the formatters.
 */
package feature.mutualfundcomparison;

import feature.description.DescriptionPane;
import feature.font.FontType;
import feature.mutualfundcomparison.MutualFundComparisonModel.MessageType;
import feature.rss.DetailsPresenter;
import feature.ui.popup.PopupHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import jclient.ChartRegistry;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.PanelUtils;

import jcolumn.ColumnLayoutFactory;
import jcolumn.Layout;

import ji18n.Language;

import jsecdef.InstrumentInfo;

import belvalio.MutualFundDlg;

import jtable.layout.LayoutTable;

import veldaren.GapLayout;
import veldaren.DetailsValueField;
import veldaren.TextLabelFactory;
import veldaren.html.HtmlUtils;
import veldaren.contract.ContractView;
import veldaren.plaf.JtsLFTableHeaderUI;
import veldaren.wintab.WintabColorSchemaStyle;
import veldaren.wintab.WintabEvent;
import veldaren.wintab.WintabListener;
import veldaren.wintab.WintabPanel;
import veldaren.wintab.WintabState;
import veldaren.wintab.WintabStyleAdapter;

import jutils.AmountFormat;
import jutils.AppUtils;
import jutils.Disposables;
import jutils.FormattedDocument;
import jutils.HtmlStyles;

import trader.common.ComponentUtils;
import trader.common.document.JtsTextField;
import trader.common.tag.TagConstants;
import trader.common.tag.TaggedCheckBox;
import trader.common.tag.TaggedLabel;

/**
 * A WintabPanel bound to a MutualFundComparisonController, whose state it reads through
 * getModel(); it also listens for Wintab events.
 */
class MutualFundComparisonPanel extends WintabPanel implements WintabListener {

	private static final int SMALL_GAP = 5;
	private static final int LARGE_GAP = 8;
	private static final int PADDING_SMALL = 4;
	private static final int PADDING_MEDIUM = 6;

	private static final Color DARK_GRAY_COLOR = Color.DARK_GRAY;
	/**
	 * Shared by every panel through getAmountFormat; the pattern groups thousands and keeps one
	 * fraction digit.
	 */
	private static final NumberFormat AMOUNT_FORMAT = new AmountFormat("#,##0.0");
	private static final FontType FONT_TYPE = FontType.MUTUAL_FUND_COMP;
	/**
	 * Filled only through registerFontAdjust and walked by setFont. It is not final, and the
	 * superclass constructor can reach setFont before this initializer runs, because field
	 * initializers execute only after super(...) returns.
	 */
	private Set<FontAdjustment> fontAdjustments = new HashSet<>();

	private final JLabel topLabel = new JLabel();
	private final JLabel bottomLabel = new JLabel();
	private final JLabel fundNameLabel = new JLabel();
	private final JLabel fundFamilyLabel = new JLabel();
	private final JLabel sizeLabel = new JLabel();
	private final JLabel industryLabel = new JLabel();
	private final JLabel fundDetailsLabel = new JLabel();
	/**
	 * The "-" placeholder matches what setLabelValue shows for a blank value in display-only mode.
	 */
	private final JLabel frontLoadLabel = new JLabel("-");
	private final JLabel deferredLoadLabel = new JLabel("-");
	private final JLabel redemptionLabel = new JLabel("-");
	/**
	 * A single space, rather than empty text, gives each message label one line of height before
	 * any message arrives; showMessage later picks one of these three labels.
	 */
	private final JLabel errorLabel = new JLabel(" ");
	private final JLabel hybridLabel = new JLabel(" ");
	private final JLabel etfLabel = new JLabel(" ");
	/**
	 * Built from this panel's controller in the constructor; it supplies getContractView and is
	 * destroyed in destroy().
	 */
	private final ComparisonSummaryHelper controller;
	private final ComparisonTableModel tableModel;

	private final DetailsPresenter presenter = new DetailsPresenter();
	/**
	 * Holds the fund details row. It starts hidden in buildDetailsPanel and is shown only by
	 * updateDetailsVisibility.
	 */
	private final JComponent stateBox = new Box(BoxLayout.Y_AXIS);
	private final LayoutTable comparisonTable;
	private final WintabStyleAdapter styleAdapter;
	/**
	 * Rebuilt for each non-empty selected order in onEventChange; the previous view is destroyed
	 * first.
	 */
	private FundDetailsView fundDetailsView;
	private final Disposables disposables;
	/**
	 * Read and written only through getDialog/setDialog, and cleared in destroy().
	 */
	private MutualFundDlg dialog;
	private final JLabel beforeFeesNote = new JLabel("*" + Language.translate("before_mgmt_fees"));
	private final JLabel otherFeesNote = new JLabel("**" + Language.translate("otherm_mutual_fund_fee"));
	/**
	 * Exposed to helper classes through isShowingNotes and changed only by setNotesVisible.
	 */
	private boolean showingNotes;
	private final JtsTextField investmentAmountField = new JtsTextField(8);
	/**
	 * The gap is LARGE_GAP * 5, which is 40.
	 */
	private final JComponent detailsPanel = new JPanel(new GapLayout(LARGE_GAP * 5));
	/**
	 * These rows are kept as fields so updateRowVisibility can show or hide them after the panel
	 * is built.
	 */
	private JComponent fundFamilyRow;
	private JComponent frontLoadRow;
	private JComponent deferredLoadRow;
	private JComponent redemptionRow;
	private DetailsValueField fundDetailsValue;
	private JComponent priceChart;

	public MutualFundComparisonController getController() {
		// The cast relies on the state object passed to the superclass constructor being the
		// MutualFundComparisonController given to this class's constructor.
		return (MutualFundComparisonController) super.getState();
	}

	private MutualFundComparisonConfig getComparisonConfig() {
		return getController().getConfig();
	}

	private MutualFundComparisonState getModel() {
		return getController().getState();
	}

	WintabStyleAdapter getStyleAdapter() {
		return styleAdapter;
	}

	ContractView getContractView() {
		return controller.getContractView();
	}

	private static ClientSession getSession() {
		return ClientSession.getInstance();
	}

	private static boolean isFeatureEnabled() {
		return getSession().getSettings().isFeatureOn();
	}

	MutualFundComparisonPanel(MutualFundComparisonController parentController) {
		// The superclass constructor can call setFont before any field below is initialized;
		// setFont guards against the null font adjustment set for that reason.
		super(parentController, WintabColorSchemaStyle.IBIS_BLACK);

		topLabel.putClientProperty("IgnoreDeepBg", Boolean.TRUE);
		topLabel.setForeground(Color.GRAY);
		registerFontAdjust(topLabel, FontAdjStyle.SMALLER);
		bottomLabel.putClientProperty("IgnoreDeepBg", Boolean.TRUE);
		bottomLabel.setForeground(Color.GRAY);
		registerFontAdjust(bottomLabel, FontAdjStyle.SMALLER);
		disposables = new Disposables();
		// This must run before buildDetailsPanel, which reaches the contract view through this
		// helper.
		controller = new ComparisonSummaryHelper(getController());
		errorLabel.setOpaque(true);
		final boolean isAppsLab = SolutionSource.isRestricted();
		hybridLabel.setOpaque(true);
		etfLabel.setOpaque(true);
		errorLabel.setHorizontalAlignment(JLabel.CENTER);
		registerFontAdjust(errorLabel, FontAdjStyle.BIGGER_BOLD);
		registerFontAdjust(hybridLabel, FontAdjStyle.BOLD);
		registerFontAdjust(etfLabel, FontAdjStyle.BOLD);

		// The document and its listener are installed before buildDetailsPanel sets the initial
		// amount text, so that text already passes through the amount document.
		initAmountField();

		styleAdapter = new ComparisonStyleAdapter(this);

		Layout layout;
		// The table model takes a column layout built from ColumnLayoutFactory's default columns
		// together with the controller's state.
		layout = ColumnLayoutFactory.create(ColumnLayoutFactory.DEFAULT_COLUMNS.build());
		tableModel = new ComparisonTableModel(getModel(), layout);
		comparisonTable = new FeeComparisonTable(this, tableModel);
		comparisonTable.setFocusable(false);

		JLabel disclaimerLabel = new JLabel(Language.translate("MutualFundComparisonDisclaimer"));
		disclaimerLabel.setForeground(Color.GRAY);
		disclaimerLabel.setBorder(BorderFactory.createEmptyBorder(PADDING_SMALL, PADDING_SMALL, PADDING_MEDIUM, PADDING_SMALL));
		disclaimerLabel.setHorizontalAlignment(JLabel.LEFT);
		// Within the vertical BoxLayout the label itself is centered, while its text stays
		// left-aligned.
		disclaimerLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		registerFontAdjust(disclaimerLabel, FontAdjStyle.FINE_PRINT);
		Color firstColor = getModel().getFirstColor();
		// Sections are added in order: details, charts, table, footer, then the disclaimer.
		// buildDetailsPanel must run before buildChartsPanel, because buildChartsPanel calls
		// updateRowVisibility, which uses the row fields that buildDetailsPanel assigns.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// When the settings feature flag is on, the details row takes the ETF title instead of the
		// plain details title.
		add(new ComparisonRow(this, buildDetailsPanel(), isFeatureEnabled() ? TagConstants.ETF_DETAILS_TITLE.getText() : TagConstants.DETAILS_TITLE.getText(), firstColor, true));
		add(buildChartsPanel());
		add(new ComparisonRow(this, buildTablePanel(), TagConstants.TABLE_TITLE.getText(), firstColor, true));
		add(new ComparisonRow(this, buildFooterPanel(), TagConstants.FOOTER_TITLE.getText(), firstColor, false));
		add(disclaimerLabel);
		// The black background is applied once every section has been added.
		PanelUtils.applyBackground(this, Color.BLACK);
		// The panel registers as a view only after all its components exist; destroy() undoes this
		// registration.
		getModel().registerView(this);

		if (!isAppsLab) {
			// The introductory popup appears only while the user's preference flag is unset. The
			// flag is set right after showing it, so later panels skip the popup.
			if (!getSession().getUser().getPreferences().isPopupShown()) {
				PopupHelper.showAtComponent(this, getContractView(), TagConstants.POPUP_MESSAGE, 1,
				    20, 20, 2, 80);
				getSession().getUser().getPreferences().setPopupShown(true);
			}
			// The state listener is attached only when SolutionSource.isRestricted is false.
			getModel().getEvents().addListener(new StateListener(this));
		}
		if (isAppsLab) {
			AppUtils.logEvent("kkLxDb");
		}
	}

	private void initAmountField() {
		// Negative amounts are rejected at the document level, so the field never holds a minus
		// sign.
		FormattedDocument document = new FormattedDocument(AmountFormat.getDefaultFormat());
		document.setAllowNegative(false);
		investmentAmountField.setDocument(document);
		document.bindCaret(investmentAmountField.getCaret());
		// The listener is attached through getDocument() after setDocument, so it lands on the new
		// formatted document rather than on the field's default one.
		investmentAmountField.getDocument().addDocumentListener(new AmountDocumentListener(this));
		investmentAmountField.setToolTipText(Language.translate("Investment_Amount_ToolTip"));
		investmentAmountField.putClientProperty("IgnoreDeepBg", Boolean.TRUE);
		investmentAmountField.setBackground(Color.WHITE);
	}

	/**
	 * Decides whether to reveal stateBox; it never hides it. Outside display-only mode, the box is
	 * revealed only when the presenter reports no details. In display-only mode, it is revealed
	 * only when details exist and the box is still hidden. Before showing the box, the details
	 * text becomes the tooltip of the value field.
	 */
	private void updateDetailsVisibility() {
		boolean isDemo = SolutionSource.isDisplayOnly();
		boolean hasDetails = presenter.hasDetails();
		boolean keepAsIs = hasDetails;
		if (isDemo) {
			if (!hasDetails) {
				return;
			}
			keepAsIs = stateBox.isVisible();
		}
		if (keepAsIs) {
			return;
		}
		fundDetailsValue.setToolTipText(AppUtils.toTooltip(presenter.getDetailsText()));
		stateBox.setVisible(true);
	}

	@Override
	public void onEventChange(WintabEvent event) {
		boolean isAppsLab = SolutionSource.isRestricted();
		if (event.isECChangeEvent()) {
			MarketData order = getModel().getSelectedOrder();
			if (!isAppsLab) {
				// Outside restricted mode, the old details view is torn down and the box hidden
				// before the presenter takes the new order. updateDetailsVisibility then starts
				// from a hidden box.
				if (fundDetailsView != null) {
					fundDetailsView.destroy();
					fundDetailsView = null;
				}
				stateBox.setVisible(false);
				presenter.setOrder(order);
			}
			updateDetailsVisibility();
			if (!isAppsLab) {
				// For a non-empty order the name comes from the instrument, or from the symbol
				// name when there is no instrument. In that fallback case the fund family label
				// keeps its previous text.
				if (!MarketData.isEmpty(order)) {
					InstrumentInfo instrument = order.getInstrument();
					if (!isAppsLab) {
						if (instrument == null) {
							fundNameLabel.setText(order.getSymbolName());
						} else {
							fundNameLabel.setText(instrument.getName());
							fundFamilyLabel.setText(instrument.getSector());
							fundFamilyLabel.revalidate();
						}
					}
					if (isAppsLab) {
						fundNameLabel.setText(order.getSymbolName());
					}
					fundDetailsView = new FundDetailsView(this, order);
					// Row visibility is recomputed only here and in buildChartsPanel, so it
					// follows the newly selected order.
					updateRowVisibility();
				} else {
					// An empty selection clears name, family, industry and size, but leaves the
					// fee labels untouched.
					if (!isAppsLab) {
						fundNameLabel.setText("");
						fundFamilyLabel.setText("");
						industryLabel.setText("");
						sizeLabel.setText("");
					}
				}
			} else {
				// In restricted mode only the size label is cleared; the other labels are not
				// touched by this method.
				sizeLabel.setText("");
			}
			industryLabel.revalidate();
		}
	}

	@Override
	public void destroy() {
		boolean isAppsLab = SolutionSource.isRestricted();
		if (!isAppsLab) {
			if (fundDetailsView != null) {
				fundDetailsView.destroy();
			}

			dialog = null;
			disposables.destroy();
			controller.destroy();
			tableModel.destroy();
			comparisonTable.destroy();
		}
		getController().getState().unregisterView(this);
	}

	@Override
	public void setFont(Font font) {
		boolean isDemo = SolutionSource.isDisplayOnly();
		// The superclass font is set first so that the panel's own font is current when the
		// adjustments run.
		super.setFont(font);
		// The look and feel sets the font from the super constructor, before the set exists.
		if (fontAdjustments == null) {
			return;
		}
		Iterator<FontAdjustment> iterator = fontAdjustments.iterator();
		while (iterator.hasNext()) {
			// Each registered adjustment receives the new base font, so one setFont call restyles
			// every component added through registerFontAdjust.
			iterator.next().apply(font);
			if (!isDemo) {
				continue;
			}
		}
		// The contract view is refreshed after the restyling loop so that it redraws with its new
		// font.
		getContractView().refresh();
	}

	/**
	 * Maps a message type to a label. In display-only mode, Error goes to errorLabel, ETF to
	 * etfLabel and Hybrid to hybridLabel. Otherwise only Error maps, and it goes to hybridLabel.
	 * For example, an ETF message outside display-only mode finds no label and is dropped. The
	 * label update is deferred through AppUtils.runLater.
	 */
	void showMessage(MessageType messageType, String message) {
		boolean isDemo = SolutionSource.isDisplayOnly();
		JLabel label =
		    isDemo ? messageType == MessageType.Error ? errorLabel : messageType == MessageType.ETF ? etfLabel
		        : messageType == MessageType.Hybrid ? hybridLabel : null
		        : messageType == MessageType.Error ? hybridLabel : null;
		if (label != null) {
			AppUtils.runLater(new MessageRunnable(this, label, message));
		}
	}

	/**
	 * Builds the details section: a row of lookup controls, the fund name, a separator, and then
	 * the investment amount beside the fund facts, fee rows and the hidden stateBox. It assigns
	 * the row fields and fundDetailsValue that updateRowVisibility and updateDetailsVisibility
	 * depend on.
	 */
	private JComponent buildDetailsPanel() {
		ContractView contractView = this.getContractView();
		contractView.putClientProperty("IgnoreDeepBg", Boolean.TRUE);
		registerFontAdjust(contractView, FontAdjStyle.BOLD);
		registerFontAdjust(fundNameLabel, FontAdjStyle.BOLD);
		fundNameLabel.setHorizontalAlignment(JLabel.LEFT);

		boolean isDemo = SolutionSource.isDisplayOnly();
		ContractLookupField lookupPanel = new ContractLookupField(this, contractView);
		// The lookup field is registered with ContractView as well as being placed in the panel.
		ContractView.register(lookupPanel);
		ContractInfoField infoField = new ContractInfoField(this);
		registerFontAdjust(infoField, FontAdjStyle.AS_IT);

		// This setText already reaches the AmountDocumentListener added in initAmountField.
		investmentAmountField.setText(getModel().getInvestmentAmount());
		JPanel detailsBox = new JPanel(new GapLayout(10));
		detailsBox.add(lookupPanel);
		detailsBox.add(infoField);
		detailsBox.add(registerFontAdjust(TagConstants.INVESTMENT_LABEL.getLabel(), FontAdjStyle.AS_IT));
		detailsBox.add(createLookupLink());
		// The include checkbox and its help text appear only when the session's details setting is
		// enabled.
		if (getSession().getSettings().isDetailsEnabled()) {
			JCheckBox checkBox = new TaggedCheckBox(TagConstants.INCLUDE_CHECKBOX_LABEL, FONT_TYPE);
			registerFontAdjust(checkBox, FontAdjStyle.SMALLER);
			MutualFundComparisonSolutionType solutionType = getComparisonConfig().getSolutionType();
			// In display-only mode the box starts checked when the configured solution type is not
			// the default; otherwise it starts checked when it is the default.
			boolean isSelected =
			    isDemo ? !MutualFundComparisonSolutionType.DEFAULT_SOLUTION.equals(solutionType)
			        : MutualFundComparisonSolutionType.DEFAULT_SOLUTION.equals(solutionType);
			checkBox.setSelected(isSelected);
			// The model is given the config's solution type up front, so it starts in step with
			// the config before the checkbox listener fires.
			getModel().setSolutionType(solutionType);
			checkBox.addActionListener(new CheckBoxListener(this, checkBox));
			detailsBox.add(checkBox);
			detailsBox.add(registerFontAdjust(TextLabelFactory.create(TagConstants.HELP_TEXT.getText()), FontAdjStyle.SMALLER));
		}
		Box investmentAmountBox = new Box(BoxLayout.Y_AXIS);
		JPanel investmentAmountPanel = new JPanel(new GapLayout(SMALL_GAP));
		TaggedLabel investmentAmountLabel = new TaggedLabel("Investment_Amount", ":");
		investmentAmountLabel.setForeground(Color.GRAY);
		registerFontAdjust(investmentAmountLabel, FontAdjStyle.SMALLER2_BOLD);
		investmentAmountLabel.putClientProperty("IgnoreDeepBg", Boolean.TRUE);
		investmentAmountPanel.add(registerFontAdjust(investmentAmountLabel, FontAdjStyle.AS_IT));
		investmentAmountPanel.add(registerFontAdjust(investmentAmountField, FontAdjStyle.AS_IT));
		investmentAmountBox.add(investmentAmountPanel);
		investmentAmountBox.add(ComponentUtils.createSpacer(2, 2));
		registerFontAdjust(frontLoadLabel, FontAdjStyle.SMALLER2_BOLD);
		registerFontAdjust(deferredLoadLabel, FontAdjStyle.SMALLER2_BOLD);
		registerFontAdjust(redemptionLabel, FontAdjStyle.SMALLER2_BOLD);
		frontLoadLabel.setHorizontalAlignment(JLabel.RIGHT);
		deferredLoadLabel.setHorizontalAlignment(JLabel.RIGHT);
		redemptionLabel.setHorizontalAlignment(JLabel.RIGHT);

		JComponent fundInfoCol = new Box(BoxLayout.Y_AXIS);
		fundFamilyRow = createLabeledRow("Fund_Family", fundFamilyLabel, FontAdjStyle.SMALLER2_BOLD, Color.GRAY, true);
		fundInfoCol.add(fundFamilyRow);
		fundInfoCol.add(createLabeledRow("Size", sizeLabel, FontAdjStyle.SMALLER2_BOLD, Color.GRAY, true));
		fundInfoCol.add(createLabeledRow("Industry", industryLabel, FontAdjStyle.SMALLER2_BOLD, Color.GRAY, true));
		// The value field comes from the presenter and shows a placeholder until details arrive;
		// it is the field whose tooltip updateDetailsVisibility sets.
		fundDetailsValue = presenter.createDetailsField();
		fundDetailsValue.setText(TagConstants.FUND_DETAILS_PLACEHOLDER.getText());
		JComponent fundDetailsRow = new Box(BoxLayout.X_AXIS);
		fundDetailsRow.add(createLabeledRow("Fund_Details", fundDetailsLabel, FontAdjStyle.SMALLER2_BOLD, Color.GRAY, true));
		fundDetailsRow.add(fundDetailsValue);
		fundDetailsRow.add(Box.createHorizontalGlue());
		stateBox.add(fundDetailsRow);
		// Two vertical struts of 2 and 18 pixels follow the details row inside stateBox.
		stateBox.add(ComponentUtils.createStrut(2));
		stateBox.add(ComponentUtils.createStrut(18));
		stateBox.setVisible(false);
		// Presenter changes are routed back to this panel through DetailsListener.
		presenter.addListener(new DetailsListener(this));

		JComponent feeCol = new Box(BoxLayout.Y_AXIS);
		// The fee rows pass centered=false, so in display-only mode their right-aligned values sit
		// at the east edge of each row.
		frontLoadRow = createLabeledRow("Front_Load", frontLoadLabel, FontAdjStyle.SMALLER2_BOLD, Color.GRAY, false);
		feeCol.add(frontLoadRow);
		deferredLoadRow = createLabeledRow("Deferred_Load", deferredLoadLabel, FontAdjStyle.SMALLER2_BOLD, Color.GRAY, false);
		feeCol.add(deferredLoadRow);
		redemptionRow = createLabeledRow("Redemption_Charge", redemptionLabel, FontAdjStyle.SMALLER2_BOLD, Color.GRAY, false);
		feeCol.add(redemptionRow);
		detailsPanel.add(fundInfoCol);
		detailsPanel.add(feeCol);
		detailsPanel.add(stateBox);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.add(detailsBox);
		JPanel namePanel = new JPanel(new GapLayout(SMALL_GAP));
		namePanel.add(fundNameLabel);
		mainPanel.add(Box.createVerticalStrut(SMALL_GAP));
		mainPanel.add(namePanel);
		mainPanel.add(Box.createVerticalStrut(SMALL_GAP));
		JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
		separator.setBackground(Color.GRAY);
		separator.putClientProperty("IgnoreDeepBg", Boolean.TRUE);
		mainPanel.add(separator);
		mainPanel.add(Box.createVerticalStrut(SMALL_GAP));
		JPanel bottomPanel = new JPanel(new BorderLayout(SMALL_GAP, 0));
		bottomPanel.add(investmentAmountBox, BorderLayout.WEST);
		bottomPanel.add(detailsPanel, BorderLayout.CENTER);
		mainPanel.add(bottomPanel);
		mainPanel.add(Box.createVerticalStrut(SMALL_GAP));
		return mainPanel;
	}

	/**
	 * Builds a read-only HTML pane holding a single link whose title attribute carries the
	 * translated tip. The href is empty, and clicks are handled by LookupLinkListener.
	 */
	private DescriptionPane createLookupLink() {
		DescriptionPane pane = new DescriptionPane(new LookupLinkHandler(this));
		pane.setEditable(false);
		pane.putClientProperty("DISABLE_FOCUS_GLOW", Boolean.TRUE);
		pane.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
		pane.setText("<a title=\"" + Language.translate("Mutual_Fund_Lookup_Tip") + "\" href =\"\">" + TagConstants.LOOKUP_LINK_TEXT.getText() + "</a>");
		HtmlUtils.applyStyleSheet(pane, HtmlUtils.toStyleSheet(HtmlStyles.DEFAULT_STYLE));
		pane.addHyperlinkListener(new LookupLinkListener(this));
		registerFontAdjust(pane, FontAdjStyle.AS_IT);
		return pane;
	}

	/**
	 * Builds a label/value row from a TaggedLabel keyed by the given name with a ":" suffix. The
	 * value component is placed in the row only in display-only mode, at CENTER or EAST depending
	 * on centered. Outside that mode the row holds just the label, though both components still
	 * get the font style.
	 */
	private JComponent createLabeledRow(String label, JComponent valueComponent, FontAdjStyle fontAdjStyle, Color labelColor, boolean centered) {
		JLabel labelComponent = new TaggedLabel(label, ":");
		boolean isDemo = SolutionSource.isDisplayOnly();
		labelComponent.putClientProperty("IgnoreDeepBg", Boolean.TRUE);
		labelComponent.setForeground(labelColor);
		JComponent panel = new JPanel(new BorderLayout(PADDING_SMALL, 0));
		panel.add(labelComponent, BorderLayout.WEST);
		if (isDemo) {
			panel.add(valueComponent, centered ? BorderLayout.CENTER : BorderLayout.EAST);
		}
		registerFontAdjust(labelComponent, fontAdjStyle);
		registerFontAdjust(valueComponent, fontAdjStyle);
		return panel;
	}

	private JComponent buildTablePanel() {
		// Header column configuration is turned off, and AUTO_RESIZE_SUBSEQUENT_COLUMNS makes a
		// column resize adjust only the columns to its right.
		comparisonTable.supportHeaderColumnConfig(false);
		comparisonTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		registerFontAdjust(comparisonTable, FontAdjStyle.AS_IT);
		JTableHeader tableHeader = comparisonTable.getTableHeader();
		tableHeader.setBackground(Color.BLACK);
		tableHeader.putClientProperty(JtsLFTableHeaderUI.HEADER_COLOR_KEY, Color.GRAY);
		tableHeader.putClientProperty(JtsLFTableHeaderUI.HEADER_FLAG_KEY, Boolean.TRUE);
		beforeFeesNote.putClientProperty("IgnoreDeepBg", Boolean.TRUE);
		beforeFeesNote.setForeground(Color.GRAY);
		beforeFeesNote.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		registerFontAdjust(beforeFeesNote, FontAdjStyle.SMALLER);
		otherFeesNote.putClientProperty("IgnoreDeepBg", Boolean.TRUE);
		otherFeesNote.setForeground(Color.GRAY);
		otherFeesNote.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		registerFontAdjust(otherFeesNote, FontAdjStyle.SMALLER);
		Box notesBox = new Box(BoxLayout.X_AXIS);
		notesBox.add(beforeFeesNote);
		notesBox.add(ComponentUtils.createNarrowGap());
		notesBox.add(otherFeesNote);
		notesBox.add(Box.createHorizontalGlue());
		JPanel tablePanel = new JPanel(new BorderLayout());
		// The header is added by hand because JTable installs its header automatically only inside
		// a JScrollPane, and this table sits directly in a panel.
		tablePanel.add(tableHeader, BorderLayout.NORTH);
		tablePanel.add(comparisonTable, BorderLayout.CENTER);
		tablePanel.add(notesBox, BorderLayout.SOUTH);
		// errorLabel is paired with the table, so Error messages in display-only mode appear in
		// this section.
		return wrapWithLabel(tablePanel, errorLabel);
	}

	/**
	 * The content and the message label are both given to ComponentLabelPanel's constructor and
	 * also added to it as children.
	 */
	private static JComponent wrapWithLabel(JComponent content, JLabel messageLabel) {
		JComponent panel = new ComponentLabelPanel(content, messageLabel);
		panel.add(content);
		panel.add(messageLabel);
		return panel;
	}

	private JComponent buildFooterPanel() {
		Box footerBox = new Box(BoxLayout.X_AXIS);
		// The first summary item is given the state's event source, while the other two get their
		// section titles; all three use the state's colors.
		footerBox.add(new FeeSummaryItem(this, getModel().getEvents(), getModel().getFirstColor()));
		footerBox.add(new FeeSummaryItem(this, getModel().getSecondTitle(), getModel().getSecondColor()));
		footerBox.add(new FeeSummaryItem(this, getModel().getThirdTitle(), getModel().getThirdColor()));
		JLabel disclosureLabel = new TaggedLabel("Mutual_Fund_Comparison_Fine_Print");
		disclosureLabel.putClientProperty("IgnoreDeepBg", Boolean.TRUE);
		disclosureLabel.setForeground(Color.GRAY);
		disclosureLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 20));
		registerFontAdjust(disclosureLabel, FontAdjStyle.FINE_PRINT);
		JPanel infoPanel = new JPanel(new BorderLayout());
		infoPanel.add(footerBox, BorderLayout.CENTER);
		infoPanel.add(disclosureLabel, BorderLayout.EAST);
		// The price chart is created for the state's symbol when the footer is built, and kept in
		// priceChart for getPriceChart.
		priceChart = ChartRegistry.DEFAULT.forSymbol(getModel().getSymbol()).createComponent();
		registerFontAdjust(priceChart, FontAdjStyle.AS_IT);
		JPanel footerPanel = new JPanel(new BorderLayout());
		footerPanel.add(infoPanel, BorderLayout.NORTH);
		footerPanel.add(priceChart, BorderLayout.CENTER);
		return footerPanel;
	}

	/**
	 * Builds two chart rows. The left row holds one summary chart for the second series, headed by
	 * topLabel. The right row holds two charts for the third series with indices 0 and 1, headed
	 * by bottomLabel. Of the three charts, only leftChart is added to disposables.
	 */
	private JComponent buildChartsPanel() {
		SummaryChart leftChart = new SummaryChart(this, getModel().getSecondTitle(), getModel().getSecondColor(), 0);
		SummaryChart rightBottomChart = new SummaryChart(this, getModel().getThirdTitle(), getModel().getThirdColor(), 0);
		SummaryChart rightTopChart = new SummaryChart(this, getModel().getThirdTitle(), getModel().getThirdColor(), 1);
		disposables.add(leftChart);
		JComponent rightChartsPanel = new JPanel(new GridLayout(1, 2, SMALL_GAP, 0));
		rightChartsPanel.add(rightBottomChart);
		rightChartsPanel.add(rightTopChart);
		JPanel chartsPanel = new ChartsLayoutPanel(this);
		JPanel leftChartPanel = new JPanel(new BorderLayout());
		JPanel rightChartPanel = new JPanel(new BorderLayout());
		leftChartPanel.add(leftChart, BorderLayout.CENTER);
		rightChartPanel.add(rightChartsPanel, BorderLayout.CENTER);
		leftChartPanel.add(topLabel, BorderLayout.NORTH);
		rightChartPanel.add(bottomLabel, BorderLayout.NORTH);
		// ChartsLayout is created with the panel it lays out, so it is set after the panel exists
		// and before the rows are added.
		chartsPanel.setLayout(new ChartsLayout(chartsPanel));
		chartsPanel.add(
		    new ComparisonRow(this, wrapWithLabel(leftChartPanel, etfLabel), TagConstants.CHART_TITLE_LEFT.getText(), getModel().getSecondColor(), true));
		chartsPanel.add(
		    new ComparisonRow(this, wrapWithLabel(rightChartPanel, hybridLabel), TagConstants.CHART_TITLE_RIGHT.getText(), getModel().getThirdColor(), true));
		// This call needs fundFamilyRow and the fee rows, which buildDetailsPanel has already
		// assigned.
		updateRowVisibility();
		return chartsPanel;
	}

	private void updateRowVisibility() {
		boolean isAppsLab = SolutionSource.isRestricted();
		MarketData selectedOrder = getModel().getSelectedOrder();
		// && binds tighter than ||, so the rows show for a preferred order, or else only outside
		// restricted mode when the order needs no disclosure. For example, a non-preferred order
		// in restricted mode hides them. Size and industry rows are never toggled here.
		boolean showFundDetails = MarketData.isPreferred(selectedOrder) || !isAppsLab && !selectedOrder.isRequiresDisclosure();
		fundFamilyRow.setVisible(showFundDetails);
		deferredLoadRow.setVisible(showFundDetails);
		frontLoadRow.setVisible(showFundDetails);
		redemptionRow.setVisible(showFundDetails);
	}

	/**
	 * Wraps plain text in a new JLabel, registers it, and returns it so the caller can add it in
	 * the same expression.
	 */
	private JComponent registerFontAdjust(String text, FontAdjStyle fontAdjStyle) {
		return registerFontAdjust(new JLabel(text), fontAdjStyle);
	}

	/**
	 * Returns the component it was given, so callers can register and add a component in one
	 * expression.
	 */
	private JComponent registerFontAdjust(JComponent component, FontAdjStyle fontAdjStyle) {
		fontAdjustments.add(new FontAdjustment(component, fontAdjStyle));
		return component;
	}

	private void setNotesVisible(boolean visible) {
		// Only otherFeesNote follows the flag; beforeFeesNote keeps its visibility.
		showingNotes = visible;
		otherFeesNote.setVisible(visible);
		comparisonTable.getTableHeader().repaint();
	}

	@Override
	public WintabState getState() {
		return getController();
	}

	/**
	 * These static accessors give the package's helper classes (listeners, summary items,
	 * runnables) reach to the panel's private members without widening their access.
	 */
	static JLabel getTopLabel(MutualFundComparisonPanel panel) {
		return panel.topLabel;
	}

	static JLabel getBottomLabel(MutualFundComparisonPanel panel) {
		return panel.bottomLabel;
	}

	static JtsTextField getAmountField(MutualFundComparisonPanel panel) {
		return panel.investmentAmountField;
	}

	static MutualFundComparisonState getModelOf(MutualFundComparisonPanel panel) {
		return panel.getModel();
	}

	static MutualFundComparisonConfig getConfigOf(MutualFundComparisonPanel panel) {
		return panel.getComparisonConfig();
	}

	static void refreshDetails(MutualFundComparisonPanel panel) {
		panel.updateDetailsVisibility();
	}

	static JComponent getPriceChart(MutualFundComparisonPanel panel) {
		return panel.priceChart;
	}

	static MutualFundDlg getDialog(MutualFundComparisonPanel panel) {
		return panel.dialog;
	}

	static MutualFundDlg setDialog(MutualFundComparisonPanel panel, MutualFundDlg dialog) {
		return panel.dialog = dialog;
	}

	static ClientSession getSessionStatic() {
		return getSession();
	}

	static ComparisonTableModel getTableModel(MutualFundComparisonPanel panel) {
		return panel.tableModel;
	}

	static boolean isShowingNotes(MutualFundComparisonPanel panel) {
		return panel.showingNotes;
	}

	static JComponent registerFontAdjustOf(MutualFundComparisonPanel panel, JComponent component, FontAdjStyle fontAdjStyle) {
		return panel.registerFontAdjust(component, fontAdjStyle);
	}

	static JComponent createLabeledRowOf(MutualFundComparisonPanel panel, String label, JComponent valueComponent, FontAdjStyle fontAdjStyle, Color labelColor, boolean centered) {
		return panel.createLabeledRow(label, valueComponent, fontAdjStyle, labelColor, centered);
	}

	static Disposables getDisposables(MutualFundComparisonPanel panel) {
		return panel.disposables;
	}

	/**
	 * Forwards to resolveSolutionFor.
	 */
	static MarketData resolveSolutionOf(SolutionSource model, int year) {
		return resolveSolutionFor(model, year);
	}

	static JLabel getSizeLabel(MutualFundComparisonPanel panel) {
		return panel.sizeLabel;
	}

	static JLabel getIndustryLabel(MutualFundComparisonPanel panel) {
		return panel.industryLabel;
	}

	static JLabel getFrontLoadLabel(MutualFundComparisonPanel panel) {
		return panel.frontLoadLabel;
	}

	static JLabel getDeferredLoadLabel(MutualFundComparisonPanel panel) {
		return panel.deferredLoadLabel;
	}

	static JLabel getRedemptionLabel(MutualFundComparisonPanel panel) {
		return panel.redemptionLabel;
	}

	static NumberFormat getAmountFormat() {
		return AMOUNT_FORMAT;
	}

	static Color getDarkGrayColor() {
		return DARK_GRAY_COLOR;
	}

	static String formatUpToOf(double value) {
		return formatUpTo(value);
	}

	static void setLabelValueOf(JLabel label, String value) {
		setLabelValue(label, value);
	}

	static void setNotesVisibleOf(MutualFundComparisonPanel panel, boolean visible) {
		panel.setNotesVisible(visible);
	}

	static FontType getFontType() {
		return FONT_TYPE;
	}

	/**
	 * In display-only mode, a null or empty model yields MarketData.EMPTY and a non-empty one
	 * yields findSolution(year). Outside that mode, findSolution(year) is returned directly
	 * without checking the model.
	 */
	private static MarketData resolveSolutionFor(SolutionSource model, int year) {
		boolean isDemo = SolutionSource.isDisplayOnly();
		if (isDemo && model == null) {
			return MarketData.EMPTY;
		}
		if (isDemo) {
			if (!model.isEmpty()) {
				return model.findSolution(year);
			}
		} else {
			return model.findSolution(year);
		}
		return MarketData.EMPTY;
	}

	/**
	 * A non-zero value becomes the translated "up_to" text, a space and the formatted amount; zero
	 * yields an empty string rather than "up to 0".
	 */
	private static String formatUpTo(double value) {
		if (AppUtils.isNonZero(value)) {
			return Language.translate("up_to") + " " + AppUtils.formatAmount(value);
		}
		return "";
	}

	/**
	 * Every label handled here is made opaque. In display-only mode, a blank value shows "-" in
	 * white on black, while any other value is shown in black on yellow. Outside that mode the
	 * text is set as given and the colors stay unchanged.
	 */
	private static void setLabelValue(JLabel label, String value) {
		boolean isDemo = SolutionSource.isDisplayOnly();
		label.putClientProperty("IgnoreDeepBg", Boolean.TRUE);
		label.setOpaque(true);
		if (isDemo) {
			if (AppUtils.isBlank(value)) {
				label.setBackground(Color.BLACK);
				label.setForeground(Color.WHITE);
				label.setText("-");
				if (isDemo) {
					return;
				}
			}
			label.setBackground(Color.YELLOW);
			label.setForeground(Color.BLACK);
		}
		label.setText(value);
	}

	/**
	 * The fee comparison table of a comparison window.
	 */
	static class FeeComparisonTable extends LayoutTable {
		/**
		 * The owning panel, kept so the table can reach it.
		 */
		final MutualFundComparisonPanel panel;

		FeeComparisonTable(MutualFundComparisonPanel panel, ComparisonTableModel model) {
			super(model);
			this.panel = panel;
		}
	}
}
