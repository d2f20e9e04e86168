/*
 * Loads a model portfolio from a CSV file of conid, quantity and an optional average price. It
 * reports through a callback either the built account or a failure message, never both. One
 * malformed line fails the whole load.
 */
package portfolio.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import portfolio.xml.PortfolioAccount;

class ModelPortfolioLoaderTest {

    /**
     * Records whichever callback fires; the field still null shows that the other one did not.
     */
    private static final class Result implements ModelPortfolioLoader.Callback {
        PortfolioAccount portfolio;
        String failure;

        @Override
        public void loaded(PortfolioAccount loaded) {
            portfolio = loaded;
        }

        @Override
        public void failed(String message) {
            failure = message;
        }
    }

    @Test
    void modelFileGivesItsPositionsAndABadLineFailsTheLoad(@TempDir Path dir) throws Exception {
        Path model = dir.resolve("model.csv");
        // The comment line and the blank line are skipped, spaces around fields are accepted, and
        // the 8314 row omits its average price.
        Files.writeString(model, "# conid,quantity,average price\n\n265598, 100, 172.5\n8314,-20\n");
        Result good = new Result();
        // The account takes its name from the second constructor argument, as the next assertion
        // checks.
        new ModelPortfolioLoader("demo", "DU100001").load(model.toString(), good);

        assertEquals("DU100001", good.portfolio.getName());
        assertEquals(2, good.portfolio.getPositions().size());
        assertEquals(100, good.portfolio.position(265598).getPositionSize());
        assertEquals(172.5, good.portfolio.position(265598).getAvgPrice());
        assertEquals(-20, good.portfolio.position(8314).getPositionSize());

        Path bad = dir.resolve("bad.csv");
        // The second line has only a conid. The load fails although the first line is valid, no
        // partial portfolio is delivered, and the message starts with the file path.
        Files.writeString(bad, "265598,100\n8314\n");
        Result failed = new Result();
        new ModelPortfolioLoader("demo", "DU100001").load(bad.toString(), failed);
        assertNull(failed.portfolio);
        assertTrue(failed.failure.startsWith(bad.toString()));
    }
}
