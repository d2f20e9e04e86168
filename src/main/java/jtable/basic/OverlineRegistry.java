/*
 * Keeps at most one OverlineController for each OverlineDataType, in an EnumMap. Each controller
 * is created on add with a model the host builds. Marks go through set or setAt, which reach the
 * type's controller and then repaint the host. Queries on a type never added answer false or null
 * instead of failing. remove and clear both empty the controllers before dropping them, but only
 * remove repaints.
 */
package jtable.basic;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import jtable.jtsrow.TableRow;
import jtable.overline.OverlineController;
import jtable.overline.OverlineDataType;
import jtable.overline.OverlineModel;

/**
 * The overline kinds that a table shows, each with its controller of marked rows.
 */
public class OverlineRegistry<T extends TableRow> {

	private final OverlineHost m_host;
	private final Map<OverlineDataType, OverlineController<TableRow>> m_controllers = new EnumMap<>(OverlineDataType.class);

	public OverlineRegistry(OverlineHost host) {
		m_host = host;
	}

	public void add(OverlineDataType type) {
		// Adding a type twice keeps the first controller and its marks, and the host builds no
		// second model.
		if (!m_controllers.containsKey(type)) {
			m_controllers.put(type, new OverlineController<TableRow>(type, m_host.createOverlineModel(type)));
		}
	}

	public void remove(OverlineDataType type) {
		OverlineController<TableRow> controller = m_controllers.remove(type);
		if (controller != null) {
			controller.clear();
			m_host.repaint();
		}
	}

	public void clear() {
		for (OverlineController<TableRow> controller : m_controllers.values()) {
			controller.clear();
		}
		m_controllers.clear();
	}

	public boolean has(TableRow row, OverlineDataType type) {
		OverlineController<TableRow> controller = m_controllers.get(type);
		// A null row or an unknown type answers false.
		return controller != null && row != null && controller.has(row);
	}

	public OverlineModel<TableRow> model(OverlineDataType type) {
		OverlineController<TableRow> controller = m_controllers.get(type);
		return controller == null ? null : controller.model();
	}

	public void set(TableRow row, OverlineDataType type, boolean value) {
		OverlineController<TableRow> controller = m_controllers.get(type);
		// An unknown type or a null row changes nothing and skips the repaint.
		if (controller != null && row != null) {
			controller.set(row, value);
			m_host.repaint();
		}
	}

	public void setAt(int row, OverlineDataType type, boolean value) {
		TableModelView<TableRow> view = m_host.getDataModel();
		// A missing data model or an index out of range is ignored. For example, row 5 of a
		// five-row model does nothing.
		if (view != null && row >= 0 && row < view.getRowCount()) {
			set(view.getRowObject(row), type, value);
		}
	}

	public void refresh(TableRow row) {
		// Repaints the whole host, whatever the row.
		m_host.repaint();
	}

	public Collection<OverlineController<TableRow>> values() {
		// A live view of the map, so later add and remove calls show in it.
		return m_controllers.values();
	}
}
