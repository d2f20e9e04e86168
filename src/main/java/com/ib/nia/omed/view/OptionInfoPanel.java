/*
 * Shows days to expiry, interest rate, dividend and yield for an option as two vertical columns,
 * titles on the left and values on the right. The constructor builds every label, fills each value
 * with the translated NaN text and hides the yield row. update(OptionInfo) then rewrites the value
 * texts and shows the yield row only for a nonzero number. Rows line up only because both columns
 * receive their row panels in the same order.
 */
package com.ib.nia.omed.view;

import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.ib.nia.omed.ModelContext;
import com.ib.nia.omed.model.hierarchy.OptionInfo;
import jutils.AppUtils;

/*********************************************************************************************
 *  Panel for showing Time to Expire, Dividend, Interest and Yield
 */
@SuppressWarnings("serial")
public class OptionInfoPanel extends JPanel {

  /**
   * The Not a Number text.
   */
  private static final String nanText = ModelContext.translate("NaN");

  /**
   * The numberFormat.
   */
  private final NumberFormat numberFormat;

  /**
   * Value labels are fields because update rewrites their text; title and unit labels keep their
   * construction text.
   */
  private JLabel irValueLabel;
  private JLabel yieldValueLabel;
  private JLabel irUnitLabel;
  private JLabel yieldUnitLabel;
  private JLabel irTitleLabel;
  private JLabel yieldTitleLabel;
  private JLabel dividendTitleLabel;
  private JLabel dividendValueLabel;

  private JLabel expiryTitleLabel;
  private JLabel expiryDaysLabel;
  private JLabel expiryValueLabel;

  /**
   * Unlike the other row panels, the yield panels are fields because update toggles them. Both
   * must always change together, or the two columns would fall out of line.
   */
  private JPanel yieldTitlePanel;
  private JPanel yieldValuePanel;

  /**
   * Create the panel.
   */
  public OptionInfoPanel() {
    // Used by formatValue for rate, dividend and yield. Days to expiry skips it and goes through
    // String.valueOf.
    numberFormat = ModelContext.getInstance().getGuiFactory().getPatternNumberFormat("# ##0.0##");

    irTitleLabel = new JLabel(ModelContext.translate("IR") + " ");
    irValueLabel = new JLabel(nanText);
    irUnitLabel = new JLabel(" %");

    dividendTitleLabel = new JLabel(ModelContext.translate("Fv_Dvd") + " ");
    dividendValueLabel = new JLabel(nanText);

    expiryTitleLabel = new JLabel(ModelContext.translate("Time_Expiry_Shorthand") + " ");
    expiryDaysLabel = new JLabel(" " + ModelContext.translate("days_End"));
    expiryValueLabel = new JLabel(nanText);

    yieldTitleLabel = new JLabel(ModelContext.translate("Yield") + " ");
    yieldValueLabel = new JLabel(nanText);
    yieldUnitLabel = new JLabel(" %");

    // X_AXIS puts the title column to the left of the value column.
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

    Box titleColBox = Box.createVerticalBox();
    Box valueColBox = Box.createVerticalBox();
    add(titleColBox);
    add(valueColBox);

    // Zero gaps keep a value and its unit side by side, so a value text is followed directly by "
    // %".
    JPanel expiryTitlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    JPanel irTitlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    JPanel dividendTitlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    yieldTitlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

    JPanel expiryValuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    JPanel irValuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    JPanel dividendValuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    yieldValuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

    // Both columns add expiry, IR, dividend and yield in this order, so the title in row i sits
    // beside the value in row i. Reordering one column alone would mismatch them.
    titleColBox.add(expiryTitlePanel);
    titleColBox.add(irTitlePanel);
    titleColBox.add(dividendTitlePanel);
    titleColBox.add(yieldTitlePanel);

    valueColBox.add(expiryValuePanel);
    valueColBox.add(irValuePanel);
    valueColBox.add(dividendValuePanel);
    valueColBox.add(yieldValuePanel);

    expiryTitlePanel.add(expiryTitleLabel);
    expiryValuePanel.add(expiryValueLabel);
    expiryValuePanel.add(expiryDaysLabel);

    irTitlePanel.add(irTitleLabel);
    irValuePanel.add(irValueLabel);
    irValuePanel.add(irUnitLabel);

    dividendTitlePanel.add(dividendTitleLabel);
    dividendValuePanel.add(dividendValueLabel);

    yieldTitlePanel.add(yieldTitleLabel);
    yieldValuePanel.add(yieldValueLabel);
    yieldValuePanel.add(yieldUnitLabel);

    setBorder(BorderFactory.createLineBorder(SystemColor.inactiveCaptionBorder));

    // Hidden at start, since the yield value still holds the NaN text.
    yieldTitlePanel.setVisible(false);
    yieldValuePanel.setVisible(false);

    if (AppUtils.current() != null) {
      Fonts.setKey("Ajnxp");
    }

  }

  /**
   * Update the info data widgets.
   *
   * @param optionsInfo the option info to show
   */
  public void update(OptionInfo optionsInfo) {
    // get the values
    irValueLabel.setText(formatValue(optionsInfo.getInterestRate()));
    dividendValueLabel.setText(formatValue(optionsInfo.getDividend()));
    // Days to expiry gets no NaN check and is shown as its plain string.
    expiryValueLabel.setText(String.valueOf(optionsInfo.getDaysToExpiry()));

    yieldValueLabel.setText(formatValue(optionsInfo.getYield()));

    // yield is shown only when it is a number other than zero
    boolean visible = !Double.isNaN(optionsInfo.getYield()) && optionsInfo.getYield() != 0;
    // For example, a yield of 0 or NaN hides the row, and 1.5 shows it.
    yieldTitlePanel.setVisible(visible);
    yieldValuePanel.setVisible(visible);

    // Shown rows and text widths may have changed, so the layout is redone before repainting.
    revalidate();
    repaint();
  }

  /**
   * Formats the value, or returns the NaN text for a missing value.
   *
   * @param value the value
   * @return the formatted text
   */
  private String formatValue(Double value) {
    // A NaN value shows the translated NaN text instead of a formatted number.
    return Double.isNaN(value) ? nanText : numberFormat.format(value);
  }

}
