/*
 * Column showing how many analyst ratings a row has. getNumericValue turns the count into a
 * double, with Double.MAX_VALUE for no usable count, and getRawValue and formatValue turn that
 * double back into an integer or an empty result. Which market data units it requests depends on a
 * client setting.
 */
package jcolumn.analyst;

import java.util.List;

import jclient.RatingData;
import jclient.BaseRow;
import jclient.record.MarketDataUnit;

import jtable.basic.IColumn.CellDelayDataNotifyRule;

import jutils.AppUtils;

import trader.common.tag.TagConstants;

@SuppressWarnings("serial")
public class NumOfAnalystRatingsColumn extends BaseAnalystRatingColumn {

    public NumOfAnalystRatingsColumn() {
		super(957, 1110);
        setDefaultColumnWidth(60);
		setDisplayTag(TagConstants.NUM_OF_ANALYST_RATINGS_DISPLAY.getText());
		setAlternateTag(TagConstants.NUM_OF_ANALYST_RATINGS_ALTERNATE.getText());
	}

	@Override
	protected double getNumericValue(BaseRow row) {
		RatingData data = getRatingData(row);
		// A missing record is given Integer.MAX_VALUE, so it goes through the same isInvalidInt
		// test as a bad count; a count that fails becomes Double.MAX_VALUE.
		int numericValue = data == null ? Integer.MAX_VALUE : data.getRatingCount(); 
		return AppUtils.isInvalidInt(numericValue) ? Double.MAX_VALUE : numericValue;
	}

    @Override
    public Object getRawValue(BaseRow row) {
		double value = getNumericValue(row);
		// An invalid value gives an empty string; otherwise the count is boxed as an Integer, so
		// 12.0 becomes 12.
		return AppUtils.isInvalidDouble(value) ? "" : AppUtils.isInvalidInt(((int)value)) ? "" : (int)value;    	
    }
    
	@Override
	public String getTagName() {
		return TagConstants.NUM_OF_ANALYST_RATINGS_TAG.getText();
	}
	
	@Override
	public String formatValue(double value) {
		// Double.MAX_VALUE, the no-count marker from getNumericValue, formats as null; other
		// values are truncated, so 3.0 gives "3".
		return value == Double.MAX_VALUE ? null : String.valueOf((int)value);
	}

	@Override
	protected boolean isAverageRating() {
		return true;
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		// Both lists come from the base class, and the settings flag is read on every call, so the
		// answer can change while the column exists.
		return (getWindow().getClientContext().getSettings().isEnabled()) ? enabledMarketDataUnits : defaultMarketDataUnits; 
	}
	
	@Override
	public CellDelayDataNotifyRule getCellDelayDataNotifyRule(Object cell) {
		return CellDelayDataNotifyRule.DO_NOT_NOTIFY;
	}

}
