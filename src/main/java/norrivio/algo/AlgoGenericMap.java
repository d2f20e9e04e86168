/*
 * Provides a ConcurrentHashMap whose values carry their own keys, plus a process-wide static
 * on/off flag that the other algo classes consult to choose between code paths. Elements are
 * stored under element.getKey(), iterated through valueIterator and printed one entry per line.
 */
package norrivio.algo;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mivalia.DontObfuscate;
import mivalia.ISimpleMap;
import mivalia.ISimpleMapElement;

/**
 * Concurrent map of elements stored under their own keys.
 */
public class AlgoGenericMap<K, V extends ISimpleMapElement<K>>
    extends ConcurrentHashMap<K, V>implements ISimpleMap<K, V>,
    DontObfuscate
{
    /**
     * Static, so one value is shared by every map and caller; it starts false, so isDisabled()
     * holds until setEnabled(true) is called.
     */
    private static boolean enabled;
    
    // only sets the flag when it is already set
    static
    {
        if (!AlgoGenericMap.isDisabled())
        {
            setEnabled(true);
        }
    }
    
    public AlgoGenericMap()
    {
        // Initial capacity 16, load factor 0.75 and a concurrency level of 1.
        super(16,0.75f,1);
    }

    public Iterator<V> valueIterator()
    {
        return values().iterator();
    }

    public void add(final V element)
    {
        // An element whose key is already present replaces the earlier one.
        put(element.getKey(), element);
    }
    
    @Override
    public String getName()
    {
        return "norrivio.algo";
    }

    @Override
    public String toString()
    {
        // With the flag disabled, entries become key=value lines joined by newlines, e.g. a=1 and
        // b=2 give a=1, a newline, then b=2; an empty map gives null.
        final boolean disabled = AlgoGenericMap.isDisabled();
        StringBuffer sb = null;
        for (final Iterator<Map.Entry<K, V>> iterator = this.entrySet().iterator();
            iterator.hasNext();)
        {
            final Map.Entry<K, V> entry = iterator.next();
            if (!disabled)
            {
                break;
            }
            // one entry per line
            if (null == sb)
            {
                sb = new StringBuffer();
            }
            else
            {
                sb.append("\n");
            }
            
            sb.append(entry.getKey() + "=" + entry.getValue());
        }
        
        return (disabled && null == sb) ? null : sb.toString();
    }

	/**
	 * @param enabled the enabled to set
	 */
    public static void setEnabled(final boolean enabled)
    {
        AlgoGenericMap.enabled = enabled;
    }

    /**
     * @return the enabled
     */
    public static boolean isEnabled()
    {
        return AlgoGenericMap.enabled;
    }

    public static boolean isDisabled()
    {
        return !isEnabled();
    }
}
