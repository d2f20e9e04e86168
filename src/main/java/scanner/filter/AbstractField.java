/*
 * Describes one filter field and builds its editor. Subclasses implement createComponent and call
 * bindEditor, so user edits reach FilterContext.valueChanged, which in ScannerPanel reruns the
 * scan. The code is both the key the value is sent under and the field's identity for equals and
 * hashCode. The control holds the current editor; ScannerPanel clears it before a new one is
 * built.
 */
package scanner.filter;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jutils.AppUtils;

import mivalia.DontObfuscate;

import scanner.AdvancedFilter;
import scanner.filter.ui.FilterBinding;
import scanner.filter.ui.FilterEditor;
import scanner.filter.ui.IFilterUI;

/**
 * One field of a scanner filter (a price limit, a text, a list choice), as the scan parameters
 * describe it: the key its value is sent under, its label, description and default, and the
 * editor the filter panel shows for it.
 */
public abstract class AbstractField implements DontObfuscate, Cloneable {

	private String m_code;
	private String m_displayName;
	private String m_tooltip;
	private String m_description;
	/**
	 * Transient, so a serialized field carries no Swing component.
	 */
	private transient Component m_control;

	protected AbstractField() {
	}

	protected AbstractField(String key, String label, String toolTip) {
		m_code = key;
		m_displayName = label;
		m_tooltip = toolTip;
	}

	/** The editor of the field in the filter panel, loaded from the filter's value. */
	public abstract FilterEditor createComponent(IFilterUI.FilterView filterView, JPanel panel, AdvancedFilter filter,
			FilterContext context);

	public String getKey() {
		return m_code;
	}

	/**
	 * Same as getKey; both return the code.
	 */
	public String getName() {
		return m_code;
	}

	public String getDisplayName() {
		return m_displayName;
	}

	public String getToolTip() {
		return m_tooltip;
	}

	public String getDescription() {
		// Falls back to the label when no description was given.
		return m_description != null ? m_description : m_displayName;
	}

	/** The description the filter panel shows, with what the field adds to it. */
	public String buildDescription() {
		return getDescription();
	}

	/**
	 * Empty here; subclasses may supply a starting text.
	 */
	public String getDefaultText() {
		return "";
	}

	public Component getControl() {
		return m_control;
	}

	public void setControl(Component control) {
		m_control = control;
	}

	protected boolean isEmptyValue(String value) {
		return AppUtils.isEmpty(value);
	}

	/**
	 * Stores the editor's value into the context's filter when the user confirms it (Enter) or
	 * leaves the editor after changing its text; a spinner also stores each value its arrows step
	 * to (once its field shows it), and keeps the text the user left in its field (an empty one clears the value).
	 */
	protected void bindEditor(Component editor, FilterBinding view, FilterContext context) {
		// For a spinner, the listeners go on its text field, where the user types and where focus
		// goes.
		Component input = editor instanceof JSpinner.DefaultEditor ? ((JSpinner.DefaultEditor) editor).getTextField() : editor;
		if (editor instanceof JSpinner.DefaultEditor) {
			((JSpinner.DefaultEditor) editor).getSpinner().addChangeListener(e -> SwingUtilities.invokeLater(() -> context.valueChanged(view)));
		}
		if (input instanceof JFormattedTextField) {
			((JFormattedTextField) input).setFocusLostBehavior(JFormattedTextField.COMMIT);
		}
		if (input instanceof JTextField) {
			// Enter stores the value at once, without waiting for focus to leave.
			ActionListener listener = e -> context.valueChanged(view);
			((JTextField) input).addActionListener(listener);
		}
		input.addFocusListener(new FocusAdapter() {
			private String m_text;

			@Override
			public void focusGained(FocusEvent e) {
				// Non-text components remember no text, so losing focus always stores their value.
				m_text = input instanceof JTextField ? ((JTextField) input).getText() : null;
			}

			@Override
			public void focusLost(FocusEvent e) {
				// For example, entering with "10" and leaving with "10" stores nothing; typing
				// "12", pressing Enter and then leaving stores it twice, since the text differs
				// from the one at focus gain.
				if (!(input instanceof JTextField) || !java.util.Objects.equals(m_text, ((JTextField) input).getText())) {
					context.valueChanged(view);
				}
			}
		});
	}

	@Override
	public boolean equals(Object other) {
		// Fields are equal by code alone, regardless of subclass or label; two null codes count as
		// equal.
		return other instanceof AbstractField && java.util.Objects.equals(m_code, ((AbstractField) other).m_code);
	}

	@Override
	public int hashCode() {
		// Matches equals: a null code hashes to 0.
		return m_code == null ? 0 : m_code.hashCode();
	}

	@Override
	public String toString() {
		return m_code + " (" + m_displayName + ")";
	}
}
