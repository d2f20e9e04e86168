/*
 * Each action receives the JList itself, so an implementation can read its selection and model;
 * onOk is separate from the three editing actions.
 */
package jfa;

import javax.swing.JList;

/**
 * Creates, edits and deletes the items of an advisor list on the user's request, and keeps the
 * changes when the user confirms.
 *
 * @param <T> the item type
 * @param <M> the model holding the items
 */
public interface ListItemHandler<T, M extends ListItemModel<T>> {

    void create(JList list);

    void edit(JList list);

    void delete(JList list);

    void onOk();
}
