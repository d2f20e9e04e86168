package feature.group;

/**
 * A window that the window manager tells about the selections of its link group.
 */
public interface ManagedWindow extends GroupMember {
}
