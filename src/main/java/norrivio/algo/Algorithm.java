/*
 * Describes one algo for maps keyed by its name. Its parameters sit in an attribute map created
 * with the object. Exchange-wide legal values and shared parameter definitions are attached
 * afterwards through setters.
 */
package norrivio.algo;

import mivalia.DontObfuscate;
import mivalia.ISimpleMapElement;

/**
 * One algo of an exchange: its name, the attribute whose FIX tag carries the algo's name on an
 * order (the strategy selector) and its parameters.
 */
public class Algorithm implements ISimpleMapElement<String>, DontObfuscate {

    private String m_algoName;
    private String m_description;
    private boolean m_hidden;
    private AlgoAttribute m_strategySelector;
    private AlgoAttributeMap m_attributeMap = new AlgoAttributeMap();
    /**
     * Transient, so Java serialization skips it; after deserializing it stays null until
     * setLegalStrings is called again.
     */
    private transient AlgoLegalStringsMap m_legalStrings;
    /**
     * Also transient; the shared definitions return only through setCommonContent.
     */
    private transient AlgoAttributeContentHolderMap m_commonContent;

    /**
     * Leaves name, selector and description null; only the parameter map starts non-null.
     */
    public Algorithm() {
    }

    public Algorithm(String algoName, AlgoAttribute strategySelector) {
        m_algoName = algoName;
        m_strategySelector = strategySelector;
    }

    @Override
    public String getKey() {
        return m_algoName;
    }

    @Override
    public String getName() {
        return m_algoName;
    }

    @Override
    public String getDescription() {
        return m_description;
    }

    public String getAlgoName() {
        return m_algoName;
    }

    public boolean isHidden() {
        return m_hidden;
    }

    public AlgoAttribute getStrategySelector() {
        return m_strategySelector;
    }

    public AlgoAttributeMap getAttributeMap() {
        return m_attributeMap;
    }

    public AlgoLegalStringsMap getLegalStrings() {
        return m_legalStrings;
    }

    public void setLegalStrings(AlgoLegalStringsMap legalStrings) {
        m_legalStrings = legalStrings;
    }

    public AlgoAttributeContentHolderMap getCommonContent() {
        return m_commonContent;
    }

    public void setCommonContent(AlgoAttributeContentHolderMap commonContent) {
        m_commonContent = commonContent;
    }

    @Override
    public String toString() {
        return m_algoName;
    }
}
