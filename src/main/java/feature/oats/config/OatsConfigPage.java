/*
 * Edits an OATS configuration through two check boxes for its flags and five text areas, one for
 * each id list, each titled with its field's tag. load copies the configuration into the controls
 * and apply copies them back, list by list. The constructor loads once, and OatsConfigNode loads
 * again each time the page is opened. Lists show one value a line and are read back trimmed, with
 * blank lines dropped.
 */
package feature.oats.config;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jutils.ArString;

import trader.common.tag.TagConstants;

/**
 * The OATS settings page: whether the server's defaults or the user's own apply, and the MPID,
 * terminal, department and desk values the order entry fields offer, one a line.
 */
public class OatsConfigPage extends JPanel {
	private final OatsConfig m_config;
	private final JCheckBox m_useServerDefaults = new JCheckBox("Use server defaults");
	private final JCheckBox m_customDefaults = new JCheckBox("Use custom account defaults");
	private final JTextArea m_mpids = new JTextArea(4, 12);
	private final JTextArea m_terminalIds = new JTextArea(4, 12);
	private final JTextArea m_departmentIds = new JTextArea(4, 12);
	private final JTextArea m_origDepartmentIds = new JTextArea(4, 12);
	private final JTextArea m_deskIds = new JTextArea(4, 12);

	public OatsConfigPage(OatsConfig config) {
		super(new BorderLayout());
		m_config = config;
		setName(TagConstants.OATS.getText());
		// One column, so the two boxes stack.
		JPanel flags = new JPanel(new GridLayout(0, 1));
		flags.add(m_useServerDefaults);
		flags.add(m_customDefaults);
		// One row, so the five titled lists sit side by side, 4 pixels apart.
		JPanel lists = new JPanel(new GridLayout(1, 0, 4, 4));
		lists.add(titled(OatsConfig.mpidDialogField.getTag().getText(), m_mpids));
		lists.add(titled(OatsConfig.terminalIdDialogField.getTag().getText(), m_terminalIds));
		lists.add(titled(OatsConfig.departmentIdDialogField.getTag().getText(), m_departmentIds));
		lists.add(titled(OatsConfig.origDepartmentIdDialogField.getTag().getText(), m_origDepartmentIds));
		lists.add(titled(OatsConfig.deskIdDialogField.getTag().getText(), m_deskIds));
		add(flags, BorderLayout.NORTH);
		add(lists, BorderLayout.CENTER);
		// Called last, once every control exists.
		load();
	}

	private static JScrollPane titled(String title, JTextArea area) {
		JScrollPane pane = new JScrollPane(area);
		pane.setBorder(BorderFactory.createTitledBorder(title));
		return pane;
	}

	public void load() {
		m_useServerDefaults.setSelected(m_config.isUseServerDefaults());
		m_customDefaults.setSelected(m_config.isCustomDefaultsEnabled());
		show(OatsConfig.mpidOf(m_config), m_mpids);
		show(OatsConfig.terminalIdOf(m_config), m_terminalIds);
		show(OatsConfig.departmentIdOf(m_config), m_departmentIds);
		show(OatsConfig.origDepartmentIdOf(m_config), m_origDepartmentIds);
		show(OatsConfig.deskIdOf(m_config), m_deskIds);
	}

	/** Stores the page's values in the configuration. */
	public void apply() {
		m_config.setUseServerDefaults(m_useServerDefaults.isSelected());
		m_config.setCustomDefaultsEnabled(m_customDefaults.isSelected());
		store(m_mpids, OatsConfig.mpidOf(m_config));
		store(m_terminalIds, OatsConfig.terminalIdOf(m_config));
		store(m_departmentIds, OatsConfig.departmentIdOf(m_config));
		store(m_origDepartmentIds, OatsConfig.origDepartmentIdOf(m_config));
		store(m_deskIds, OatsConfig.deskIdOf(m_config));
	}

	private static void show(ArString values, JTextArea area) {
		// A null list shows as empty text, and ["A", "B"] shows as "A\nB".
		area.setText(values == null ? "" : String.join("\n", values));
	}

	private static void store(JTextArea area, ArString values) {
		// A null list is left alone, so text typed in its area is not stored.
		if (values == null) {
			return;
		}
		// The list is emptied and refilled, so lines deleted from the text are gone after apply
		// and the order follows the text.
		values.clear();
		// Example: "A\n  \n B \n" stores [A, B]. The blank line is dropped and the spaces trimmed;
		// a trailing "\r" from pasted text is trimmed too.
		for (String line : area.getText().split("\n")) {
			if (!line.trim().isEmpty()) {
				values.add(line.trim());
			}
		}
	}
}
