/*
 * Checks that OatsReportModel, built over an OatsFacade wrapping a ReportStore, mirrors the
 * store's adds, updates and removals as rows sorted by report id. It also checks that each change
 * fires the matching TableModelEvent. The listener's events are collected in a list, so the event
 * from each store call can be checked by its index.
 */
package feature.oats.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import feature.oats.OatsFacade;
import feature.oats.data.ExecutionReport;
import feature.oats.data.OatsReport;
import feature.oats.data.ReportStore;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.Test;

class OatsReportModelTest {

    @Test
    void reportTableFollowsTheStoreInReportIdOrder() {
        ReportStore store = new ReportStore();
        OatsReportModel model = OatsReportModel.create(new OatsFacade(store));
        List<TableModelEvent> events = new ArrayList<>();
        model.addTableModelListener(events::add);

        OatsReport later = new ExecutionReport("R2", "O1", 2000L, 10.5, 100);
        OatsReport first = new OatsReport("R1", "O1", 1000L);
        store.add(later);
        // R2 is added before R1, so sorting by report id must place R1 at row 0 and report its
        // insertion at row 0.
        store.add(first);

        assertEquals(2, model.getRowCount());
        assertEquals("R1", model.getReport(0).getReportId());
        // Index 1 is the event fired by adding R1; index 0 came from adding R2.
        assertEquals(TableModelEvent.INSERT, events.get(1).getType());
        assertEquals(0, events.get(1).getFirstRow());

        store.update(later);
        assertEquals(TableModelEvent.UPDATE, events.get(2).getType());
        // After the sort R2 sits at row 1, so its update is reported there.
        assertEquals(1, events.get(2).getFirstRow());

        store.remove(first);
        assertEquals(1, model.getRowCount());
        assertEquals(TableModelEvent.DELETE, events.get(events.size() - 1).getType());
        assertEquals("R2", model.getReport(0).getReportId());

        model.dispose();
    }
}
