/*
 * Holds one exchange's algo setup: its name, descriptions, boolean sending options, an algorithms
 * map looked up by algo name, shared attribute content, legal strings and an optional order ticket
 * container. After loading, postCreate hands the legal strings and shared content to the
 * algorithms. fillAttributes matches a FIX message's strategy value against algorithm names and
 * fills an attribute map from the message. copy yields an object with its own maps. Much of this
 * branches on the static flag in AlgoGenericMap, which is clear unless setEnabled(true) is called;
 * below, a clear flag is called disabled.
 */
package norrivio.algo;

import java.util.Iterator;

import jfix.FixMessage;
import jfix.FixUtils;

import jutils.AppUtils;
import jutils.ArString;
import jutils.collection.CollectionUtils;
import jutils.pattern.Copyable;

import mivalia.DontObfuscate;
import mivalia.ISimpleMapElement;
import mivalia.XmlGenerator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import trader.common.composite.ComponentElement;
import trader.common.composite.ContainerElement;

/**
 * Represents the algos supported by a specific exchange. An exchange entry
 * consists of one or more algos; each algo has an associated set of
 * parameters.
 */
public final class AlgoExchange
    implements ISimpleMapElement, DontObfuscate, Copyable<AlgoExchange>,
               Cloneable
{
    private final static Logger LOG = LogManager.getLogger(AlgoExchange.class);

    private final static boolean strict = false;

    private final static boolean verbose = false;

    /**
     * Name of the exchange
     */
    private String m_name;

    /**
     * Human-readable description
     */
    private String m_description;

    private boolean m_sendFalse;
    
    /**
     * Whether boolean values are sent as Y or N.
     */
    private boolean m_sendBooleanAsYorN;

    /**
     * Algorithms of this exchange; this is the main content of the
     * {@link AlgoExchange} class.
     */
    private AlgorithmsMap m_algorithmsMap;

    /**
     * Common attributes shared by all algos
     */
    private AlgoAttributeContentHolderMap m_commonAlgoAttributeContent;

    /**
     * Legal strings of the exchange's algos
     */
    private AlgoLegalStringsMap m_algoLegalStringsMap;

    /**
     * Null when the exchange has no order ticket container; hasOrderTicketContainer tests exactly
     * that.
     */
    private ContainerElement m_orderTicketContainerElement;
    
    /**
     * Short description; a short form of the name is used when it is empty.
     */
    private String m_shortDescription;

    @Override
    public String getName()
    {
        return m_name;
    }

    @Override
    public String getDescription()
    {
        return m_description;
    }

    public AlgoLegalStringsMap getAlgoLegalStringsMap()
    {
        return m_algoLegalStringsMap;
    }

    public boolean isSendFalse()
    {
        return m_sendFalse;
    }
    
    public boolean isSendBooleanAsYorN()
    {
        return m_sendBooleanAsYorN;
    }

    public boolean hasOrderTicketContainer()
    {
        return (null != m_orderTicketContainerElement);
    }
    
    public boolean isFlagJ()
    {
        return false;
    }
    
    public boolean isFlagK()
    {
        return false;
    }
    
    public ContainerElement getOrderTicketContainerElement()
    {
        return m_orderTicketContainerElement;
    }

    public AlgoAttributeContentHolderMap getCommonAlgoAttributeContent()
    {
        return m_commonAlgoAttributeContent;
    }

    public String getShortDescription()
    {
        // With the flag disabled, an empty short description falls back to FixUtils.toShortName of
        // the exchange name; with the flag set the stored value is returned even when empty.
        return (!AlgoGenericMap.isEnabled() && AppUtils.isEmpty(m_shortDescription)) ?
            FixUtils.toShortName(m_name) : m_shortDescription;
    }

    public AlgorithmsMap getAlgorithmsMap()
    {
        // Created on first use, so callers of this getter never receive null.
        if (m_algorithmsMap == null)
        {
            m_algorithmsMap = new AlgorithmsMap();
        }
        return m_algorithmsMap;
    }

    public ComponentElement toComponentElement()
    {
        // The exchange name fills both of the first two arguments, followed by the description.
        return new ComponentElement(getName(), getName(), getDescription());
    }

    public String getKey2()
    {
        // The exchange name doubles as the element key; getKey delegates here.
        return getName();
    }

    public boolean hasAlgorithm(final String algo)
    {
        // A name rejected by AppUtils.isValid gives false without a lookup; otherwise the answer
        // is whether the algorithms map, created empty if needed, holds that key.
        return AppUtils.isValid(algo) ? getAlgorithmsMap().containsKey(algo) :
            false;
    }

    /**
     * True if the order ticket container holds exactly one element.
     */
    public boolean hasSingleOrderTicketField()
    {
        final boolean enabled = AlgoGenericMap.isEnabled();
        final ContainerElement element = getOrderTicketContainerElement();
        // With the flag disabled, a missing container yields false and otherwise the result is
        // true only for exactly one element; with the flag set the method never returns true.
        if (!enabled && null == element)
        {
            return false;
        }
        final int size = element.getElements().size();
        return !enabled && 1 == size;
    }

    /**
     * Fills the map with the attributes of the algorithm whose strategy is
     * the one in the FIX message.
     * 
     * @return true if such an algorithm was found
     */
    public boolean fillAttributes(final AlgoAttributeMap algoAttributeMap,
                                  final FixMessage fixMessage)
    {
        // Any Throwable, checked or not, is passed on unchanged through rethrow, so callers see
        // the original exception rather than a wrapper.
        try
        {
            boolean isAlgorithmApplicable = false;
            final boolean disabled = AlgoGenericMap.isDisabled();
            
            // Algorithms are visited in the map's iteration order, and the first one that matches
            // ends the loop.
            for (final Iterator<Algorithm> iterator = getAlgorithmsMap().valueIterator(); 
                iterator.hasNext();)
            {
                final Algorithm anAlgorithmsMap = iterator.next();
                final AlgoAttribute algoAttribute = anAlgorithmsMap.getStrategySelector();
                // With the flag disabled this branch is taken only for an algorithm lacking a
                // usable strategy selector; it is warned about, the exchange's XML is logged and
                // the algorithm is skipped. With the flag set every algorithm enters here, and a
                // successful XML log ends the loop with false.
                if (!disabled || null == algoAttribute
                    || AppUtils.isUndefined(algoAttribute.getFixTag()))
                {
                    if (disabled)
                    {
                        AppUtils.warn("algorithm " + anAlgorithmsMap.getAlgoName() +
                            " does not have strategy selector attrib:" + algoAttribute + 
                            "\nAlgoMap:" + getAlgorithmsMap());
                    }
                    // A failure while building or logging the XML is swallowed, so it cannot abort
                    // attribute filling.
                    boolean logged = false;
                    try
                    {
                        final String xmlAlgoExchange = XmlGenerator.getXml(this, XmlGenerator.NEW_HEADER);
                        LOG.info("XML={}", xmlAlgoExchange);
                        logged = true;
                    }
                    catch (final Exception e)
                    {
                        // while the map flag is enabled the algorithm is still processed below
                    }
                    if (disabled)
                    {
                        continue;
                    }
                    if (logged)
                    {
                        break;
                    }
                }
                
                // A null message cannot be searched, so with the flag disabled every algorithm is
                // skipped with a warning and the method returns false.
                if (disabled && fixMessage == null)
                {
                    AppUtils.warn("Unable to restore algo for empty map:" + algoAttribute);
                    continue;
                }
                
                // The strategy value is read under the selector's own FIX tag; e.g. a message
                // holding Alpha under that tag selects only the algorithm named Alpha.
                final String strategy = fixMessage.getString(algoAttribute.getFixTag());// try to get the strategy from the fix message
                
                if (disabled && !AppUtils.isEqual(anAlgorithmsMap.getAlgoName(), strategy))
                {
                    continue;
                }
                
                // found the same algorithm as the one saved in the order
                for (final Iterator<AlgoAttribute> iterator2 = anAlgorithmsMap.getAttributeMap().valueIterator();
                    iterator2.hasNext();)
                {
                    // Attributes are cloned before a value is set, so the algorithm's own
                    // definitions stay unchanged and each filled map gets its own objects.
                    final AlgoAttribute aa = (AlgoAttribute) iterator2.next().clone();
                    final int fix_tag = aa.getFixTag();
                    if (!disabled)
                    {
                        // With the flag set, the result depends only on the lowest bit of the
                        // first attribute's tag; e.g. tag 7 gives true and tag 8 gives false.
                        return (fix_tag & 1) != 0;
                    }
                    // A tag of -1 marks an attribute with no FIX tag of its own; it is added with
                    // a null value instead of being read from the message.
                    final String stringValue = 
                        (fix_tag != -1) ? fixMessage.getString(fix_tag) : null;
                    aa.setValue(stringValue);
                    algoAttributeMap.add(aa);
                }
                
                // These two lists are read as parallel name and value lists: entry i of the first
                // names a parameter and entry i of the second is its value.
                final ArString algoTagsList = fixMessage.getStringList(5958);
                final ArString algoValuesList = fixMessage.getStringList(5960);
                if (!disabled)
                {
                    break;
                }
                // process the parameters listed in the message as well
                if (null != algoTagsList && null != algoValuesList)
                {
                    // Only as many pairs as the shorter list holds are used, so surplus names or
                    // values are ignored; e.g. 3 names and 2 values give 2 pairs.
                    final int listsLength =
                        Math.min(algoTagsList.size(), algoValuesList.size());
                            
                    for (int i = 0; i < listsLength; ++i)
                    {
                        // The lookup is by parameter name; a name the algorithm does not define is
                        // warned about and its value dropped.
                        final AlgoAttribute algoAtrbt = anAlgorithmsMap.getAttributeMap().get(algoTagsList.get(i));
                        if (null != algoAtrbt)
                        {
                            final AlgoAttribute aAtrbt = (AlgoAttribute)algoAtrbt.clone();
                            aAtrbt.setValue(algoValuesList.getString(i));
                            algoAttributeMap.add(aAtrbt);
                        }
                        else
                        {
                            AppUtils.warn("Cannot find the algo param with name:" + algoTagsList.get(i));
                        }
                    }
                }
                
                // Reached only after a strategy match with the flag disabled, so the first
                // matching algorithm wins.
                isAlgorithmApplicable = true;
                break;
            } // end for loop
            
            return isAlgorithmApplicable;
        }
        catch (final Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    /**
     * Passes the legal strings and the common attribute content to the
     * algorithms.
     * 
     * @throws AlgoExchangeException
     */
    public void postCreate() throws AlgoExchangeException
    {
        final boolean disabled = AlgoGenericMap.isDisabled();
        // With the flag disabled every algorithm is handed this exchange's legal strings map and
        // common content; with the flag set only the first algorithm in iteration order is.
        for (Iterator<Algorithm> iterator = getAlgorithmsMap().valueIterator();
            iterator.hasNext();)
        {
            Algorithm algo = iterator.next();
            algo.setLegalStrings(m_algoLegalStringsMap);
            algo.setCommonContent(getCommonAlgoAttributeContent());
            
            if (!disabled)
            {
                break;
            }
        }
    }

    /**
     * Returns a clone with copies of its maps.
     */
    @Override
    public AlgoExchange copy()
    {
        AlgoExchange algoExchange = null;
        try
        {
            // clone() is shallow, so the name, descriptions, boolean options and order ticket
            // container stay shared with the original; only the three maps are replaced by new
            // maps from CollectionUtils.copyOf.
            algoExchange = (AlgoExchange)clone();
            algoExchange.m_algorithmsMap = 
                CollectionUtils.copyOf(m_algorithmsMap, AlgorithmsMap::new);
                
            algoExchange.m_commonAlgoAttributeContent =
                CollectionUtils.copyOf(m_commonAlgoAttributeContent,
                    AlgoAttributeContentHolderMap::new);
                
            algoExchange.m_algoLegalStringsMap =
                CollectionUtils.copyOf(m_algoLegalStringsMap, AlgoLegalStringsMap::new);
            
        }
        catch (CloneNotSupportedException e)
        {
            // Cannot normally happen since the class implements Cloneable; if it did, null would
            // be returned.
            LOG.error("Clone failed for unknown reason", e);
        }
        return algoExchange;
    }

    @Override
	public String toString()
	{
		return m_name;
	}

	@Override
	public Object getKey()
	{
		return getKey2();
	}

    /**
     * Rethrows the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T
    {
        // The cast is unchecked, so the throwable leaves unchanged while T is inferred as
        // RuntimeException at the call site. The method never returns; callers write throw
        // rethrow(...) only so the compiler sees the path end.
        throw (T) thrown;
    }
}
