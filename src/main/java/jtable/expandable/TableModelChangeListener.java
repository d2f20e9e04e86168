/*
 * Wraps each table model event, together with this listener and therefore its QaSwitch owner, in a
 * TableChangeTask and passes it to AppUtils.invokeLater instead of handling it in place.
 */
package jtable.expandable;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import jutils.AppUtils;

class TableModelChangeListener implements TableModelListener
{
   TableModelChangeListener(QaSwitch owner)
   {  this.owner = owner;
   }
   
   @Override
   public void tableChanged(TableModelEvent e)
   {  AppUtils.invokeLater(new TableChangeTask(this,e));
   }

   final QaSwitch owner;
}
