package feature.oats.table;

import jtable.basic.ColumnList;
import jtable.basic.RowSource;

import feature.oats.OatsFacade;

/**
 * Final model that create returns; rows come from the OatsFacade's report collection.
 */
final class DefaultOatsReportModel extends OatsReportModel {
    final OatsFacade facade2;

    DefaultOatsReportModel(final OatsFacade rollHandler, final ColumnList list, final OatsFacade rollHandler2) {
        // Null fills the unused model argument of the package constructor.
        super(rollHandler, list, null);
        this.facade2 = rollHandler2;
    }

    @Override
    protected RowSource getRowSource() {
        // Read on every call from the second facade; create passes the same facade twice.
        return facade2.getReportCollection();
    }
}
