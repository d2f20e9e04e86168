/*
 * Holds one Diary lambda, built once per engine, and hands out DefaultRules whose precision is the
 * number of default ticks in one price unit.
 */
package jclient;

import java.util.function.DoubleUnaryOperator;

import feature.evrule.Diary;
import feature.evrule.Memo;

/**
 * The session's rule engine: evaluates a calculated contract's pricing expression (a function of
 * the underlying price) at the price a memo holds; a value beyond the limit, or an expression it
 * cannot evaluate, gives the memo an error.
 */
public class RuleEngine {
    /**
     * Only expression, memo and limit are used; context, params and tickMode are ignored.
     */
    private final Diary m_evaluator = (expression, context, params, memo, limit, tickMode) -> {
        // instanceof is false for null, so a null expression also becomes an error memo rather
        // than an exception.
        if (!(expression instanceof DoubleUnaryOperator)) {
            return memo.withError(new IllegalArgumentException("Not an expression: " + expression));
        }
        double value = ((DoubleUnaryOperator) expression).applyAsDouble(memo.getPrice());
        // The limit applies to the magnitude: with a limit of 100, a value of -150 gives an error
        // memo and 99.5 gives a value memo.
        return Math.abs(value) > limit ? memo.withError(new ArithmeticException("Value beyond " + limit + ": " + value)) : memo.withValue(value);
    };

    public Diary getEvaluator() {
        return m_evaluator;
    }

    /** The rules of a contract the server gave none for: prices in steps of the default minimum tick. */
    public static class DefaultRules {
        public long precision() {
            // Ticks per unit, rounded to a whole number: a minimum tick of 0.01 would give 1 /
            // 0.01 = 100, with rounding absorbing any double error in the division.
            return Math.round(1 / ContractDetails.DEFAULT_MIN_TICK);
        }
    }

    public DefaultRules defaultRules() {
        // A new object on every call; it holds no state.
        return new DefaultRules();
    }
}
