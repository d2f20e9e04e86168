/*
 * One callback, applyContent, through which a window takes new rule content.
 */
package feature.pb.ui;

/** A strategy window that follows a template and takes its content when the template changes. */
public interface StrategyRuleListener {
    void applyContent(StrategyRuleContent content);
}
