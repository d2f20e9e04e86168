/*
 * A single instance, made eagerly and returned by getSessionContext, holds an extension manager, a
 * table of price format rules and a diagnostics handler. The rule table keys each rule by security
 * type and exchange joined with "@". findRule falls back from the exact exchange to the wildcard
 * exchange and then to DEFAULT.
 */
package jclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jextend.ExtendManager;
import jmarketrules.ContractPriceFormatRule;
import jutils.Diagnostics;

/**
 * The session context of the order tools: the delta-neutral extension handlers, the market rules
 * (price formats by security type and exchange) and the diagnostics, which drop every error.
 */
public class JConQueryTool {
    private static final JConQueryTool INSTANCE = new JConQueryTool();

    /** The price format rules, by security type and exchange; "*" stands for any exchange. */
    public static class MarketRuleTable {
        private final Map<String, ContractPriceFormatRule> m_rules = new ConcurrentHashMap<>();

        public void addRule(String secType, String exchange, ContractPriceFormatRule rule) {
            // A second rule for the same pair replaces the first; passing "*" as the exchange sets
            // the fallback rule for that security type.
            m_rules.put(secType + "@" + exchange, rule);
        }

        /** The exchange's rule, else the security type's rule for any exchange, else the default rule. */
        public ContractPriceFormatRule findRule(String secType, String exchange) {
            // Example: findRule("OPT", "EX1") tries "OPT@EX1", then "OPT@*", then returns
            // ContractPriceFormatRule.DEFAULT, so the answer is never null.
            ContractPriceFormatRule rule = m_rules.get(secType + "@" + exchange);
            if (rule == null) {
                rule = m_rules.get(secType + "@*");
            }
            return rule != null ? rule : ContractPriceFormatRule.DEFAULT;
        }
    }

    private final ExtendManager m_extendManager = new ExtendManager();
    private final MarketRuleTable m_marketRules = new MarketRuleTable();
    /**
     * Built with this instance, which it keeps in its session field.
     */
    private final Diagnostics m_diagnostics = new SilentDiagnostics(this);

    public static JConQueryTool getSessionContext() {
        return INSTANCE;
    }

    public ExtendManager getExtendManager() {
        return m_extendManager;
    }

    public MarketRuleTable getMarketRules() {
        return m_marketRules;
    }

    public Diagnostics getDiagnostics() {
        return m_diagnostics;
    }

    static class SilentDiagnostics extends Diagnostics
         {
        final JConQueryTool session;
        SilentDiagnostics(JConQueryTool session){
            super();
            this.session = session;
        }
        /**
         * Every reported error is dropped, with no logging and no rethrow.
         */
        @Override
        public void handle(Throwable err, boolean highlight) {
        }
    }
}
