/*
 * The callbacks that OverlineRegistry uses: getDataModel turns an index into a row,
 * createOverlineModel is called when a kind is added, and repaint runs after marks change.
 */
package jtable.basic;

import jtable.jtsrow.TableRow;
import jtable.overline.OverlineDataType;
import jtable.overline.OverlineModel;

/**
 * A table that draws overline markers over its rows.
 */
public interface OverlineHost {

	TableModelView<TableRow> getDataModel();

	OverlineModel<TableRow> createOverlineModel(OverlineDataType type);

	void removeOverlineType(OverlineDataType type);

	void setOverlineValue(TableRow row, OverlineDataType type, boolean value);

	void repaint();
}
