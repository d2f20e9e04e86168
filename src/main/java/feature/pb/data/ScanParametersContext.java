/*
 * Extends the scanner's context with the strategy rule content and an optional Namer, passing the
 * scan parameters and filters to the parent with its flag set to true. All fields are final, so a
 * context never changes after construction.
 */
package feature.pb.data;

import feature.pb.ui.StrategyRuleContent;

import scanner.ScanParameterResponse;
import scanner.filter.FilterList;

/**
 * The scan a portfolio builder strategy is built from: the scanner's context (scan parameters and
 * filters) with the strategy rule content it makes, and what names a new template.
 */
public class ScanParametersContext extends scanner.ScanParametersContext {
    /**
     * Every value is null, so hasNamer is false for it.
     */
    public static final ScanParametersContext EMPTY = new ScanParametersContext(null, null, null, null);

    /** Names a template from the rules it holds. */
    public interface Namer {
        String computeName(BacktestingToolTemplate template);
    }

    private final StrategyRuleContent m_content;
    private final Namer m_namer;

    public ScanParametersContext(ScanParameterResponse scanParameters, FilterList filters, StrategyRuleContent content, Namer namer) {
        super(true, scanParameters, filters);
        m_content = content;
        m_namer = namer;
    }

    public StrategyRuleContent getContent() {
        return m_content;
    }

    public boolean hasNamer() {
        // Check this before getNamer, which returns null when no namer was given.
        return m_namer != null;
    }

    public Namer getNamer() {
        return m_namer;
    }
}
