/*
 * The test trades table's menu; all of its behaviour comes from TableMenu.
 */
package feature.performance.portfolio.trades;

import jclient.TableMenu;

/** The menu of the test trades table. */
class TestTradesMenu extends TableMenu {
    TestTradesMenu(TestTradesTable table) {
        super(table);
    }
}
