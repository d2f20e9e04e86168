/*
 * Contract between multi-text renderers and ToolTipBuilder: the panel that holds the fields,
 * whether it has any, and the calls that clear it, add fields with icons and place the tick dot.
 */
package jcolumn;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import qmor.tickdot.TickDotLocation;
import qmor.tickdot.TickDotState;

/**
 * A cell renderer of several text fields, each with its own icon and tooltip: the tooltip of a
 * cell is the one of the field under the mouse.
 */
public interface ToolTipSource {

	JPanel panel();

	/**
	 * When this is true, ToolTipBuilder probes the panel rather than the source itself.
	 */
	boolean hasCustomFields();

	void clear();

	JLabel addText(String text, Icon icon, String iconTip, boolean iconPreviousToText);

	JLabel addText(String text, Icon icon, String iconTip);

	JLabel addText(String text, Icon icon);

	JLabel addText(String text);

	void setTickDotState(Color bgColor, TickDotLocation location, TickDotState tickDotState);

	void renderTickDot();

	boolean hasTickDotState();
}
