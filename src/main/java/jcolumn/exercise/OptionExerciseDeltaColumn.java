/*
 * Package-private, non-instantiable holder whose two static getters give exercise-package code the
 * mode fields.
 */
package jcolumn.exercise;

/** The exercise columns' mode holders: both stay 0, the plain path of the exercise rows. */
final class OptionExerciseDeltaColumn {

	private static int s_mode;
	private static int s_filterMode;

	private OptionExerciseDeltaColumn() {
	}

	static int getMode() {
		return s_mode;
	}

	static int getFilterMode() {
		return s_filterMode;
	}
}
