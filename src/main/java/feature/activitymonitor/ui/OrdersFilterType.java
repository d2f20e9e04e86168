package feature.activitymonitor.ui;

/**
 * Which orders the orders page of an activity monitor lists.
 */
public enum OrdersFilterType {
    ALL,
    WORKING,
    FILLED,
    CANCELLED
}
