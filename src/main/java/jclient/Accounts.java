/*
 * Exposes the server's account ids as a read-only List backed by the list given at construction.
 * It adds account helpers that all read from the ClientSession: the current account, group checks,
 * close rules, account-data requests and model lookups. Models, Account and Portfolio are inner
 * classes, so each is reached through an Accounts instance. Several accessors are aliases that all
 * lead to currentAccount().
 */
package jclient;

import java.util.AbstractList;
import java.util.List;
import java.util.Set;

import feature.combo.position.ComboPositionSource;

import jalrotor.def.AccountSpec;

import jfix.AccountDefaultEntry;
import jfix.FixMessage;
import jfix.FixTags;


import jutils.AppUtils;

/**
 * The accounts of the session (their ids, in the order the server sent them), with the account
 * the session works in and what closing positions across them takes.
 */
public class Accounts extends AbstractList<String> {
    private final ClientSession m_session;
    /**
     * Not copied, so changes to the list passed in show through get and size.
     */
    private final List<String> m_ids;

    Accounts(ClientSession session, List<String> ids) {
        m_session = session;
        m_ids = ids;
    }

    @Override
    public String get(int index) {
        return m_ids.get(index);
    }

    @Override
    public int size() {
        return m_ids.size();
    }

    public AccountSpec currentAccount() {
        return m_session.getAccountSpec();
    }

    public AccountSpec selectedAccount() {
        return currentAccount();
    }

    public AccountSpec currentSpec() {
        return currentAccount();
    }

    public AccountDefaultEntry defaultEntry() {
        return m_session.getDefaultAccountEntry();
    }

    /** Whether the session's accounts are kept from the user: a session with none. */
    public boolean isSuppressed() {
        // True only when the id list is empty.
        return isEmpty();
    }

    /** Whether the id names the group of all the session's accounts rather than one account. */
    public boolean isGroupId(String id) {
        // The group is rebuilt from the session on each call, so the answer follows the session's
        // current user id and account count; a session of one account has no group, and the answer
        // is then false.
        AccountGroup group = m_session.accountContext().group();
        return group != null && AppUtils.areEqual(group.getName(), id);
    }

    /** Combo positions close together only when they are all of one account. */
    public boolean canClose(List<?> positions) {
        // Entries that are not combos are skipped. The first combo sets the account, and any later
        // combo of another account fails the check: combos in U1, U1, U2 give false, while an
        // empty list, or one without combos, gives true.
        AccountSpec account = null;
        for (Object position : positions) {
            if (!(position instanceof ComboPositionSource)) {
                continue;
            }
            AccountSpec spec = ((ComboPositionSource) position).account();
            if (account != null && !AppUtils.areEqual(account, spec)) {
                return false;
            }
            account = spec;
        }
        return true;
    }

    /** Closing a position of several accounts' clients is confirmed first: the contract is held in one of them. */
    public boolean requiresCloseConfirmation(int conid) {
        // Fewer than two account ids never need confirmation. Otherwise the session's position
        // messages are scanned; a message without CONID reads as conid 0, and one without ACCOUNT
        // reads as an empty id.
        if (size() < 2) {
            return false;
        }
        for (FixMessage position : m_session.getPositionMessages()) {
            if (position.getInt(FixTags.CONID, 0) == conid && contains(position.getString(FixTags.ACCOUNT, ""))) {
                return true;
            }
        }
        return false;
    }

    /** Whether closing asks the user to type the symbol; only where the session aligns accounts. */
    public boolean usesSymbolPrompt() {
        return m_session.needsAligningAccount();
    }

    /** What the user types to confirm a close in the account: its id. */
    public String closingSymbol(AccountSpec account) {
        // A null account yields an empty string instead of failing.
        return account == null ? "" : account.account();
    }

    public AccountSpec getCurrentAccount() {
        return currentAccount();
    }

    public AccountSpec getCurrentAccountSpec() {
        return currentAccount();
    }

    /**
     * Returns this same live list, not a copy.
     */
    public List<String> accountIds() {
        return this;
    }

    public List<String> getAccountIds() {
        return this;
    }

    /** The default entry of each account, by account id. */
    public java.util.Map<String, AccountDefaultEntry> entries() {
        java.util.Map<String, AccountDefaultEntry> entries = new java.util.LinkedHashMap<>();
        for (String id : this) {
            entries.put(id, m_session.getAccountDefaultEntry(id));
        }
        return entries;
    }

    /** The accounts of the group: all of them for "All" or the session's group of all accounts, none for another name. */
    public List<String> getAccountsInGroup(String group) {
        // A match returns this live list; any other name returns an immutable empty list.
        return AccountSpec.AGGREGATE.equals(group) || isGroupId(group) ? this : java.util.Collections.emptyList();
    }

    /**
     * The message type and field tags of the account request; sendRequest puts them beside the
     * FixTags constants.
     */
    static final String ACCOUNT_REQUEST = "AR";
    static final int REQUEST_TEXT = 58;
    static final int REQUEST_TYPE = 6120;
    static final int SEGMENT = 6121;
    static final int MODEL_CODE = 6122;

    /** The type of data an account request asks for when none is named: none, all of the account's data. */
    public String getDefaultType() {
        return "";
    }

    /** Sends the account data request to the server (35=AR). */
    public void sendRequest(jalrotor.AccountRequest request) {
        // A request without an account falls back to the session's account id; each request value
        // goes in under its own tag.
        m_session.sendFix(new FixMessage().put(FixTags.MSG_TYPE, ACCOUNT_REQUEST).put(FixTags.ACCOUNT, request.account() == null ? m_session.getAccountId() : request.account().account())
                .put(ClientSession.REQ_ID, request.requestId()).put(REQUEST_TEXT, request.request()).put(REQUEST_TYPE, request.type())
                .put(SEGMENT, request.segment()).put(MODEL_CODE, request.modelCode()));
    }

    public List<AccountSpec> getAccounts() {
        List<AccountSpec> accounts = new java.util.ArrayList<>();
        for (String id : this) {
            accounts.add(new AccountSpec(id));
        }
        return accounts;
    }

    /** Asks the server for the data of the account. */
    public void requestAccount(String accountId) {
        // Wraps the id in a request of the default type; one argument is the current time in
        // milliseconds as text, so two calls in the same millisecond carry the same value.
        sendRequest(new jalrotor.AccountRequest(new AccountSpec(accountId), accountId, getDefaultType(), 0, "0",
                String.valueOf(System.currentTimeMillis()), 0, ""));
    }

    /** The account models of the session's user. */
    public class Models {
        /**
         * Reads the names from the session's model manager on the calling thread.
         */
        public Set<String> modelsFor(AccountSpec account) {
            return m_session.modelManager().models().names();
        }

        public void requestModels(String account, trader.common.ResultCallback<Set<String>> callback) {
            // The names are read at once on the caller's thread, and the callback runs later on
            // the Swing event thread.
            Set<String> models = modelsFor(null);
            javax.swing.SwingUtilities.invokeLater(() -> callback.execute(models));
        }
    }

    public Models models() {
        return new Models();
    }

    /** The names of accounts and desks: each is named by its id. */
    public static class Directory {
        /**
         * String.valueOf turns a null id into the text "null".
         */
        public String getName(Object id) {
            return String.valueOf(id);
        }
    }

    public Directory getDirectory() {
        return new Directory();
    }

    /** The session's account and its portfolio's currency balances. */
    public class Account {
        public class Portfolio {
            public void updateCurrencyPosition(jalrotor.CurrencyPosition position, jalrotor.PortfolioType type) {
                // Replaces any earlier position of the same currency in that portfolio type's map,
                // then queues a main window refresh on the Swing event thread; without a main
                // window only the map changes.
                type.currencyPositionMap().put(position.getCurrency(), position);
                MainWindow main = ClientSession.getMainWindow();
                if (main != null) {
                    javax.swing.SwingUtilities.invokeLater(main::refresh);
                }
            }
        }

        public Portfolio portfolio() {
            return new Portfolio();
        }
    }

    public Account account() {
        return new Account();
    }
}
