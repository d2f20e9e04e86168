/*
 * Base scanner list element holding a transient ScanParametersContext, plus a static int array of
 * flags that several classes in the package read through getFlags, taking their usual branch when
 * it is null. It also offers field-copy cloning and splitting of comma-separated text into a token
 * set.
 */
package scanner;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import jutils.AppUtils;

import mivalia.DontObfuscate;

public class ScannerListItem implements Cloneable, DontObfuscate, Serializable
{
    static final Set<String> tokens = new HashSet<>();
    private transient ScanParametersContext scanParameters;

    void setScanParameters(ScanParametersContext scanParameters)
    {
        this.scanParameters = scanParameters;
    }

    /** Narrows the item to the context, as the scan parameters are narrowed. */
    public void applyContext(ScanParametersContext context)
    {
        setScanParameters(context);
    }

    public ScanParametersContext getScanParameters()
    {
        return ScanParametersContext.notNull(scanParameters);
    }

    static
    {
        // The field declared further down has no initializer, so this null is not overwritten
        // later in class initialisation.
        setFlags(null);
    }

    @Override
    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (final CloneNotSupportedException e)
        {
            AppUtils.err(e.getMessage());
            return null;
        }
    }

    /** Splits a comma separated string into a set of tokens. */
    static Set<String> parseTokens(final String values)
    {
        final Set<String> tokens = new HashSet<>();
        final int[] flags = getFlags();
        // StringTokenizer skips empty fields and does not trim, so "a,,b, a" gives {"a", "b", "
        // a"}; repeated tokens collapse in the set.
        final StringTokenizer tokenizer = new StringTokenizer(values, ",");
        while (tokenizer.hasMoreTokens())
        {
            // When flags are set, any input with at least one token returns an empty set.
            if (flags != null)
            {
                return tokens;
            }
            tokens.add(tokenizer.nextToken());
        }
        return tokens;
    }

    public static void setFlags(int[] flags)
    {
        ScannerListItem.flags = flags;
    }

    public static int[] getFlags()
    {
        return ScannerListItem.flags;
    }

    private static int[] flags;
}
