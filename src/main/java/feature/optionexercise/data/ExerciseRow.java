/*
 * Exercise table row built from an instruction item: the item's option becomes the row's market
 * data, and the item stays reachable for editing.
 */
package feature.optionexercise.data;

import feature.optionexercise.instruction.ExerciseItem;

/** A row of the option exercise window with the item that holds its instruction. */
public class ExerciseRow extends OptionExerciseData {
    private final ExerciseItem m_item;

    public ExerciseRow(ExerciseItem item) {
        super(item.getOption());
        m_item = item;
    }

    public ExerciseItem getItem() {
        return m_item;
    }
}
