package feature.mt.shared.history;

import java.util.ArrayList;

/**
 * Adjustments in the order they took effect.
 */
@SuppressWarnings("serial")
public class AdjustmentList extends ArrayList<AdjustmentEntry> {
}
