/*
 * Keeps two static, thread-safe sets of account ids that all callers share: the known accounts and
 * the closed ones. addAccount updates both sets, and isValid needs an account to be known and not
 * closed.
 */
package jfix;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The accounts the logged-in user may trade, and which of them are closed.
 */
public class AccountValidator {

    /**
     * Static, so every instance and caller sees the same accounts; nothing here ever removes an
     * entry from the known set.
     */
    private static final Set<String> s_known = ConcurrentHashMap.newKeySet();
    private static final Set<String> s_closed = ConcurrentHashMap.newKeySet();

    public static void addAccount(String account, boolean closed) {
        s_known.add(account);
        // Adding an account again with closed false reopens it, so the latest call wins; a null
        // account throws from the concurrent set.
        if (closed)
            s_closed.add(account);
        else
            s_closed.remove(account);
    }

    public static boolean isKnownAccount(String account) {
        // The null check comes first because a concurrent key set throws on a null lookup.
        return account != null && s_known.contains(account);
    }

    /** Closed accounts are left out of group allocations. */
    public static boolean isExcluded(String account) {
        return isClosed(account);
    }

    public static boolean isClosed(String account) {
        return account != null && s_closed.contains(account);
    }

    /** The known accounts, sorted. */
    public List<String> getAccountIds() {
        // TreeSet sorts in natural order, and the copy is a snapshot, so later additions do not
        // appear in it.
        return new ArrayList<>(new TreeSet<>(s_known));
    }

    public static boolean isValid(String account) {
        // An account added with closed true is known but not valid; an account never added is
        // neither.
        return isKnownAccount(account) && !isClosed(account);
    }
}
