/*
 * A Swing JTable bound to its own ReportModel, which wraps each ExecutionRecord in a ReportRow and
 * serves four fixed columns from it. Rows are only ever appended. Each add fires an insert event
 * for the new last row, so the table shows it without a full refresh.
 */
package jexec;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The table of the trades (executions) report: one row an execution.
 */
public class ExecReportTable extends JTable {

    private final ReportModel m_model;

    /**
     * Builds the model here and hands it to the private constructor, so the same instance reaches
     * super and the field.
     */
    public ExecReportTable() {
        this(new ReportModel());
    }

    /**
     * Passing the model in as a parameter is what lets it go to super first and then be stored,
     * since nothing may run before the super call.
     */
    private ExecReportTable(ReportModel model) {
        super(model);
        m_model = model;
    }

    public ReportModel getReportModel() {
        return m_model;
    }

    /** A row of the report. */
    public static class ReportRow {

        private final ExecutionRecord m_item;

        public ReportRow(ExecutionRecord item) {
            m_item = item;
        }

        public ExecutionRecord getItem() {
            return m_item;
        }
    }

    /** The executions shown, in order. */
    public static class ReportModel extends AbstractTableModel {

        /**
         * The order of these names must match the case numbers in getValueAt.
         */
        private static final String[] COLUMNS = { "Exec ID", "Conid", "Quantity", "Price" };

        private final List<ReportRow> m_rows = new ArrayList<>();

        public void add(ExecutionRecord record) {
            m_rows.add(new ReportRow(record));
            // The new row is always the last index: adding to 3 rows fires an insert of row 3
            // only.
            fireTableRowsInserted(m_rows.size() - 1, m_rows.size() - 1);
        }

        public ReportRow rowAt(int row) {
            // Throws IndexOutOfBoundsException for a row outside 0 to size-1, as List.get does.
            return m_rows.get(row);
        }

        @Override
        public int getRowCount() {
            return m_rows.size();
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        @Override
        public Object getValueAt(int row, int column) {
            ExecutionRecord r = m_rows.get(row).getItem();
            switch (column) {
            case 0: return r.getExecId();
            case 1: return r.getConid();
            case 2: return r.getQuantity();
            // Every column other than 0 to 2 falls through to the price, so column 3 shows the
            // price.
            default: return r.getPrice();
            }
        }
    }
}
