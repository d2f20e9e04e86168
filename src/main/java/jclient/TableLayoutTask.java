/*
 * A Runnable that sets a frozen table's preferred viewport width to the sum of its column widths,
 * keeps the current preferred height, and revalidates so that the enclosing layout resizes.
 */
package jclient;

import java.awt.Dimension;

import veldaren.frozentable.FrozenTableLocation;

/** Fits a frozen table's width to its columns once it is laid out beside the original table. */
final class TableLayoutTask implements Runnable {
    private final DefaultFrozenCustomTable m_table;
    private final FrozenTableLocation m_location;

    TableLayoutTask(DefaultFrozenCustomTable table, FrozenTableLocation location) {
        m_table = table;
        m_location = location;
    }

    @Override
    public void run() {
        // Columns of 60, 80 and 100 pixels give a width of 240.
        int width = m_table.getColumnModel().getTotalColumnWidth();
        m_table.setPreferredScrollableViewportSize(new Dimension(width, m_table.getPreferredScrollableViewportSize().height));
        m_table.revalidate();
    }
}
