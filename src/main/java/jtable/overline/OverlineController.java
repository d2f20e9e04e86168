/*
 * Stores which rows carry one kind of overline marker. When an OverlineModel is given, all reads
 * and writes go to it; otherwise the controller keeps the rows in its own identity set. The
 * enabled flag affects reads only: when disabled, has reports false, while set and clear still
 * change the stored marks.
 */
package jtable.overline;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Keeps the marked rows of one overline kind for a table, in the table's own model when it has
 * one, else in its own set.
 */
public class OverlineController<T> {

	private final OverlineDataType m_type;
	private final OverlineModel<T> m_model;
	/**
	 * Identity based: rows are matched by reference, so two equal but distinct row objects are
	 * marked separately.
	 */
	private final Set<T> m_rows = Collections.newSetFromMap(new IdentityHashMap<T, Boolean>());
	/**
	 * New controllers start enabled.
	 */
	private boolean m_enabled = true;

	public OverlineController(OverlineDataType type, OverlineModel<T> model) {
		m_type = type;
		m_model = model;
	}

	public OverlineDataType type() {
		return m_type;
	}

	public OverlineModel<T> model() {
		return m_model;
	}

	public boolean isEnabled() {
		return m_enabled;
	}

	public void setEnabled(boolean enabled) {
		m_enabled = enabled;
	}

	public boolean has(T row) {
		// When disabled, no row reports a marker, but the stored marks stay and show again once
		// re-enabled.
		if (!m_enabled) {
			return false;
		}
		// The model, when present, is the only store consulted; the local set is ignored.
		return m_model != null ? m_model.hasOverline(row) : m_rows.contains(row);
	}

	/**
	 * Writes even while disabled, so marks made then appear after re-enabling.
	 */
	public void set(T row, boolean value) {
		if (m_model != null) {
			m_model.setOverline(row, value);
		} else if (value) {
			m_rows.add(row);
		} else {
			m_rows.remove(row);
		}
	}

	/**
	 * Clears both stores; the local set is only ever filled when there is no model, so clearing it
	 * is harmless otherwise.
	 */
	public void clear() {
		if (m_model != null) {
			m_model.clear();
		}
		m_rows.clear();
	}
}
