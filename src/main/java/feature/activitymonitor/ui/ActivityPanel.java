package feature.activitymonitor.ui;

/**
 * Marks a ticker page of the activity monitor, to which no ticker is added by hand.
 */
public interface ActivityPanel {
}
