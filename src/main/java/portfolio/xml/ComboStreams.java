/*
 * Turns a combo's legs into a lazy stream of positions, one per leg. Each is sized by the leg's
 * ratio, has a zero average price and is tagged with the given dimension and model code.
 */
package portfolio.xml;

import java.util.stream.Stream;

import feature.combo.position.ComboPositionSource;

/**
 * The legs of a combo position as positions: each leg contract at its ratio, under the given
 * dimension and model (none when null).
 */
public final class ComboStreams {

    private ComboStreams() {
    }

    public static Stream<PositionInfo> toPositions(ComboPositionSource source, String dimension, String modelCode) {
        return source.legs().stream().map(leg -> {
            PositionInfo position = new PositionInfo(leg.getConid(), leg, source.ratio(leg), 0);
            position.setDimension(dimension);
            position.setModelCode(modelCode);
            return position;
        });
    }
}
