/*
 * Edits a stock lending yield curve for one contract through three points: (0 days, yield),
 * (linear days, the same yield) and (zero days, rate 0). Four formatted fields are bound to a
 * LendingYieldModel. Their value listeners push edits into the model, and the model calls back
 * with progress and apply-enable events. When a calculation ends, commitValues writes the model's
 * values back into the fields while the updating flag is false, so the listeners ignore those
 * programmatic writes. Apply validates the model and sends its curve to ControlSettings under this
 * panel's contract id.
 */
package com.ib.nia.omed.view.seriesnav;

import com.ib.jolt.gui.fonts.ConfigurableFontsIf;
import com.ib.jolt.gui.fonts.HtmlTools;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.LendingRate;
import com.ib.jolt.util.LogWriter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.text.DefaultFormatterFactory;

import jutils.AppUtils;

import com.ib.nia.omed.ModelContext;
import com.ib.nia.omed.model.LendingYieldModel;
import com.ib.nia.omed.model.control.ControlEvent;
import com.ib.nia.omed.model.control.ControlListener;
import com.ib.nia.omed.model.control.ControlSettings;
import com.ib.nia.omed.model.control.ModelListener;
import com.ib.nia.omed.view.Fonts;

/**
 * Panel showing lending yield parameters of the loaded underlying symbols
 * 
 *
 */
public class LendingYieldPanel extends JPanel implements ControlListener, ModelListener<LendingYieldModel>, ConfigurableFontsIf {

	private static final NumberFormat format = ModelContext.getInstance()
			.getGuiFactory().createNumberFormat("#.#");

	/**
	 * Sent with the curve to applyLendingCurve, which ties the applied curve to this contract.
	 */
	private final ContractID contractId;
	private final LendingYieldModel model;

	private final JPanel contentPanel = new JPanel(new BorderLayout());
	private final JProgressBar progressBar = new JProgressBar();

	private final JButton applyButton = new JButton(ModelContext.translate("Apply"));
	private final JButton resetButton = new JButton(ModelContext.translate("Reset"));
	private final JFormattedTextField yieldField;
	private final JFormattedTextField lendingYieldField;
	private final JFormattedTextField linearTimeField;
	private final JFormattedTextField zeroTimeField;

	private final Border border = BorderFactory.createLineBorder(AbstractSeriesChartPane.ACCENT_COLOR, 1);
	/**
	 * One instance shared by the Apply button and every field's Enter action, so pressing Enter in
	 * a field applies the curve like a click.
	 */
	private final ActionListener actionListener = this::onApplyClicked;

	/**
	 * The field listeners act only while this is true. commitValues clears it during its own
	 * writes so they do not feed back into the model.
	 */
	private boolean updating = true;

	public LendingYieldPanel(String name, ContractID contractId, LendingRate interest) {
		super(new BorderLayout());
		boolean active = AbstractSeriesChartPane.isActive();
		this.contractId = contractId;
		this.model = createModel(interest);

		// Yield fields use the YieldFormatter formatter, while the linear time field uses the domain
		// marker clearer.
		this.yieldField = createFormattedField(false);
		this.lendingYieldField = createFormattedField(false);
		this.linearTimeField = createFormattedField(true);
		// The zero time field gets its own ZeroTimeFormatter, built with this panel and the field.
		this.zeroTimeField = new JFormattedTextField();
		this.zeroTimeField
				.setFormatterFactory(new DefaultFormatterFactory(new ZeroTimeFormatter(
						this, zeroTimeField)));
		// Must run after all four fields exist, because it sets each field's initial value from
		// the model and attaches its listener.
		setupFields();

		applyButton.addActionListener(actionListener);
		resetButton.addActionListener(this::onResetClicked);

		progressBar.setIndeterminate(true);
		progressBar.setVisible(false);

		layoutPanel();
		add(contentPanel, BorderLayout.CENTER);
		add(progressBar, BorderLayout.SOUTH);
		
		setBorder(BorderFactory.createTitledBorder(ModelContext.translate("Lending_Yield")));
		updateFonts();
		if (!active) {
			AppUtils.check("bh1xPc");
		}
	}

	@Override
	public void updateFonts() {
		Fonts.updateTree(this);
		Fonts.updateComponents(new JComponent[]{
				yieldField, 
				lendingYieldField, 
				linearTimeField, 
				zeroTimeField
		});
		revalidate();
		repaint();
	}

	public LendingYieldModel getModel() {
		return model;
	}

	/**
	 * Registers the panel as both control and model listener, then clears the applied and modified
	 * flags so a newly loaded curve starts unapplied and unmodified.
	 */
	private LendingYieldModel createModel(LendingRate interest) {
		final LendingYieldModel model = new LendingYieldModel(interest);
		model.addControlListener((ControlListener)this);
		model.addModelListener((ModelListener)this);
		model.setApplied(false);
		model.setModified(false);
		return model;
	}
	
	private JFormattedTextField createFormattedField(boolean completeChart) {
		final JFormattedTextField textField = new JFormattedTextField();
		// completeChart true gives a DaysFormatter bound to this panel; false gives a
		// YieldFormatter.
		textField.setFormatterFactory(new DefaultFormatterFactory(completeChart 
				? new DaysFormatter(this, textField) 
				: new YieldFormatter(textField)));
		return textField;
	}
	
	private void configureField(
			JFormattedTextField textField, 
			int columns, 
			Object fieldValue,
			String tooltip,
			PropertyChangeListener listener
	) {
		textField.setColumns(columns);
		// When focus leaves the field, a valid edit is committed and an invalid one reverts to the
		// last value, so the model never sees unparsable text.
		textField.setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
		textField.setValue(fieldValue);
		textField.setToolTipText(ModelContext.translate(tooltip));
		// Listening to the "value" property fires only on committed values, not on each keystroke.
		textField.addPropertyChangeListener("value", listener);
		textField.addActionListener(actionListener);		
		textField.setHorizontalAlignment(JTextField.RIGHT);
	}

	private void setupFields() {
		// Both rate fields start from the same model yield. Rate fields get 6 columns and day
		// fields get 4.
		configureField(
				yieldField, 
				6, 
				getModel().getYield(), 
				"Stock_Lending_Yield", 
				this::onRateFieldChanged
		);
		configureField(
				lendingYieldField, 
				6, 
				getModel().getYield(), 
				"Stock_Lending_Yield", 
				this::onYieldFieldChanged
		);		
		configureField(
				linearTimeField, 
				4, 
				getModel().getLinearDays(), 
				"Time_When_Rate_Decreases_Linearly_With_Time", 
				this::onLinearTimeChanged
		);
		configureField(
				zeroTimeField, 
				4, 
				getModel().getZeroDays(), 
				"Time_When_Rate_Decreases_To_Zero", 
				this::onZeroTimeChanged
		);		
	}

	/**
	 * Builds two parallel four-row columns: time (header, fixed 0, linear time, zero time) beside
	 * rate (header, yield, lending yield, fixed 0). Each row is one curve point; for example,
	 * linear 30 and zero 90 give (0, y), (30, y), (90, 0).
	 */
	private JPanel layoutPanel() {
		final JPanel leftPanel = new JPanel(null);
		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.X_AXIS));

		final JPanel headersPanel = new JPanel(new GridLayout(4, 0));
		final JPanel linesPanel = new JPanel(new GridLayout(4, 0));
		leftPanel.add(headersPanel);
		headersPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.DARK_GRAY));
		leftPanel.add(linesPanel);

		contentPanel.add(leftPanel, BorderLayout.CENTER);

		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 1));
		bottomPanel.add(applyButton);
		bottomPanel.add(resetButton);
		contentPanel.add(bottomPanel, BorderLayout.SOUTH);

		JPanel timeHeader = new JPanel(new FlowLayout(FlowLayout.CENTER, 1, 1));
		timeHeader.add(new JLabel(ModelContext.translate("Time_In_Days") + ' '));
		timeHeader.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.DARK_GRAY));
		JPanel rateHeader = new JPanel(new FlowLayout(FlowLayout.CENTER, 1, 1));
		rateHeader.add(new JLabel(ModelContext.translate("Rate_In_Bps") + ' '));
		rateHeader.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.DARK_GRAY));
		headersPanel.add(timeHeader);
		linesPanel.add(rateHeader);
		
		final JTextField t0Field = new JTextField();
		t0Field.setEditable(false);
		t0Field.setText("0");
		t0Field.setHorizontalAlignment(JTextField.RIGHT);
		headersPanel.add(t0Field);
		linesPanel.add(yieldField);
		// The first-row rate is read-only. Its value follows lendingYieldField through the text
		// mirroring in the change handlers.
		yieldField.setEditable(false);
		headersPanel.add(linearTimeField);
		linesPanel.add(lendingYieldField);
		
		final JTextField zeroField = new JTextField();
		zeroField.setEditable(false);
		zeroField.setText("0");
		zeroField.setHorizontalAlignment(JTextField.RIGHT);
		headersPanel.add(zeroTimeField);
		linesPanel.add(zeroField);
		
		return contentPanel;
	}
	
	/**
	 * Copies yield, linear days and zero days from the model into the fields with updating off.
	 * The finally block turns updating back on even if a setValue call throws, so later user edits
	 * still reach the model.
	 */
	private void commitValues() {	
		boolean active = AbstractSeriesChartPane.isActive();
		try {
			updating = false;
			if (active) {
				if (yieldField != null) {
					if (lendingYieldField != null) {
						if (linearTimeField != null) {
							if (zeroTimeField != null) {
								yieldField.setValue(model.getYield());
								lendingYieldField.setValue(model.getYield());
								linearTimeField.setValue(model.getLinearDays());
								zeroTimeField.setValue(model.getZeroDays());
							}
						}
					}
				}
			}
		} finally {
			updating = true;
		}
	}

	/**
	 * Used by the Reset button: the model is reset first and then goes through the same validation
	 * and apply path as the Apply button.
	 */
	private void onApplyRequested() {
		model.reset();
		validateAndApply();
	}
	
	/**
	 * When active and the model is valid, the curve is marked applied, sent to ControlSettings for
	 * this contract, and focus moves to the Apply button. An invalid model logs its three values
	 * and shows a warning.
	 */
	private void validateAndApply() {		
		boolean active = AbstractSeriesChartPane.isActive();
		if (active) {
			if (model.isValid()) {
				model.setApplied(true);		
				ControlSettings.getInstance().applyLendingCurve(contractId, model.getCurve());
				applyButton.grabFocus();
				return;
			}
			LogWriter.Warn(this, "Inavlid model yield curve!",
					model.getYield(),
					model.getLinearDays(),
					model.getZeroDays()
			);
		}
		LendingYieldPanel.showInvalidValue(this, "Invalid_Model_Yield_Curve", null);
	}

	/**
	 * When active, this enables or disables the Apply button and shows the accent border on the
	 * content panel only while applying is enabled.
	 */
	@Override
	public void setApplyEnabled(ControlEvent source, boolean isEnabled) {
		boolean active = AbstractSeriesChartPane.isActive();
		JPanel target = this;
		if (active) {
			applyButton.setEnabled(isEnabled);
			if (isEnabled) {
				contentPanel.setBorder(border);
				return;
			}
			target = contentPanel;
		}
		target.setBorder(null);
	}

	/**
	 * When a calculation ends, the model's results are copied into the fields; the indeterminate
	 * bar is visible only while calculating.
	 */
	@Override
	public void onProgressChanged(LendingYieldModel source, boolean isCalculating) {	
		boolean bypassed = AbstractSeriesChartPane.isBypassed();
		if (!isCalculating) {
			commitValues();
		}
		if (bypassed || progressBar != null) {		
			progressBar.setVisible(isCalculating);
			revalidate();
			repaint();
		}
	}

	/**
	 * When active, a null value gives an empty body text; true picks "invalid_value" and false
	 * picks "Invalid_format", all translated. The translated messageKey is passed with it to the
	 * warning dialog.
	 */
	private static void showInvalidValue(Component parent, String messageKey, Boolean value) {
		final boolean active = AbstractSeriesChartPane.isActive();
		
		final String invalidKey = active 
				? value == null
						? ""
						: ModelContext.translate(value 
								? "invalid_value"
								: "Invalid_format"
				) 
				: ModelContext.translate(value 
						? "invalid_value"
						: "Invalid_format"
		);
		
		final String message = invalidKey;	
		HtmlTools.showWarningMessage(
			parent, 
			message, 
			ModelContext.translate(messageKey), 
			Fonts.getInstance().getHtmlFontSize(), 
			ModelContext.translate("OK")
		);		
	}

	/**
	 * The new value is cast to Integer, so the zero time formatter must produce Integer values.
	 */
	private void onZeroTimeChanged(PropertyChangeEvent e) {
		if (AbstractSeriesChartPane.isBypassed() || updating) {
			model.setZeroDays(((Integer) e.getNewValue()).intValue());
		}
	}

	/**
	 * After a successful setLinearDays, the zero time field is re-read from the model, since that
	 * call may change zero days as well.
	 */
	private void onLinearTimeChanged(PropertyChangeEvent e) {
		boolean active = AbstractSeriesChartPane.isActive();
		boolean proceed = updating;
		if (active) {
			if (!proceed) {
				return;
			}
			proceed = model.setLinearDays(((Integer) e.getNewValue()).intValue());
		}
		if (proceed) {
			zeroTimeField.setValue(model.getZeroDays());
		}
	}

	/**
	 * Listener of the editable lending yield field: the yield is stored in the model and the text
	 * is copied into the read-only first-row field, so both rows show the same rate.
	 */
	private void onYieldFieldChanged(PropertyChangeEvent e) {
		if (AbstractSeriesChartPane.isActive()) {
			if (!updating) {
				return;
			}
			model.setYield((Double)e.getNewValue());
		}
		yieldField.setText(lendingYieldField.getText());
	}

	/**
	 * Mirror of onYieldFieldChanged for the first-row field, copying its text into
	 * lendingYieldField.
	 */
	private void onRateFieldChanged(PropertyChangeEvent e) {
		if (AbstractSeriesChartPane.isActive()) {
			if (!updating) {
				return;
			}
			model.setYield((Double)e.getNewValue());
		}
		lendingYieldField.setText(yieldField.getText());
	}

	private void onResetClicked(ActionEvent e) {
		onApplyRequested();
	}

	/**
	 * Applies the current edits without resetting the model first, unlike the Reset button.
	 */
	private void onApplyClicked(ActionEvent e) {
		validateAndApply();	
	}
}
