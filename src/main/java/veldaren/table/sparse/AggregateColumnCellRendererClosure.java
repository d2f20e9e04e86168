package veldaren.table.sparse;

import java.awt.Rectangle;

/**
 * Look of an aggregate header's title label: a floating label that keeps its text where the
 * header last placed the title.
 */
class AggregateColumnCellRendererClosure extends FloatingLabelUI {
    final AggregateHeaderRenderer owner;

    AggregateColumnCellRendererClosure(AggregateHeaderRenderer owner) {
        super(new Rectangle());
        this.owner = owner;
    }
}
