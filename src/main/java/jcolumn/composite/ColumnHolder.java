/*
 * Creates one shared column per holder, lazily, from its factory. column() is synchronized, so
 * concurrent first calls still build only one instance.
 */
package jcolumn.composite;

import java.util.function.Supplier;

import jcolumn.Column;
import jcolumn.exercise.OptionExerciseInstructionColumn;

/** One shared column of a composite table, made on first use. */
public final class ColumnHolder<C extends Column> {

	public static final ColumnHolder<OptionExerciseInstructionColumn> EXERCISE_INSTRUCTION =
		new ColumnHolder<>(OptionExerciseInstructionColumn::new);

	private final Supplier<C> m_factory;
	private C m_column;

	private ColumnHolder(Supplier<C> factory) {
		m_factory = factory;
	}

	public synchronized C column() {
		if (m_column == null) {
			// If the factory returns null, the next call tries the factory again.
			m_column = m_factory.get();
		}
		return m_column;
	}
}
