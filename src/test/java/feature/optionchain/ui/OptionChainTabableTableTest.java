/*
 * Checks how many rows the option chain panel's table shows for a plain OptionChainFacade and for
 * one that also implements ChainBuilderState. BuilderFacade only reports a fixed visibleRowCount,
 * so the padding can be tested without any chain data.
 */
package feature.optionchain.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import feature.chainbuilder.ChainBuilderState;
import feature.optionchain.OptionChainConfig;
import feature.optionchain.OptionChainFacade;

import jcolumn.Layout;

import org.junit.jupiter.api.Test;

import veldaren.wintab.WintabColorSchemaStyle;

class OptionChainTabableTableTest {

    /**
     * The chain here has no data of its own, so every row that is counted comes from padding.
     */
    static class BuilderFacade extends OptionChainFacade implements ChainBuilderState {
        final int m_rows;

        BuilderFacade(int rows) {
            super(new OptionChainConfig(), new Layout("Option Chain"));
            m_rows = rows;
        }

        @Override
        public int visibleRowCount() {
            return m_rows;
        }
    }

    private static int rowCount(OptionChainFacade facade) {
        return new OptionChainTabablePanel(facade, WintabColorSchemaStyle.IBIS_BLACK, true).table().getRowCount();
    }

    @Test
    void aChainBuilderPadsTheRowsToItsVisibleRowsAndAPlainChainDoesNot() {
        assertEquals(0, rowCount(new OptionChainFacade(new OptionChainConfig(), new Layout("Option Chain"))));
        // Fourteen visible rows give 14 + 22 = 36 rows, while forty give only 22, and the plain
        // facade gives none.
        assertEquals(0 + 14 + 22, rowCount(new BuilderFacade(14)));
        assertEquals(0 + 22, rowCount(new BuilderFacade(40)));
    }
}
