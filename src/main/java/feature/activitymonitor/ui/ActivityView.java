/*
 * Supplies ordered rows and their positions; ActivityHierarchy drops rows whose indexOf is
 * negative.
 */
package feature.activitymonitor.ui;

import java.util.List;

import jclient.BaseRow;

/**
 * The rows an activity monitor shows, in their order, and the hierarchy that links them.
 */
public interface ActivityView {

    Object getHierarchyProvider();

    List<?> getRows();

    int indexOf(BaseRow row);
}
