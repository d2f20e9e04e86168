/*
 * Resolves a row's underlying market data. With mode zero, the row's own market data is returned
 * as is. Otherwise its underlying data is returned, or null for a null row or empty market data.
 */
package jcolumn.exercise;

import jclient.BaseRow;
import jclient.MarketData;

import jcolumn.model.UnderlyingProvider;

final class ExerciseUnderlyingProvider implements UnderlyingProvider {
		@Override
		public MarketData getUnderlying(BaseRow row) {
			int rc = OptionExerciseDeltaColumn.getMode();
			MarketData md;
			if (rc != 0) {
				md = (row == null) ? null : row.getMarketData();
			} else {
				md = row.getMarketData();
			}
			MarketData underlying = md;
			if (rc != 0) {
				underlying = !MarketData.isEmpty(md) ? md.getUnderlyingData() : null;
			}
			return underlying;
		}
	}
