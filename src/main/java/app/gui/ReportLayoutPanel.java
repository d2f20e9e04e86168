/*
 * Builds a two-list editor for a report's risk measures. The constructor fills the left model from
 * the given VisibilityList. It fills the right model from the available and hidden measures, less
 * the shown ones, deduplicated and sorted. Add, Remove, Up and Down change only the two list
 * models. The caller's VisibilityList stays untouched until Apply copies the left model into it,
 * in order, and passes it to the handler.
 */
package app.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.ib.jolt.util.Consumer;
import com.ib.risknav.gui.VisibilityList;

import calvarel.ia.GuiToolsIf.RiskMeasureConfigPanelIf;
import calvarel.ia.GuiToolsIf.RiskMeasureIf;

/**
 * Chooses a report's risk measures: the shown ones on the left in their order, the others on the
 * right sorted by the comparator; Apply hands the shown list to the handler.
 */
final class ReportLayoutPanel extends JPanel implements RiskMeasureConfigPanelIf {
	private static final long serialVersionUID = 1L;

	/**
	 * The caller's own list object. Apply rewrites its items in place, so the handler receives the
	 * same instance that was passed in.
	 */
	private final VisibilityList<RiskMeasureIf> shown;
	private final Comparator<RiskMeasureIf> comparator;
	private final DefaultListModel<RiskMeasureIf> shownModel = new DefaultListModel<>();
	private final DefaultListModel<RiskMeasureIf> hiddenModel = new DefaultListModel<>();

	ReportLayoutPanel(VisibilityList<RiskMeasureIf> shown, Set<RiskMeasureIf> available, VisibilityList<RiskMeasureIf> hidden,
			Comparator<RiskMeasureIf> comparator, Consumer<VisibilityList<RiskMeasureIf>> handler) {
		super(new BorderLayout());
		this.shown = shown;
		this.comparator = comparator;
		shown.getItems().forEach(shownModel::addElement);
		List<RiskMeasureIf> others = new ArrayList<>(available);
		others.addAll(hidden.getItems());
		others.removeAll(shown.getItems());
		// The combined list can hold a measure from both available and hidden. distinct, which
		// uses equals, keeps one copy before sorting by the comparator.
		others.stream().distinct().sorted(comparator).forEach(hiddenModel::addElement);

		JList<RiskMeasureIf> shownList = new JList<>(shownModel);
		JList<RiskMeasureIf> hiddenList = new JList<>(hiddenModel);
		JButton add = new JButton("<< Add");
		JButton remove = new JButton("Remove >>");
		JButton up = new JButton("Up");
		JButton down = new JButton("Down");
		JButton apply = new JButton("Apply");
		// Moved measures are appended to the end of the shown list in selection order and are not
		// sorted. The hidden list keeps its order with those items taken out.
		add.addActionListener(e -> hiddenList.getSelectedValuesList().forEach(m -> {
			hiddenModel.removeElement(m);
			shownModel.addElement(m);
		}));
		remove.addActionListener(e -> {
			List<RiskMeasureIf> selected = shownList.getSelectedValuesList();
			selected.forEach(shownModel::removeElement);
			// The hidden model is rebuilt rather than appended to, so it stays in comparator order
			// after measures come back.
			resortHidden(selected);
		});
		up.addActionListener(e -> move(shownList, -1));
		down.addActionListener(e -> move(shownList, 1));
		apply.addActionListener(e -> {
			// The items are cleared and refilled rather than merged, so measures removed in the
			// panel disappear from the list and the order matches the left list exactly.
			shown.getItems().clear();
			for (int i = 0; i < shownModel.size(); i++) {
				shown.getItems().add(shownModel.get(i));
			}
			handler.consume(shown);
		});

		JPanel buttons = new JPanel(new GridLayout(0, 1));
		for (JButton b : new JButton[] {add, remove, up, down, apply}) {
			buttons.add(b);
		}
		JPanel lists = new JPanel(new GridLayout(1, 2));
		lists.add(new JScrollPane(shownList));
		lists.add(new JScrollPane(hiddenList));
		add(new JLabel("Shown measures / available measures"), BorderLayout.NORTH);
		add(lists, BorderLayout.CENTER);
		add(buttons, BorderLayout.EAST);
	}

	/**
	 * Merges the removed measures with those already hidden, drops duplicates and refills the
	 * model in comparator order. For example, hidden [A, C] plus removed [B] becomes [A, B, C].
	 */
	private void resortHidden(List<RiskMeasureIf> removed) {
		List<RiskMeasureIf> all = new ArrayList<>(removed);
		for (int i = 0; i < hiddenModel.size(); i++) {
			all.add(hiddenModel.get(i));
		}
		hiddenModel.clear();
		all.stream().distinct().sorted(comparator).forEach(hiddenModel::addElement);
	}

	private void move(JList<RiskMeasureIf> list, int delta) {
		int index = list.getSelectedIndex();
		int target = index + delta;
		// getSelectedIndex is -1 when nothing is selected and gives only the lowest selected row.
		// Up on the first row (target -1) or Down on the last row (target equal to size) does
		// nothing.
		if (index < 0 || target < 0 || target >= shownModel.size()) {
			return;
		}
		RiskMeasureIf measure = shownModel.remove(index);
		shownModel.add(target, measure);
		// The moved row is selected again so that repeated presses keep moving the same measure.
		list.setSelectedIndex(target);
	}

	@Override
	public JComponent getComponent() {
		return this;
	}
}
