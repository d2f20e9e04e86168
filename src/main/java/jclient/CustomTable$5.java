package jclient;

import jtable.active.TableScrollTracker;

import veldaren.frozentable.FrozenTableLocation;

class CustomTable$5 extends DefaultFrozenCustomTable {
    final CustomTable outerTable;
    
    CustomTable$5(final CustomTable outerTable, CustomTable original, Page page, FrozenTableLocation location) {
        super(original, page, location);
        this.outerTable = outerTable;
    }

    /**
     * Returning null leaves this table without its own scroll tracker.
     */
    @Override
    protected TableScrollTracker createTableScrollTracker(jtable.basic.InteractiveTable table) {
        return null;
    }

}
