/*
 * Evaluates an expression against a memo with a limit and a tick mode, returning the resulting
 * memo.
 */
package feature.evrule;

import generictick.TickMode;

/**
 * Evaluates a rule expression at the price a memo holds, giving a memo with its value or error.
 */
public interface Diary {

    Memo evaluate(Object expression, Object context, Object params, Memo memo, double limit, TickMode tickMode);
}
