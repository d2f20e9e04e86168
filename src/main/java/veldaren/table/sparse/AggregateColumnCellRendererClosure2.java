package veldaren.table.sparse;

import java.awt.Rectangle;

/**
 * Look of an aggregate header's tearsheet label: a floating label over the tearsheet icon.
 */
class AggregateColumnCellRendererClosure2 extends FloatingLabelUI {
    final AggregateHeaderRenderer owner;

    AggregateColumnCellRendererClosure2(AggregateHeaderRenderer owner) {
        super(new Rectangle());
        this.owner = owner;
    }
}
