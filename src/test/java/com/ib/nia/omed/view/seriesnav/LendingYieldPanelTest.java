/*
 * Checks a lending yield panel built over a lending rate curve. Its model reads a yield and two
 * day cut-offs off the curve, and edits enable Apply. Apply hands a new curve to ControlSettings
 * under the contract id, and Reset restores both the model and the settings curve.
 */
package com.ib.nia.omed.view.seriesnav;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.interest.LendingRate;
import com.ib.nia.omed.model.LendingYieldModel;
import com.ib.nia.omed.model.control.ControlSettings;

class LendingYieldPanelTest {

	/**
	 * Finds the first button, depth first, whose text equals the given text, or returns null.
	 */
	private static JButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof JButton && text.equals(((JButton) child).getText())) {
				return (JButton) child;
			}
			if (child instanceof Container) {
				JButton b = button((Container) child, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	@Test
	void editedYieldIsAppliedAsLendingCurveAndResetRestoresIt() {
		ContractID id = new ContractID(265598);
		LendingRate rate = new LendingRate(id, Currency.USD);
		// The curve is 0.0050 from day 0 to day 30 and 0 at day 90, which the model reads as a
		// yield of 50 (basis points), a linear end of 30 days and a zero point of 90 days.
		rate.setRate(0, 0.0050);
		rate.setRate(30 / 365.0, 0.0050);
		rate.setRate(90 / 365.0, 0);
		LendingYieldPanel panel = new LendingYieldPanel("AAPL", id, rate);
		LendingYieldModel model = panel.getModel();
		assertEquals(50.0, model.getYield(), 1e-9);
		assertEquals(30, model.getLinearDays());
		assertEquals(90, model.getZeroDays());

		model.setYield(80.0);
		// Moving the linear end to 120 days, past the zero point of 90, pushes the zero point to
		// 120 as well, and setLinearDays returns true.
		assertTrue(model.setLinearDays(120), "the zero time follows a later linear time");
		assertEquals(120, model.getZeroDays());
		assertTrue(button(panel, "Apply").isEnabled());
		button(panel, "Apply").doClick();

		LendingRate applied = ControlSettings.getInstance().getLendingCurve(id);
		// With the yield of 80 held flat out to day 120, day 60 reads 0.0080.
		assertEquals(0.0080, applied.getRate(60 / 365.0), 1e-12);
		assertTrue(model.isApplied());
		assertFalse(model.isModified());

		button(panel, "Reset").doClick();
		assertEquals(50.0, model.getYield(), 1e-9);
		// After Reset, day 60 lies halfway between 0.0050 at day 30 and 0 at day 90, so the
		// restored curve reads 0.0025 there.
		assertEquals(0.0025, ControlSettings.getInstance().getLendingCurve(id).getRate(60 / 365.0), 1e-12);
	}
}
