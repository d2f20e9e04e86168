/*
 * Builds the query from the request id and, when set, the account. Id 7 with account A1 gives
 * otype=2&query=cmd=MarginModes^reqid=7^acct=A1; a null account drops the ^acct part.
 */
package com.ib.risknav.odm.briefmargin;

import com.ib.odm.CompleteOdmRequest;

/** Asks the risk server for the margin modes, of one account or of the user. */
class MarginModesRequest extends CompleteOdmRequest {
	private final String accountId;

	MarginModesRequest(String accountId) {
		this.accountId = accountId;
	}

	@Override
	public String getQuery() {
		return "otype=2&query=cmd=MarginModes^reqid=" + getId() + (accountId != null ? "^acct=" + accountId : "");
	}
}
