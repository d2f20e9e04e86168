/*
 * Row type of the exercise window that only passes its market data to BaseRow; ExerciseRow extends
 * it with an item.
 */
package feature.optionexercise.data;

import jclient.BaseRow;
import jclient.MarketData;

/** A row of the option exercise window: an option position that may be exercised or left to lapse. */
public class OptionExerciseData extends BaseRow {

    public OptionExerciseData(MarketData marketData) {
        super(marketData);
    }
}
