/*
 * Builds the component for a row and gives its extra height in pixels; the tool tip defaults to
 * none.
 */
package jtable.inline;

import java.awt.Component;
import java.awt.event.MouseEvent;

import jtable.jtsrow.TableRow;

/**
 * What an expanded row shows under its cells: the content component and its height.
 */
public interface InlineModel<T extends TableRow> {

	Component createContent(T row);

	int getInlineHeight(T row);

	default String getToolTip(T row, MouseEvent event) {
		return null;
	}
}
