/*
 * Checks that the plot mode panel's combo boxes and check box write stack mode, legend mode and
 * the unlimited-curves flag into its PlotController, and that the controls follow changes made on
 * the controller. setController rebinds the controls, so later edits reach only the new
 * controller. A second test sets a domain range on a watched controller and expects to read back
 * exactly that range.
 */
package com.ib.nia.omed.view;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import com.ib.nia.omed.ModelContext;
import com.ib.nia.omed.model.DomainRange;
import com.ib.nia.omed.model.DomainRangeSpec;
import com.ib.nia.omed.model.PlotController;
import com.ib.nia.omed.model.PlotModeModel.LegendMode;
import com.ib.nia.omed.model.PlotModeModel.StackMode;

class PlotModePanelTest {

	/**
	 * Finds the first component, depth first, that is of the given type and passes the test, or
	 * returns null. A component of the right type that fails the test is still searched into.
	 */
	private static <T extends Component> T find(Container c, Class<T> type, java.util.function.Predicate<T> test) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Picks a combo box by its first and last entries, translated through ModelContext so the
	 * match holds in any language; the raw JComboBox class argument causes the unchecked warning.
	 */
	@SuppressWarnings("unchecked")
	private static JComboBox<String> combo(Container c, String first, String last) {
		return find(c, JComboBox.class, b -> b.getItemCount() > 1 && ModelContext.translate(first).equals(b.getItemAt(0))
				&& ModelContext.translate(last).equals(b.getItemAt(b.getItemCount() - 1)));
	}

	@Test
	void theControlsSetTheControllersModesAndFollowIt() {
		PlotController controller = new PlotController();
		PlotModePanel panel = new PlotModePanel(controller);
		JComboBox<String> stack = combo(panel, "Vertical", "Merged");
		JComboBox<String> legend = combo(panel, "None", "Detailed");

		// Index 2 of the stack combo is Merged and index 1 of the legend combo is Compact; index 1
		// of the stack combo is Horizontal, as the check after setController shows.
		stack.setSelectedIndex(2);
		assertEquals(StackMode.MERGED, controller.getStackMode());
		legend.setSelectedIndex(1);
		assertEquals(LegendMode.COMPACT, controller.getLegendMode());

		JCheckBox unlimited = find(panel, JCheckBox.class, b -> ModelContext.translate("Unlimited").equals(b.getText()));
		unlimited.doClick();
		// The check box's starting state is not fixed here, so the controller is compared against
		// whatever state the click left.
		assertEquals(unlimited.isSelected(), controller.isUnlimitedCurvesPerRow());

		controller.setLegendMode(LegendMode.DETAILED);
		// A legend mode set on the controller moves the combo to Detailed, its last entry at index
		// 2.
		assertEquals(2, legend.getSelectedIndex());

		PlotController other = new PlotController();
		other.setStackMode(StackMode.HORIZONTAL);
		panel.setController(other);
		assertEquals(1, stack.getSelectedIndex(), "the panel shows the new controller");
		stack.setSelectedIndex(0);
		assertEquals(StackMode.VERTICAL, other.getStackMode());
		assertEquals(StackMode.MERGED, controller.getStackMode(), "the old controller is left alone");
	}

	@Test
	void aDomainRangeSetOnTheControllerStaysAsGiven() {
		PlotController controller = new PlotController();
		new PlotModePanel(controller);
		// A percentage range is set while the panel listens; the equality check fails if the
		// panel's update writes back a range mixing old and new values.
		DomainRangeSpec range = DomainRange.create(DomainRange.Mode.PERCENTAGE_RANGE, 0.5, 0.002);
		controller.setDomainRange(range);
		assertEquals(range, controller.getDomainRange(), "the panel shows it and sends back no mix of old and new values");
	}
}
