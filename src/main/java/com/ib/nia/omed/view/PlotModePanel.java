/*
 * Shows the plot display settings of a PlotController in combo boxes, checkboxes and formatted
 * percent fields, and writes the user's edits back to that controller. The constructor builds the
 * layout, syncs every widget from the controller, then registers the panel as a PlotModelListener.
 * From then on each controller callback updates only the widgets it concerns. actionPerformed and
 * focusLost turn widget changes into controller setter calls. Combo entries map to enum constants
 * by index, in the order their keys are passed to createCombo. The applyingRange flag keeps the
 * domain-range widgets from writing back to the controller while they are being filled from it.
 */
package com.ib.nia.omed.view;

import com.ib.jolt.gui.JoltGuiTools;
import com.ib.jolt.gui.fonts.ConfigurableFontsIf;
import com.ib.jolt.math.Doubles;
import com.ib.jolt.util.log.LogWriter;
import com.ib.nia.omed.ModelContext;
import com.ib.nia.omed.model.DomainRange;
import com.ib.nia.omed.model.DomainRange.Mode;
import com.ib.nia.omed.model.DomainRangeSpec;
import com.ib.nia.omed.model.PlotController;
import com.ib.nia.omed.model.PlotModeModel;
import com.ib.nia.omed.model.PlotModeModel.AxisMode;
import com.ib.nia.omed.model.PlotModeModel.CrossHairMode;
import com.ib.nia.omed.model.PlotModeModel.LegendMode;
import com.ib.nia.omed.model.PlotModeModel.PlotMode;
import com.ib.nia.omed.model.PlotModeModel.StackMode;
import com.ib.nia.omed.model.control.PlotModelListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * A panel that displays and edits the plot mode settings of a plot controller.
 */
public class PlotModePanel extends JPanel implements
		PlotModelListener,
		ActionListener,
		FocusListener,
		ConfigurableFontsIf {

	/**
	 * Percent pattern for the base range field; the formatter shows a fraction such as 0.25 as
	 * 25%.
	 */
	private static final String PERCENT_FORMAT_BASE = "##0.#####%";
	private static final String PERCENT_FORMAT_DAILY = "##0.#####%";
	
	private PlotController controller = null;
	/**
	 * True only while applyRange is filling the domain widgets; actionPerformed checks it so that
	 * selecting a mode programmatically is not sent back to the controller as a user edit.
	 */
	private boolean applyingRange = false;
	
	private JCheckBox optChainInfoCheck = ViewUtils.createCheckBox(ModelContext.translate("Visible_Opt_Chain_Info_In_Title"));
	private JCheckBox intervalCheck = ViewUtils.createCheckBox(ModelContext.translate("Show_Interval"));
	private JCheckBox priceModifierCheck = ViewUtils.createCheckBox(ModelContext.translate("Visible_Price_Modifier_Sections"));
	private JCheckBox volatilityTableCheck = ViewUtils.createCheckBox(ModelContext.translate("Visible_Volatility_Table"));
	private JCheckBox verticalCrosshairCheck = ViewUtils.createCheckBox(ModelContext.translate("Enable_Vertical_Crosshair"));
	
	/**
	 * Index 0 means a shared axis and index 1 a unique axis; updateFromController, the listener
	 * callbacks and actionPerformed all rely on this order.
	 */
	private JComboBox<String> volatilityAxisCombo = createCombo("Shared", "Unique");
	private JComboBox<String> strikeAxisCombo = createCombo("Shared", "Unique");
	/**
	 * Index 0 maps to PlotMode.ABSOLUTE; index 1 maps to PlotMode.RELATIVE when sent to the
	 * controller, and to any non-absolute mode when received from it.
	 */
	private JComboBox<String> priceModeCombo = createCombo("Absolute", "Relative_Literary");
	/**
	 * Index 0, 1 and 2 map to LegendMode NONE, COMPACT and DETAILED; the tooltip combo below uses
	 * the same LegendMode mapping.
	 */
	private JComboBox<String> legendCombo = createCombo("None", "Compact", "Detailed");
	private JComboBox<String> tooltipCombo = createCombo("None", "Brief", "Verbose");
	/**
	 * Index 0, 1 and 2 map to StackMode VERTICAL, HORIZONTAL and MERGED.
	 */
	private JComboBox<String> stackCombo = createCombo("Vertical", "Horizontal", "Merged");
	
	private final JComboBox<Mode> domainModeCombo = new JComboBox<>(Mode.values());
	/**
	 * Starts at the default percentage range's base percentage until applyRange sets the
	 * controller's value.
	 */
	private final JFormattedTextField basePercentField = new JFormattedTextField(
			new DefaultFormatterFactory(new NumberFormatter(ModelContext.getInstance().getGuiFactory().createNumberFormat(PERCENT_FORMAT_BASE))), 
			DomainRange.DEFAULT_PERCENTAGE_RANGE.getBasePercentage());
	private final JFormattedTextField dailyIncrementField = new JFormattedTextField(
			new DefaultFormatterFactory(new NumberFormatter(ModelContext.getInstance().getGuiFactory().createNumberFormat(PERCENT_FORMAT_DAILY))), 
			DomainRange.DEFAULT_PERCENTAGE_RANGE.getDailyIncrement());

	//Max Curve
	private JCheckBox unlimitedCheck = ViewUtils.createCheckBox(ModelContext.translate("Unlimited"));
	/**
	 * The formatter gets this panel, so it can reach the panel's controller through the
	 * package-level getController.
	 */
	private JFormattedTextField maxCurvesField = new JFormattedTextField(new MaxCurvesFormatter(this));
	/**
	 * Built during field initialization, before the constructor body runs, so buildView and
	 * updateFonts can use it as one ready-made component.
	 */
	JPanel maxCurvesPanel = createRow(maxCurvesField, unlimitedCheck);
	
	/**
	 * Creates a JComboBox with the provided values translated according to the current language setting.
	 * @param values English, untranslated strings
	 */
	public static JComboBox<String> createCombo(String...values) {
		// Each key is translated in place, so a translated entry keeps the same index as its key.
		String[] translated = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			translated[i] = ModelContext.translate(values[i]);
		}
		return new JComboBox<>(translated);
	}
	
	/**
	 * Creates a new panel
	 * @param model
	 */
	public PlotModePanel(PlotController model) {
		super(new BorderLayout());
		// The controller must be set before buildView, which reads the current settings from it.
		this.controller = model;
		buildView();
		// Registered after the widgets are synced, so no callback can reach a half-built panel.
		controller.addListener(this);
	}

	public void buildView() {
		
		// Holds the labels and the fields side by side
		JPanel fieldsPanel = new JPanel(null);
		// The label column and the control column sit side by side here; the checkboxes go into
		// the SOUTH area.
		add(fieldsPanel, BorderLayout.CENTER);
		
		// Left side labels
		JPanel labelsPanel = new JPanel();
		
		// Right side combos/fields
		JPanel rightPanel = new JPanel();

		// Fields panel is a single row; labels and right sides are grid
		fieldsPanel.setLayout(new BoxLayout(fieldsPanel, BoxLayout.X_AXIS));
		fieldsPanel.add(labelsPanel);
		fieldsPanel.add(rightPanel);
		// Both columns are single-column grids, so the nth label lines up with the nth control
		// row. Any label added here needs a matching control in rightPanel, or the rows shift out
		// of line.
		labelsPanel.setLayout(new GridLayout(0, 1));
		rightPanel.setLayout(new GridLayout(0, 1));
		
		labelsPanel.add(new JLabel(ModelContext.translate("Volatility_Axis") + ": "));
		rightPanel.add(createRow(volatilityAxisCombo));
		
		labelsPanel.add(new JLabel(ModelContext.translate("Strike_Axis") + ": "));
		rightPanel.add(createRow(strikeAxisCombo));
		
		labelsPanel.add(new JLabel(ModelContext.translate("Price_Mode") + ": "));
		rightPanel.add(createRow(priceModeCombo));
		
		labelsPanel.add(new JLabel(ModelContext.translate("Max_Curves_Per_Row") + ": "));
	
		// Max curves per row, shown in a panel together with the unlimited checkbox
		maxCurvesField.setColumns(4);
		// The max-curves field and the Unlimited checkbox share one grid row.
		rightPanel.add(maxCurvesPanel);
		
		//Add listeners for the various editable components.
		unlimitedCheck.addActionListener(this);
		volatilityAxisCombo.addActionListener(this);
		strikeAxisCombo.addActionListener(this);
		priceModeCombo.addActionListener(this);
		//Set the value in the maxCurvesField
		final int currentMaxCurves = controller.getMaxCurvesPerRow();
		// A value of zero or less leaves the field empty. The unlimited case is shown by the
		// checkbox instead.
		if(currentMaxCurves > 0) {
			maxCurvesField.setValue(currentMaxCurves);
		}
		maxCurvesField.addActionListener(this);
		
		stackCombo.addActionListener(this);
		labelsPanel.add(createRow(new JLabel(ModelContext.translate("Stack_Option_Chains") + ": ")));
		rightPanel.add(createRow(stackCombo));
		
		labelsPanel.add(createRow(new JLabel(ModelContext.translate("Plot_Mode") + ": ")));
		// The Plot_Mode row holds the show-interval checkbox.
		rightPanel.add(createRow(intervalCheck));
		
		intervalCheck.addActionListener(this);
		
		
		labelsPanel.add(createRow(new JLabel(ModelContext.translate("Tooltip_Mode") + ": ")));
		rightPanel.add(createRow(tooltipCombo));
		tooltipCombo.addActionListener(this);
		
		labelsPanel.add(createRow(new JLabel(ModelContext.translate("Legend_Mode") + ": ")));
		rightPanel.add(createRow(legendCombo));
		legendCombo.addActionListener(this);
		
		// domain section
		if (ModelContext.getInstance().isLocked()) {
			// These three rows are added only when the model context reports that it is locked.
			// The domain widgets are still synced and listened to in any case.
			labelsPanel.add(createLabel("Default_Domain_Range"));
			rightPanel.add(createRow(domainModeCombo));
			labelsPanel.add(createLabel("Base_Range"));
			rightPanel.add(createRow(basePercentField));
			labelsPanel.add(createLabel("Daily_Increment"));
			rightPanel.add(createRow(dailyIncrementField));
		}
		
		// Checks panel is just a single vertical grid
		Box checksPanel = Box.createVerticalBox();
		add(checksPanel, BorderLayout.SOUTH);
		checksPanel.add(createRow(optChainInfoCheck));
		optChainInfoCheck.addActionListener(this);
		
		verticalCrosshairCheck.addActionListener(this);
		checksPanel.add(createRow(verticalCrosshairCheck));
		
		checksPanel.add(createRow(priceModifierCheck));
		priceModifierCheck.addActionListener(this);
		
		checksPanel.add(createRow(volatilityTableCheck));
		volatilityTableCheck.addActionListener(this);
		
		// Runs before the domain widgets get their listeners, so filling them from the controller
		// here writes nothing back.
		updateFromController();

		domainModeCombo.addActionListener(this);
		basePercentField.addActionListener(this);
		// Focus listeners make leaving a percent field apply the range too, not just pressing
		// Enter.
		basePercentField.addFocusListener(this);
		dailyIncrementField.addActionListener(this);
		dailyIncrementField.addFocusListener(this);
		
		updateFonts();

	}
	
	@Override	// com.ib.jolt.gui.fonts.ConfigurableFontsIf
	public void updateFonts() {
		
		// Applies the configured fonts to the whole panel first, so the preferred sizes read below
		// reflect the new fonts.
		ViewUtils.applyFonts(this);
		
		Dimension prefDim = ViewUtils.createDimension(140, 18);
		// Takes the larger width and height among a base size of 140 by 18 (passed through
		// ViewUtils.createDimension), the max-curves row and the interval checkbox.
		Dimension maxPreferred = JoltGuiTools.getMaxValuesDimension(prefDim,
				maxCurvesPanel.getPreferredSize(), intervalCheck.getPreferredSize());
		
		// The height is then reset to the checkbox height, so combo rows line up with the checkbox
		// rows in the same grid.
		maxPreferred.height = intervalCheck.getPreferredSize().height;
		volatilityAxisCombo.setPreferredSize(maxPreferred);
		strikeAxisCombo.setPreferredSize(maxPreferred);
		priceModeCombo.setPreferredSize(maxPreferred);
		legendCombo.setPreferredSize(maxPreferred);
		tooltipCombo.setPreferredSize(maxPreferred);
		stackCombo.setPreferredSize(maxPreferred);

		domainModeCombo.setPreferredSize(maxPreferred);
		basePercentField.setPreferredSize(maxPreferred);
		dailyIncrementField.setPreferredSize(maxPreferred);
	}

	// TODO Refactor scraping or syncing with the controller somewhere else?
	private void updateFromController() {		
		// axes
		if (controller.isStrikeAxisShared()) {
			// Index 0 is Shared, index 1 is Unique.
			strikeAxisCombo.setSelectedIndex(0);
		} else {
			strikeAxisCombo.setSelectedIndex(1);
		}
		
		if (controller.isVolatilityAxisShared()) {
			volatilityAxisCombo.setSelectedIndex(0);
		} else {
			volatilityAxisCombo.setSelectedIndex(1);
		}

		// price mode
		if (controller.isAbsolutePlotMode()) {
			priceModeCombo.setSelectedIndex(0);
		} else {
			priceModeCombo.setSelectedIndex(1);
		}
		unlimitedCheck.setSelected(controller.isUnlimitedCurvesPerRow());
		// The count field is editable only while Unlimited is unchecked.
		maxCurvesField.setEnabled(!(unlimitedCheck.isSelected()));

		// stack mode
		switch (controller.getStackMode()) {
		case HORIZONTAL:
			stackCombo.setSelectedIndex(1);
			break;
		case MERGED:
			stackCombo.setSelectedIndex(2);
			break;
		case VERTICAL:
			stackCombo.setSelectedIndex(0);
			break;
		}
		
		// legend/tooltips
		switch (controller.getLegendMode()) {
		case COMPACT:
			legendCombo.setSelectedIndex(1);
			break;
		case DETAILED:
			legendCombo.setSelectedIndex( 2);
			break;
		case NONE:
		default:
			legendCombo.setSelectedIndex(0);
		}
		
		switch (controller.getTooltipMode()) {
			case COMPACT:
				tooltipCombo.setSelectedIndex(1);
				break;
			case DETAILED:
				tooltipCombo.setSelectedIndex(2);
				break;
			case NONE:
			default:
				tooltipCombo.setSelectedIndex(0);
		}

		// The strike axis is only editable while the volatility axis is shared
		strikeAxisCombo.setEnabled(controller.isVolatilityAxisShared());
		// Runs after the plain strike-axis sync above, so a forced unique strike axis overrides
		// whatever the controller reported as shared.
		if (controller.isUniqueStrikeAxisForced()) {
			strikeAxisCombo.setSelectedIndex(1);
		}

		intervalCheck.setSelected(controller.isShowInterval());
		verticalCrosshairCheck.setSelected(controller.isVerticalCrosshairEnabled());
		priceModifierCheck.setSelected(controller.isPriceModifierSectionsVisible());
		volatilityTableCheck.setSelected(controller.isVolatilityTableVisible());
		optChainInfoCheck.setSelected(controller.isOptChainInfoInTitleVisible());
		
		// Unlimited can be toggled only when at least one axis is unique. For example, shared
		// strike with unique volatility makes it enabled.
		unlimitedCheck.setEnabled(!(controller.isStrikeAxisShared() && controller.isVolatilityAxisShared()));
		
		applyRange(controller.getDomainRange());
	}

	private void applyRange(DomainRangeSpec range) {
		LogWriter.Debug(this, "apply to view", range);
		// The flag is cleared in finally, so an exception while filling the widgets cannot leave
		// later user edits ignored.
		applyingRange = true;
		try {
			// JComboBox fires an action event here, which the applyingRange check in
			// actionPerformed absorbs.
			domainModeCombo.setSelectedItem(range.getMode());
			setFieldValue(basePercentField, range.getBasePercentage());
			setFieldValue(dailyIncrementField, range.getDailyIncrement());
		} finally {
			applyingRange = false;
		}
	}

	private static JPanel createRow(JComponent...comps) {
		// Left-aligned flow with 2 px horizontal and 1 px vertical gaps keeps each row compact.
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 1));
		for (JComponent comp : comps) {
			row.add(comp);
		}
		return row;
	}

	private static JLabel createLabel(String text) {
		return new JLabel(ModelContext.translate(text) + ": ");
	}

	private static void setFieldValue(JFormattedTextField field, Double value) {
		// A null or NaN value only disables the field. The value it showed before stays in place,
		// and applyDomainRange still reads that value.
		if (value == null) {
			field.setEnabled(false);
		} else if (value.isNaN()) {
			field.setEnabled(false);
		} else {
			field.setValue(value);
			field.setEnabled(true);
		}
	}
	
	@Override	// PlotModelListener
	public void plotModeChanged(PlotController model, PlotMode oldValue, PlotMode newValue) {
		// Any mode other than ABSOLUTE selects the second entry.
		if (newValue != PlotMode.ABSOLUTE) {
			priceModeCombo.setSelectedIndex(1);
		} else {
			priceModeCombo.setSelectedIndex(0);
		}
	}

	@Override	// PlotModelListener
	public void strikeAxisModeChanged(PlotController model, AxisMode oldValue, AxisMode newValue) {
		if (newValue == AxisMode.SHARED) {
			strikeAxisCombo.setSelectedIndex(0);
			// Unlimited is enabled here from the strike axis alone; updateFromController also
			// looks at the volatility axis.
			unlimitedCheck.setEnabled(false);
		} else {
			strikeAxisCombo.setSelectedIndex(1);
			unlimitedCheck.setEnabled(true); 
		}
	}

	@Override	// PlotModelListener
	public void volatilityAxisModeChanged(PlotController model, AxisMode oldValue, AxisMode newValue) {
		if (newValue == AxisMode.SHARED) {
			volatilityAxisCombo.setSelectedIndex(0);
			strikeAxisCombo.setEnabled(true);
		} else {
			volatilityAxisCombo.setSelectedIndex(1);
			// With a unique volatility axis, the strike axis is shown as unique and cannot be
			// edited.
			strikeAxisCombo.setEnabled(false);
			strikeAxisCombo.setSelectedIndex(1);
		}
	}

	@Override	// PlotModelListener
	public void legendModeChanged(PlotController model, LegendMode oldValue, LegendMode newValue) {
		switch (newValue) {
		case COMPACT:
			legendCombo.setSelectedIndex(1);
			break;
		case DETAILED:
			legendCombo.setSelectedIndex(2);
			break;
		case NONE:
		default:
			legendCombo.setSelectedIndex(0);
		}
	}

	@Override	// PlotModelListener
	public void tooltipModeChanged(PlotController model, LegendMode oldValue, LegendMode newValue) {
		switch (newValue) {
		case COMPACT:
			tooltipCombo.setSelectedIndex(1);
			break;
		case DETAILED:
			tooltipCombo.setSelectedIndex(2);
			break;
		case NONE:
		default:
			tooltipCombo.setSelectedIndex(0);
		}
	}
	
	@Override // PlotModelListener
	public void maxCurvesPerRowChanged(PlotController model, boolean solTrue, int max) {
		// When unlimited, the field shows 2 and is disabled; otherwise it shows max and can be
		// edited.
		unlimitedCheck.setSelected(solTrue);
		maxCurvesField.setValue(solTrue ? 2 : max);
		maxCurvesField.setEnabled(!(unlimitedCheck.isSelected()));
	}

	@Override	// PlotModelListener
	public void stackModeChanged(PlotController model,	StackMode oldValue, StackMode newValue) {
		// There is no default branch, so a StackMode outside these three leaves the selection as
		// it was.
		switch (newValue) {
		case VERTICAL:
			stackCombo.setSelectedIndex(0);
			break;
		case HORIZONTAL:
			stackCombo.setSelectedIndex(1);
			break;
		case MERGED:
			stackCombo.setSelectedIndex(2);
			break;
		}
	}

	@Override	// PlotModelListener
	public void showIntervalChanged(PlotController model, boolean newValue) {
		intervalCheck.setSelected(newValue);
	}
	
	@Override	// PlotModelListener
	public void crossHairModeChanged(PlotController model, CrossHairMode oldValue, CrossHairMode newValue) {
		verticalCrosshairCheck.setSelected(newValue == CrossHairMode.VERTICAL);
	}

	@Override	// PlotModelListener
	public void priceModifierSectionsVisibleChanged(PlotController model, boolean newValue) {
		priceModifierCheck.setSelected(newValue);
	}

	@Override	// PlotModelListener
	public void volatilityTableVisibleChanged(PlotController model, boolean newValue) {
		volatilityTableCheck.setSelected(newValue);
	}

	@Override	// PlotModelListener
	public void optChainInfoInTitleVisibleChanged(PlotController model, boolean showTitle) {
		optChainInfoCheck.setSelected(showTitle);
	}

	@Override	// PlotModelListener
	public void domainRangeChanged(PlotController model, DomainRangeSpec oldValue, DomainRangeSpec newValue) {
		// Goes through applyRange, so the widget updates are not echoed back to the controller.
		applyRange(newValue);
	}

	
	@Override	// ActionListener
	public void actionPerformed(ActionEvent e) {

		// The branches compare the event source by identity against each widget, so only
		// components owned by this panel are handled.
		Object source = e.getSource();
		if (source == strikeAxisCombo) {
			// Index 1 selects a unique axis; any other index, including -1 for no selection,
			// selects a shared one.
			if (strikeAxisCombo.getSelectedIndex() == 1) {
				controller.setStrikeAxisMode(AxisMode.UNIQUE);
			} else {
				controller.setStrikeAxisMode(AxisMode.SHARED);
			}

		} else if (e.getSource() == volatilityAxisCombo) {
			if (volatilityAxisCombo.getSelectedIndex() == 1) {
				controller.setVolatilityAxisMode(AxisMode.UNIQUE);
			} else {
				controller.setVolatilityAxisMode(AxisMode.SHARED);
			}

		} else if (e.getSource() == priceModeCombo) {
			if (priceModeCombo.getSelectedIndex() == 1) {
				controller.setPlotMode(PlotMode.RELATIVE);

			} else {
				controller.setPlotMode(PlotMode.ABSOLUTE);
			}

		} else if (e.getSource() == unlimitedCheck) {
			controller.setUnlimitedCurvesPerRow(unlimitedCheck.isSelected());
			// Mirrors the checkbox right away, without waiting for maxCurvesPerRowChanged.
			maxCurvesField.setEnabled(!(unlimitedCheck.isSelected()));

		} else if (e.getSource() == maxCurvesField ) {
			maxCurvesField.getValue();

		} else if (e.getSource() == stackCombo) {
			// Index 0 maps to VERTICAL and index 1 to HORIZONTAL; any other index, including -1,
			// falls through to MERGED.
			switch (stackCombo.getSelectedIndex()) {
			case 0:
				controller.setStackMode(PlotModeModel.StackMode.VERTICAL);
				break;
			case 1:
				controller.setStackMode(PlotModeModel.StackMode.HORIZONTAL);
				break;
			default:
				controller.setStackMode(PlotModeModel.StackMode.MERGED);
			}
			
		} else if (e.getSource() == legendCombo) {
		
			// Any index other than 1 or 2 maps to NONE.
			switch (legendCombo.getSelectedIndex()) {
			case 1:
				controller.setLegendMode(PlotModeModel.LegendMode.COMPACT);
				break;
			case 2:
				controller.setLegendMode(PlotModeModel.LegendMode.DETAILED);
				break;
			default:
				controller.setLegendMode(PlotModeModel.LegendMode.NONE);
			}
			
		} else if (e.getSource() == tooltipCombo) {
			
			switch (tooltipCombo.getSelectedIndex()) {
			case 1:
				controller.setTooltipMode(PlotModeModel.LegendMode.COMPACT);
				break;
			case 2:
				controller.setTooltipMode(PlotModeModel.LegendMode.DETAILED);
				break;
			default:
				controller.setTooltipMode(PlotModeModel.LegendMode.NONE);
			}
			
		} else if (e.getSource() == intervalCheck) {
			controller.setShowInterval(intervalCheck.isSelected());
		
		} else if (e.getSource() == verticalCrosshairCheck) {
			// Unchecked means CrossHairMode.NONE, the only other value this panel sends.
			controller.setCrossHairMode(verticalCrosshairCheck.isSelected() ? CrossHairMode.VERTICAL : CrossHairMode.NONE);
			
		} else if (e.getSource() == priceModifierCheck) {
			controller.setPriceModifierSectionsVisible(priceModifierCheck.isSelected());
			
		} else if (e.getSource() == volatilityTableCheck) {
			controller.setVolatilityTableVisible(volatilityTableCheck.isSelected());
			
		} else if (e.getSource() == optChainInfoCheck) {
			controller.setOptChainInfoInTitleVisible(optChainInfoCheck.isSelected());
		
		} else if (e.getSource() == domainModeCombo) {
			// Mode changes made by applyRange are skipped. Text fields fire action events only
			// when the user presses Enter, so they need no such guard.
			if (!applyingRange) {
				applyDomainRange();
			}
			
		} else if (e.getSource() == basePercentField) {
			applyDomainRange();
		
		} else if (e.getSource() == dailyIncrementField) {
			applyDomainRange();
		}
	}

	private void applyDomainRange() {
		// Reads the mode and both percentages together, so editing one widget sends a complete
		// spec built from all three.
		Mode mode = (Mode)domainModeCombo.getSelectedItem();
		Double basePct = Doubles.asDouble(basePercentField.getValue());
		Double daily = Doubles.asDouble(dailyIncrementField.getValue());

		// DomainRange.create builds the spec that is passed to the controller. The log line below
		// records both the raw inputs and the resulting spec.
		DomainRangeSpec spec = DomainRange.create(mode, basePct, daily);

		LogWriter.Debug(this, "scrape from view", mode, basePct, daily, " -> ", spec);

		controller.setDomainRange(spec);

	}
	
	public void setController(PlotController controller) {
		// Assumes the current controller is non-null, which the constructor ensures when given
		// one. Detaching first means the old controller no longer drives this panel.
		this.controller.removeListener(this);  // stop listening to the old controller
		this.controller = controller;
		this.controller.addListener(this);
		// Refreshes every widget to match the new controller. The domain widgets go through
		// applyRange, so this does not push a range back.
		updateFromController();
	}
	
	
	//////////////////////////////////////////////////////////////////////////////////////
	// Focus Listener:
	/////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void focusGained(FocusEvent event) {		
	}

	@Override
	public void focusLost(FocusEvent event) {	
		// Applies the range when either percent field loses focus, so a value typed without
		// pressing Enter is still sent.
		if (event.getSource() == basePercentField) {
			applyDomainRange();
		} else if (event.getSource() == dailyIncrementField) {
			applyDomainRange();
		}	
	}

	// Gives other classes of this package access to the panel's controller
	static PlotController getController(PlotModePanel panel) {
		// Static and package-private, so the max-curves formatter created with this panel can
		// reach whichever controller is current, including one set later by setController.
		return panel.controller;
	}

}
