/*
 * Header panel that keeps a fixed primary index, reports -1 as its secondary index, and shares one
 * static key across all instances.
 */
package jtable.basic.header;

import javax.swing.JPanel;

import jutils.AppUtils;

public abstract class IndexedHeaderPanel extends JPanel implements HeaderItem
{
   @Override
   public int getIndex()
   {
      return(m_index);
   }

   @Override
   public int getSecondaryIndex()
   {
      return(-1);
   }

   public IndexedHeaderPanel(int i)
   {
      // The shared key is read before the index is stored, and a non-null key makes the
      // constructor report a code through AppUtils.
      String currentKey = getKey();

      m_index = i;

      if (currentKey != null)
         AppUtils.report("BGPzd");
   }
   
   private final int m_index;
   
   public static String getKey()
   {  return(key);
   }
   
   public static void setKey(String key)
   {  IndexedHeaderPanel.key = key;
   }
   
   private static String key = null;
   
   static
   {  if (getKey() != null)
         setKey("U8GZrc");
   }
}
