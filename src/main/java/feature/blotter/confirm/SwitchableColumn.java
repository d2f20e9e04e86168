/*
 * Holds one customizable column: a fixed column id, a fixed switched id, and a saved width that
 * stays mutable and is null when none was saved.
 */
package feature.blotter.confirm;

/**
 * One column of the confirmation layout that the user may customize: its column id, the id of
 * the column it switches to, and the saved width (null when none was saved).
 */
class SwitchableColumn
{
   final int columnId;
   final int switchedId;
   Integer savedWidth;

   SwitchableColumn(int columnId, int switchedId, Integer savedWidth)
   {
      this.columnId = columnId;
      this.switchedId = switchedId;
      this.savedWidth = savedWidth;
   }
}
