/*
 * Base of the concrete editors: keeps the field and the Swing control they were built for, and
 * leaves loadValue and saveValue to subclasses, which read the key through getField.
 */
package scanner.filter.ui;

import java.awt.Component;

import scanner.filter.AbstractField;

/**
 * An editor bound to its field and control.
 */
public abstract class FilterBinding implements FilterEditor {

	private final AbstractField m_field;
	private final Component m_component;

	protected FilterBinding(AbstractField field, Component component) {
		m_field = field;
		m_component = component;
	}

	public AbstractField getField() {
		return m_field;
	}

	@Override
	public Component getComponent() {
		return m_component;
	}
}
