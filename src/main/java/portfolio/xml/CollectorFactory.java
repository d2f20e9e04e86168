/*
 * Builds stream collectors that fold positions together with PositionInfo.merge.
 */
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
        // An empty stream gives null instead of an empty Optional, so callers must check for null.
        return Collectors.collectingAndThen(Collectors.reducing(PositionInfo::merge), o -> o.orElse(null));
    }

    /**
     * Combines positions of one contract across dimensions; the result belongs to no dimension.
     */
    public static Collector<PositionInfo, ?, PositionInfo> mergedPositionCollector() {
        return Collectors.collectingAndThen(positionCollector(), p -> {
            if (p != null) {
                // Clearing the dimension marks the merged position as belonging to no dimension;
                // the null check covers an empty stream.
                p.setDimension(null);
            }
            return p;
        });
    }
}
