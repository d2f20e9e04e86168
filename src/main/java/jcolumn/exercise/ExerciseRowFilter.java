/*
 * Accepts a row exactly when it is an OptionExerciseData. Both filter-mode branches give that same
 * answer, and ctx and order never change it.
 */
package jcolumn.exercise;

import feature.optionexercise.data.OptionExerciseData;

import jclient.ClientOrder;
import jclient.BaseRow;

import jcolumn.composite.RowFilter;

import jtable.basic.CellRendererContext;

final class ExerciseRowFilter implements RowFilter {
		@Override
		public boolean accepts(CellRendererContext ctx, ClientOrder order, BaseRow row) {
			boolean accepted = false;
			int rc = OptionExerciseDeltaColumn.getFilterMode();
			boolean isExercise = row instanceof OptionExerciseData;
			if (rc == 0) {
				if (isExercise) {
					accepted = true;
				}
				isExercise = accepted;
			}
			return isExercise;
		}
	}
