package jfa;

import javax.swing.DefaultListModel;

/**
 * The items of an advisor list (groups, profiles, models) that a list panel shows and edits.
 */
public class ListItemModel<T> extends DefaultListModel<T> {
}
