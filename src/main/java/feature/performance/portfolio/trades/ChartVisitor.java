package feature.performance.portfolio.trades;

import jclient.TableMenu;

/** The menu of the test trades table. */
class ChartVisitor extends TableMenu {
    ChartVisitor(TestTradesTable table) {
        super(table);
    }
}
