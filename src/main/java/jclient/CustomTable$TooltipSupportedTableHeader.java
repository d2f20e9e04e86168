package jclient;

import javax.swing.table.TableColumnModel;

import jtable.basic.TableHeaderUI;

/** A page table's header that shows a tooltip over every column. */
class CustomTable$TooltipSupportedTableHeader extends TableHeaderUI {

    CustomTable$TooltipSupportedTableHeader() {
        super();
    }

    CustomTable$TooltipSupportedTableHeader(TableColumnModel cm) {
        super(cm);
    }

    @Override
    public void updateUI() {
        setUI(new CustomTable$TooltipSupportedTableHeader$1(this));
        resizeAndRepaint();
        invalidate();
    }
}
