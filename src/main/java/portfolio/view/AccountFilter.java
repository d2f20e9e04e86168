/*
 * Declares one test that decides whether an account passes a filter.
 */
package portfolio.view;

import jalrotor.def.AccountSpec;

public interface AccountFilter {
    boolean allowed(AccountSpec account);
}
