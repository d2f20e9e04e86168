package jtable.basic;

import javax.swing.table.TableModel;

/**
 * A table model whose rows are objects, as the columns that edit a row's values see it.
 */
public interface BasicTableModel<T> extends TableModel, TableModelView<T> {
}
