/*
 * Parses one algo exchange from XML and registers it with AlgoExchanges. It checks that an
 * algorithm name leads back to its exchange and that an order's FIX message becomes the attribute
 * map of the algorithm chosen by its strategy tag. That map is empty when the algorithm is
 * unknown.
 */
package norrivio.algo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import jfix.FixMessage;

import mivalia.XmlParser;

class AlgoExchangesTest {

    /**
     * One exchange offering a single algorithm, Vwap, chosen by the value of FIX tag 847 and
     * carrying one attribute, maxPctVol, read from tag 6000.
     */
    private static final String EXCHANGE = "<AlgoExchange type=\"norrivio.algo.AlgoExchange\">"
            + "<String varName=\"name\">IBALGO</String>"
            + "<AlgorithmsMap varName=\"algorithmsMap\"><Entry><String>Vwap</String>"
            + "<Algorithm type=\"norrivio.algo.Algorithm\"><String varName=\"algoName\">Vwap</String>"
            + "<AlgoAttribute varName=\"strategySelector\"><String varName=\"name\">strategy</String>"
            + "<Integer varName=\"fixTag\">847</Integer></AlgoAttribute>"
            + "<AlgoAttributeMap varName=\"attributeMap\"><Entry><String>maxPctVol</String>"
            + "<AlgoAttribute type=\"norrivio.algo.AlgoAttribute\"><String varName=\"name\">maxPctVol</String>"
            + "<Integer varName=\"fixTag\">6000</Integer></AlgoAttribute></Entry></AlgoAttributeMap>"
            + "</Algorithm></Entry></AlgorithmsMap></AlgoExchange>";

    @Test
    void orderMessageIsReadIntoTheAttributesOfItsAlgo() throws Exception {
        AlgoExchanges exchanges = new AlgoExchanges();
        AlgoExchange exchange = (AlgoExchange) XmlParser.read(new ByteArrayInputStream(EXCHANGE.getBytes(StandardCharsets.UTF_8)));
        exchanges.getAlgoExchangeMap().add(exchange);

        assertSame(exchange, exchanges.findExchange("Vwap"));
        assertNull(exchanges.findExchange("Twap"));
        // 847=Vwap picks the algorithm and 6000=12 fills maxPctVol, so the attribute's value is
        // the string "12".
        AlgoAttributeMap vwap = exchanges.buildAttributes(new FixMessage("35=D|847=Vwap|6000=12|"));
        assertEquals("12", vwap.get("maxPctVol").getValue());
        // An algorithm name that no registered exchange offers yields an empty map rather than
        // null or an exception.
        assertTrue(exchanges.buildAttributes(new FixMessage("35=D|847=Twap|6000=12|")).isEmpty());
    }
}
