/*
 * Static lookups that give the chart and table a colour, stroke, axis index, title and number
 * format for each entry type. Revenue axes switch to scaled formats by size, and formatValue
 * applies the same rule to a single reported value.
 */
package feature.company.fundamentals.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import jhmds.financials.CompanyFinancialsEntryType;

import trader.common.tag.ColumnTag;

/**
 * How the financial summary chart draws each kind of figure: its colour, line, axis slot, title
 * and number format.
 */
public class FinancialSummaryStyles {

	private static final Color PRICE_COLOR = new Color(230, 230, 230);
	private static final Color REVENUE_COLOR = new Color(70, 130, 220);
	private static final Color EPS_COLOR = new Color(90, 190, 90);
	private static final Color DIVIDEND_COLOR = new Color(230, 170, 40);

	private FinancialSummaryStyles() {
	}

	public static Color getColor(CompanyFinancialsEntryType type) {
		switch (type) {
		case STOCK_PRICE:
			return PRICE_COLOR;
		case REVENUE:
			return REVENUE_COLOR;
		case EPS:
			return EPS_COLOR;
		case DIVIDEND:
			return DIVIDEND_COLOR;
		default:
			// Any other kind, such as NULL, is grey.
			return Color.GRAY;
		}
	}

	public static Paint getPaint(CompanyFinancialsEntryType type) {
		return getColor(type);
	}

	public static Paint getTickLabelPaint(CompanyFinancialsEntryType type) {
		// NULL tick labels are black instead of grey.
		return type == CompanyFinancialsEntryType.NULL ? Color.BLACK : getColor(type);
	}

	public static Stroke getStroke(CompanyFinancialsEntryType type) {
		// Prices draw a 1-pixel line, financial figures a 2-pixel one.
		return new BasicStroke(type == CompanyFinancialsEntryType.STOCK_PRICE ? 1.0f : 2.0f);
	}

	/** The range axis (and dataset) index of the figure; each kind has its own. */
	/** The index of the kind's axis, renderer and dataset in the plot: the data kinds from 0, after NULL. */
	public static int getAxisIndex(CompanyFinancialsEntryType type) {
		// Ordinals 0 and 1 both give index 0.
		return Math.max(0, type.ordinal() - 1);
	}

	public static ColumnTag getTitle(CompanyFinancialsEntryType type) {
		// The title is the constant's name, for example "REVENUE".
		return new ColumnTag(type.name());
	}

	/** Amounts are shown in thousands, millions or billions when they are that large. */
	public static NumberFormat getAxisFormat(CompanyFinancialsEntryType type, double maxAbsValue) {
		// Only revenue is scaled, by the largest absolute value on the axis, so all ticks share
		// one suffix: with a maximum of 2.5e9, 2.5e9 reads "2.5B" and 5e8 reads "0.5B". Other
		// kinds, and revenue under a thousand, use "#,##0.##", so 1.2345 reads "1.23".
		if (type == CompanyFinancialsEntryType.REVENUE) {
			if (maxAbsValue >= 1e9) {
				return new ScaledFormat(1e9, "B");
			}
			if (maxAbsValue >= 1e6) {
				return new ScaledFormat(1e6, "M");
			}
			if (maxAbsValue >= 1e3) {
				return new ScaledFormat(1e3, "K");
			}
		}
		return new DecimalFormat("#,##0.##");
	}

	/** The contract's price format, without decimals once the prices reach a thousand. */
	public static NumberFormat getPriceAxisFormat(NumberFormat priceFormat, double maxValue) {
		// A maximum of 1500 gives "1,500" instead of the contract's decimals.
		return maxValue >= 1e3 ? new DecimalFormat("#,##0") : priceFormat;
	}

	/** A reported figure in the format of its kind's axis. */
	public static String formatValue(jhmds.financials.FinancialsData financials, jhmds.financials.FinancialsValue value) {
		// A missing number gives an empty string.
		double number = value.getNumber() == null ? Double.NaN : value.getNumber().doubleValue();
		if (Double.isNaN(number)) {
			return "";
		}
		// The scale comes from this value alone, so 2.5e9 reads "2.5B" while 8e8 reads "800M"; a
		// missing kind uses the plain format, and a kind that is no constant's name makes valueOf
		// throw.
		CompanyFinancialsEntryType type = value.getKind() == null ? CompanyFinancialsEntryType.NULL : CompanyFinancialsEntryType.valueOf(value.getKind());
		return getAxisFormat(type, Math.abs(number)).format(number);
	}

	/** A decimal format of values divided by a scale, with its suffix. */
	private static class ScaledFormat extends DecimalFormat {
		private static final long serialVersionUID = 1L;
		private final double m_scale;

		ScaledFormat(double scale, String suffix) {
			// The suffix is quoted so the pattern treats it as literal text.
			super("#,##0.##'" + suffix + "'");
			m_scale = scale;
		}

		@Override
		public StringBuffer format(double number, StringBuffer result, java.text.FieldPosition fieldPosition) {
			// The number is divided before formatting: 3.4e6 with scale 1e6 and suffix M reads
			// "3.4M".
			return super.format(number / m_scale, result, fieldPosition);
		}
	}
}
