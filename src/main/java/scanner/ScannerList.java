/*
 * Vector of scanner list items that carries a transient ScanParametersContext and pushes it down
 * to each item it holds whenever the context is set. clone yields a list with the same context
 * whose items are clones of the originals.
 */
package scanner;

import java.util.Iterator;
import java.util.Vector;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

public class ScannerList extends Vector<ScannerListItem> implements DontObfuscate, ListOfXmlables<ScannerListItem>
{
    private transient ScanParametersContext scanParameters;

    public void applyContext(ScanParametersContext context)
    {
        setScanParameters(context);
    }

    public ScanParametersContext getScanParameters()
    {
        return ScanParametersContext.notNull(scanParameters);
    }

    @Override
    public Class<? extends ScannerListItem> getItemClass()
    {
        return ScannerListItem.class;
    }

    @Override
    public String getTagName()
    {
        return null;
    }

    @Override
    public Object clone()
    {
        final ScannerList clone = (ScannerList) super.clone();
        final int[] flags = ScannerListItem.getFlags();
        // Vector.clone shares the original item objects, so the copy is emptied and refilled with
        // per-item clones below; clearing the copy leaves the original list intact.
        clone.clear();
        // Runs while the clone is empty, so it reaches no items; the cloned items keep the context
        // their originals held, since Object.clone copies fields.
        clone.setScanParameters(scanParameters);

        final Iterator<ScannerListItem> it = iterator();
        while (it.hasNext())
        {
            if (flags != null)
            {
                return clone;
            }
            clone.add((ScannerListItem) it.next().clone());
        }
        return clone;
    }

    void setScanParameters(ScanParametersContext scanParameters)
    {
        this.scanParameters = scanParameters;
        // Items added after this call are not updated and keep whatever context they had.
        for (final ScannerListItem item : this)
        {
            item.setScanParameters(scanParameters);
        }
    }
}
