package veldaren.table.sparse;

import javax.swing.DefaultListSelectionModel;

/**
 * Selection model of a sparse table whose lead and minimum selection
 * indices are always -1.
 */
class SparseSelectionModel extends DefaultListSelectionModel
{
  /**
   * Table this model was created for; this class never reads it.
   */
  final SparseTable table;

  SparseSelectionModel(SparseTable table)
  {
    super();
    this.table = table;
  }

  /**
   * Always -1 so that no lead cell is ever reported, whatever the stored selection holds.
   */
  @Override
  public int getLeadSelectionIndex() {
    return -1;
  }

  @Override
  public int getMinSelectionIndex() {
    return -1;
  }
}
