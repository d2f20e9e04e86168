package portfolio.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class PortfolioPositionMergeTest {

    private static PositionInfo position(int conid, double size, double avgPrice, String dimension) {
        PositionInfo p = new PositionInfo(conid, null, size, avgPrice);
        p.setDimension(dimension);
        return p;
    }

    @Test
    void positionsOfOneContractAddUpAtTheirWeightedPrice() {
        Map<Integer, PositionInfo> byConid = Stream.of(position(8314, 100, 10.0, "A"), position(8314, 300, 20.0, "B"),
                position(265598, -50, 150.0, "A"))
            .collect(Collectors.groupingBy(PositionInfo::getConid, TreeMap::new, CollectorFactory.mergedPositionCollector()));

        assertEquals(List.of(8314, 265598), List.copyOf(byConid.keySet()));
        PositionInfo merged = byConid.get(8314);
        assertEquals(400, merged.getPositionSize(), 1e-9);
        assertEquals(17.5, merged.getAvgPrice(), 1e-9);
        assertNull(merged.getDimension());
        assertEquals(-1, PositionInfo.sign(byConid.get(265598).quantity()));
    }
}
