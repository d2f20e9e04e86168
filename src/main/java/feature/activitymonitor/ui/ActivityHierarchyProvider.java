/*
 * A single accessor whose result is typed only as Object.
 */
package feature.activitymonitor.ui;

/**
 * Hands out the hierarchy of an activity view.
 */
public interface ActivityHierarchyProvider {

    Object getHierarchy();
}
