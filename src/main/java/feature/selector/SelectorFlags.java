/*
 * The fixed set of selector types, each created once as a constant with an id and a display title.
 * The private constructor appends every instance to ALL, so values() lists them in declaration
 * order. SelectorState seeds its map in that same order.
 */
package feature.selector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The features of the feature selector.
 */
public final class SelectorFlags extends SelectorType {
    /**
     * ALL must be declared above the constants: static initializers run from top to bottom, and a
     * constant created while ALL was still null would fail in the constructor.
     */
    private static final List<SelectorFlags> ALL = new ArrayList<>();

    /**
     * Each id repeats the constant's name. SelectorType equality and hashing use only the id, so a
     * SelectorType built elsewhere with the same id is treated as the same feature.
     */
    public static final SelectorFlags ADJUSTABLE_STOP = new SelectorFlags("ADJUSTABLE_STOP", "Adjustable stop");
    public static final SelectorFlags SCALE = new SelectorFlags("SCALE", "Scale orders");
    public static final SelectorFlags OFFSET = new SelectorFlags("OFFSET", "Offset amounts");
    public static final SelectorFlags BLOTTER = new SelectorFlags("BLOTTER", "Blotter");
    public static final SelectorFlags ALGO = new SelectorFlags("ALGO", "Algos");
    public static final SelectorFlags WORKSPACE_DIALOG = new SelectorFlags("WORKSPACE_DIALOG", "Workspace dialog");
    public static final SelectorFlags TRAILING_AMOUNT = new SelectorFlags("TRAILING_AMOUNT", "Trailing amount");
    public static final SelectorFlags TRACKING = new SelectorFlags("TRACKING", "Tracking");
    public static final SelectorFlags TIME_AND_SALES = new SelectorFlags("TIME_AND_SALES", "Time and sales");
    public static final SelectorFlags STOP_LIMIT = new SelectorFlags("STOP_LIMIT", "Stop limit");
    public static final SelectorFlags STOP = new SelectorFlags("STOP", "Stop");
    public static final SelectorFlags SCANNER_LAYOUT = new SelectorFlags("SCANNER_LAYOUT", "Scanner layout");
    public static final SelectorFlags FUNDAMENTALS = new SelectorFlags("FUNDAMENTALS", "Fundamentals");
    /**
     * DEFAULT is what SelectorState's initial type resolver returns for every key.
     */
    public static final SelectorFlags DEFAULT = new SelectorFlags("DEFAULT", "Default");
    public static final SelectorFlags CROSS = new SelectorFlags("CROSS", "Cross orders");
    public static final SelectorFlags VIEW_SELECTOR = new SelectorFlags("VIEW_SELECTOR", "View selector");
    public static final SelectorFlags TOUCHED_TRIGGER = new SelectorFlags("TOUCHED_TRIGGER", "Touched trigger");
    public static final SelectorFlags TARGET_LIMIT = new SelectorFlags("TARGET_LIMIT", "Target limit");
    public static final SelectorFlags SOLICITATION = new SelectorFlags("SOLICITATION", "Solicitation");
    public static final SelectorFlags RFQ_SIZE = new SelectorFlags("RFQ_SIZE", "RFQ size");
    public static final SelectorFlags POST_ONLY = new SelectorFlags("POST_ONLY", "Post only");
    public static final SelectorFlags ORDER_PRESETS_SYNC = new SelectorFlags("ORDER_PRESETS_SYNC", "Order presets synchronization");
    public static final SelectorFlags OPTION_TRADER = new SelectorFlags("OPTION_TRADER", "Option trader");
    public static final SelectorFlags OCA = new SelectorFlags("OCA", "One-cancels-all");
    public static final SelectorFlags LARGE_SIZE = new SelectorFlags("LARGE_SIZE", "Large size");
    public static final SelectorFlags INDICATIVE_ORDER = new SelectorFlags("INDICATIVE_ORDER", "Indicative order");
    public static final SelectorFlags IGNORE_OPEN = new SelectorFlags("IGNORE_OPEN", "Ignore opening auction");
    public static final SelectorFlags FEATURE_CHANGED = new SelectorFlags("FEATURE_CHANGED", "Feature changed");
    public static final SelectorFlags DISPLAY_SIZE = new SelectorFlags("DISPLAY_SIZE", "Display size");
    public static final SelectorFlags DISCRETIONARY_AMOUNT = new SelectorFlags("DISCRETIONARY_AMOUNT", "Discretionary amount");
    public static final SelectorFlags CUM_SIZE_FOR_DEPTH = new SelectorFlags("CUM_SIZE_FOR_DEPTH", "Cumulative size for depth");
    public static final SelectorFlags ATTACHED_STOP_LIMIT = new SelectorFlags("ATTACHED_STOP_LIMIT", "Attached stop limit");
    public static final SelectorFlags ADD_ALERT = new SelectorFlags("ADD_ALERT", "Add alert");
    /**
     * Read directly by SelectorState.getPriceFormatFeature.
     */
    public static final SelectorFlags PRICE_FORMAT = new SelectorFlags("PRICE_FORMAT", "Order preset price format");

    /**
     * Private, so no flag can be made outside this class, and ALL grows only while the class is
     * initialized.
     */
    private SelectorFlags(String id, String title) {
        super(id, title);
        ALL.add(this);
    }

    public static List<SelectorFlags> values() {
        // A read-only view over ALL; the list itself is never changed after class initialization.
        return Collections.unmodifiableList(ALL);
    }
}
