package scanner.sidecar;

import java.awt.Component;
import java.util.List;

import javax.swing.JSplitPane;

import jcolumn.Column;

/**
 * A panel beside the side-car scanner's table (such as the inside chart) that follows the
 * table's rows and plots its columns.
 */
public interface SidecarPanel {

	void destroy();

	void alignWithTable();

	JSplitPane getSplitPane();

	void setChartVisible(boolean show);

	void setColumns(Column mainPlotColumn, List<Column> auxPlotColumns);

	void refresh();

	Component asComponent();

	Component getChartComponent();
}
