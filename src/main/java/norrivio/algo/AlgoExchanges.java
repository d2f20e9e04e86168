/*
 * Keeps a singleton registry of AlgoExchange objects, whose map is created lazily, and runs work
 * across it: finding the exchange that offers an algorithm, filling attributes from a FIX message
 * and post-creating each exchange. How many exchanges each loop visits depends on the
 * AlgoGenericMap flag.
 */
package norrivio.algo;

import java.util.Iterator;

import jfix.FixMessage;

import jutils.AppUtils;

import mivalia.DontObfuscate;

/**
 * Holds the algo exchanges.
 */
public class AlgoExchanges implements DontObfuscate
{
    public static final AlgoExchanges INSTANCE = new AlgoExchanges();

    private AlgoExchangeMap m_algoExchangeMap;

    public AlgoExchangeMap getAlgoExchangeMap()
    {
        if (m_algoExchangeMap == null)
        {
            m_algoExchangeMap = new AlgoExchangeMap();
        }
        return m_algoExchangeMap;
    }

    public boolean hasExchanges()
    {
        // Reads the field rather than the getter, so asking does not create the map; false when it
        // was never created or is empty.
        return ((m_algoExchangeMap != null) && (m_algoExchangeMap.size() > 0));
    }

    /*
     * Creates an AlgoAttributes map from the given fix message
     * and populates the fields with the values from the fix message.
     * Stops at the first exchange whose algorithm matches the message.
     */
    public AlgoAttributeMap buildAttributes(final FixMessage fixMessage)
    {
        // With the flag set the loop stops after the first exchange whatever it finds; with it
        // disabled exchanges are tried until one reports a match. The returned map is never null
        // and stays empty when nothing matches.
        final boolean disabled = AlgoGenericMap.isDisabled();
        final AlgoAttributeMap algoAttributeMap = new AlgoAttributeMap();

        for (final Iterator<AlgoExchange> iterator = getAlgoExchangeMap()
            .valueIterator(); iterator.hasNext();)
        {
            if (iterator.next().fillAttributes(algoAttributeMap, fixMessage)
                || !disabled)
            {
                break;
            }
        }
        return algoAttributeMap;
    }

    public void postCreateAll() throws Exception
    {
        final boolean enabled = AlgoGenericMap.isEnabled();
        for (final Iterator<AlgoExchange> iterator = 
            getAlgoExchangeMap().valueIterator(); iterator.hasNext();)
        {
            final AlgoExchange algoExchange = iterator.next();

            // The first failing exchange is logged and its exception rethrown, so later exchanges
            // are not post-created.
            try
            {
                algoExchange.postCreate();
            }
            catch (final AlgoExchangeException ex)
            {
                AppUtils.error(
                    "Unable to post create AlgoExchange " + 
                        algoExchange.getName(), ex);
                throw ex;
            }
            
            // With the flag set only the first exchange is processed.
            if (enabled)
            {
                break;
            }
        }
    }

    public AlgoExchange findExchange(String p_algoName)
    {
      AlgoExchange ret = null;
        
        // Returns the first exchange in iteration order that offers the algorithm, or null when
        // none does.
        for (Iterator<AlgoExchange> iterator = getAlgoExchangeMap()
            .valueIterator(); iterator.hasNext();)
        {
            final AlgoExchange anExchange = iterator.next();
            if (anExchange.hasAlgorithm(p_algoName))
            {
                ret = anExchange;
                break;
            }
        }

      return ret;
    }

    public boolean isSendBooleanAsYorN(String p_algoName)
    {
        AlgoExchange anExchange = findExchange(p_algoName);
        // With the flag disabled, an algorithm offered by no exchange gives false.
        return AlgoGenericMap.isDisabled() ?
            (null != anExchange) && anExchange.isSendBooleanAsYorN() :
            anExchange.isSendBooleanAsYorN();
    }

    @Override
    public String toString()
    {
        // With the flag disabled, a map that was never created prints as null.
        return AlgoGenericMap.isEnabled() ? 
            m_algoExchangeMap.toString() :
                ((null == m_algoExchangeMap) ? null :
                    m_algoExchangeMap.toString());
    }
}
