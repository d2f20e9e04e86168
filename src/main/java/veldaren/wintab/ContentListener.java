package veldaren.wintab;

/**
 * Told by a window tab's content of the changes of its model: new data, layout, style or a refresh.
 */
public interface ContentListener extends ChangeListener {
}
