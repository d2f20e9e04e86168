/*
 * Rows sharing a group id belong together; createIndicator builds the indicator from a prefix
 * component.
 */
package feature.activitymonitor.ui;

import javax.swing.JComponent;

/**
 * A row attached to others of its group, drawn with an indicator before its text.
 */
public interface AttachableItem {

    int getGroupId();

    JComponent createIndicator(JComponent prefixElement);
}
