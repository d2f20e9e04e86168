/*
 * WindowManager gives a GroupEvent, through onGroupChanged, to each registered member whose group
 * matches the published selection.
 */
package feature.group;

import belvalio.WindowGroup;

/**
 * A member of a window link group: it follows the selection published in its group.
 */
public interface GroupMember {

    WindowGroup getWindowGroup();

    void onGroupChanged(GroupEvent event);
}
