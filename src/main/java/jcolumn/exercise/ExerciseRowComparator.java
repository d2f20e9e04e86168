/*
 * Orders rows by the display value of the exercise-instruction column, but only while
 * OptionExerciseDeltaColumn.getMode() is non-zero; with mode zero every pair compares as equal
 * (0).
 */
package jcolumn.exercise;

import java.util.Comparator;

import jclient.BaseRow;

import jcolumn.composite.ColumnHolder;

import jutils.AppUtils;

class ExerciseRowComparator implements Comparator<BaseRow> {
		final OptionExerciseInstructionColumn column;

		ExerciseRowComparator(OptionExerciseInstructionColumn column) {
			this.column = column;
		}

		@Override
		public int compare(BaseRow o1, BaseRow o2) {
			int rc = OptionExerciseDeltaColumn.getMode();
			Object v1 = ColumnHolder.EXERCISE_INSTRUCTION.column().getDisplayValue(o1);
			Object v2 = ColumnHolder.EXERCISE_INSTRUCTION.column().getDisplayValue(o2);
			// null values sort before non-null ones
			Object current = v1;
			// A null v1 against a non-null v2 returns -1 here. Otherwise current is reset to v1.
			if (rc != 0) {
				if (current == null) {
					current = v2;
					if (rc != 0) {
						if (current != null) {
							return -1;
						}
						current = v1;
					}
				} else {
					current = v1;
				}
			}
			// A non-null v1 against a null v2 returns 1. Past this point the two values are either
			// both null or both non-null.
			if (rc != 0) {
				if (current != null) {
					current = v2;
					if (rc != 0) {
						if (current == null) {
							return 1;
						}
						current = v1;
					}
				} else {
					current = v1;
				}
			}
			int result = rc != 0 && current instanceof Comparable ? 1 : 0;
			if (rc != 0) {
				if (result != 0) {
					Object left = v2;
					if (rc != 0) {
						if (left == null) {
							return -1;
						}
						left = v1;
					}
					return ((Comparable<Object>) left).compareTo(v2);
				}
				result = AppUtils.compareDoubles(AppUtils.toDouble(v1), AppUtils.toDouble(v2));
			}
			return result;
		}

	}
