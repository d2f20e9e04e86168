package portfolio.xml;

import java.util.stream.Collector;
import java.util.stream.Collectors;

/**
 * Collectors that combine the positions of one contract into one.
 */
public final class CollectorFactory {

    private CollectorFactory() {
    }

    /**
     * Combines positions of one contract within one dimension.
     */
    public static Collector<PositionInfo, ?, PositionInfo> positionCollector() {
        return Collectors.collectingAndThen(Collectors.reducing(PositionInfo::merge), o -> o.orElse(null));
    }

    /**
     * Combines positions of one contract across dimensions; the result belongs to no dimension.
     * A lone position comes out of the reduction as itself, so it is copied and the source keeps
     * its dimension.
     */
    public static Collector<PositionInfo, ?, PositionInfo> mergedPositionCollector() {
        return Collectors.collectingAndThen(positionCollector(), p -> {
            if (p != null) {
                PositionInfo copy = new PositionInfo(p.getConid(), p.marketData(), p.getPositionSize(), p.getAvgPrice());
                copy.setModelCode(p.getModelCode());
                copy.setLabel(p.getLabel());
                copy.setRealPosition(p.isRealPosition());
                copy.setAccount(p.account());
                p = copy;
                p.setDimension(null);
            }
            return p;
        });
    }
}
