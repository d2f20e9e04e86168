/*
 * Answers the risk navigator's questions about the user and the session, and keeps its analytics
 * settings in memory for the adapter's lifetime. Account answers read the session on each call.
 * The report slots, active report, hedge column, combo display, cloned-portfolio choice and beta
 * method are plain fields with no persistence here. Questions about user kinds, multi-cleared
 * accounts and partitions get fixed answers of false.
 */
package app;

import com.ib.jolt.ref.contract.Contract.AssetType;
import com.ib.risknav.beta.CalculationMethod;

import java.util.EnumMap;
import java.util.Map;
import java.util.TreeSet;

import calvarel.JConQueryToolAdapterIf;

import jalvatra.api.AccountITF;

import jclient.ClientSession;
import jclient.MarketData;

/**
 * The risk navigator's view of the session: the accounts, the user's kind, the analytics report
 * slots and the labels.
 */
public class JConQueryToolAdapter implements JConQueryToolAdapterIf {
    private final ClientSession m_session;
    /**
     * Four report slots: report1 to report4 use indices 0 to 3, and each slot stays null until it
     * is set.
     */
    private final String[] m_reports = new String[4];
    /**
     * The active report number starts at 1 and is stored as given, with no range check.
     */
    private int m_actualReport = 1;
    private boolean m_hedgeColumn;
    private boolean m_displayMyCombos;
    private int m_clonedRealPf = CLONED_REAL_PF_NONE;
    /**
     * The beta calculation starts as DAILY; no setter is shown here.
     */
    private CalculationMethod m_betaCalculation = CalculationMethod.DAILY;

    public JConQueryToolAdapter(ClientSession session) {
        m_session = session;
    }

    @Override
    public AccountITF getCurrentAccount() {
        String account = m_session.getAccountId();
        // The lambda captures the id read at this moment, so the returned account keeps that id
        // even if the session switches later. No current account gives null.
        return account == null ? null : () -> account;
    }

    @Override
    public String getLogonAccount() {
        // Returns the first of the session's accounts, or null when the list is empty.
        return m_session.accounts().isEmpty() ? null : m_session.accounts().get(0);
    }

    @Override
    public String getAccountAlias(String accountID, String defaultAlias) {
        // A known account is its own alias and an unknown one gets the caller's default: with
        // accounts U1 and U2, a request for U3 returns defaultAlias.
        return m_session.accounts().contains(accountID) ? accountID : defaultAlias;
    }

    @Override
    public String analyticsSettingReport1() {
        return m_reports[0];
    }

    @Override
    public String analyticsSettingReport2() {
        return m_reports[1];
    }

    @Override
    public String analyticsSettingReport3() {
        return m_reports[2];
    }

    @Override
    public String analyticsSettingReport4() {
        return m_reports[3];
    }

    @Override
    public int analyticsSettingActualReport() {
        return m_actualReport;
    }

    @Override
    public CalculationMethod analyticsSettingBetaCalculationParams() {
        return m_betaCalculation;
    }

    @Override
    public void analyticsSettingReport1(String report1) {
        m_reports[0] = report1;
    }

    @Override
    public void analyticsSettingReport2(String report2) {
        m_reports[1] = report2;
    }

    @Override
    public void analyticsSettingReport3(String report3) {
        m_reports[2] = report3;
    }

    @Override
    public void analyticsSettingReport4(String report4) {
        m_reports[3] = report4;
    }

    @Override
    public void analyticsSettingActualReport(int why) {
        m_actualReport = why;
    }

    @Override
    public void displayMyCombos(boolean displayMyCombos) {
        m_displayMyCombos = displayMyCombos;
    }

    @Override
    public void analyticsSettingHedgeColumn(boolean why) {
        m_hedgeColumn = why;
    }

    @Override
    public boolean analyticsSettingHedgeColumn() {
        return m_hedgeColumn;
    }

    @Override
    public int clonedRealPf() {
        return m_clonedRealPf;
    }

    @Override
    public void clonedRealPf(int clonedRealPf) {
        m_clonedRealPf = clonedRealPf;
    }

    @Override
    public boolean isMultiClearedAccount() {
        return false;
    }

    @Override
    public boolean hasMultipleAccts() {
        // The only user-kind answer that reads the session; the other kind checks here return
        // false.
        return m_session.isMultiAccount();
    }

    @Override
    public boolean isIBIS() {
        return false;
    }

    @Override
    public boolean isIBAffiliate() {
        return false;
    }

    @Override
    public boolean isBobUser() {
        return false;
    }

    @Override
    public boolean isDemoUser() {
        return false;
    }

    @Override
    public boolean isSimulatedTrading() {
        return false;
    }

    @Override
    public boolean hasPartitions() {
        return false;
    }

    @Override
    public boolean displayMyCombos() {
        return m_displayMyCombos;
    }

    /** The base currency and the currencies of the session's contracts. */
    @Override
    public String[] getAvailableUserCurrencies() {
        // The TreeSet drops duplicates and sorts by code. USD is always present, and null or empty
        // currencies are skipped, so contracts in EUR, USD and EUR give EUR and USD.
        TreeSet<String> currencies = new TreeSet<>();
        currencies.add("USD");
        for (MarketData data : m_session.contracts()) {
            if (data.getCurrency() != null && !data.getCurrency().isEmpty()) {
                currencies.add(data.getCurrency());
            }
        }
        return currencies.toArray(new String[0]);
    }

    @Override
    public Map<AssetType, Integer> getDefaultOrderSizes() {
        Map<AssetType, Integer> sizes = new EnumMap<>(AssetType.class);
        for (AssetType type : AssetType.values()) {
            // Every asset type gets an entry: stocks and funds default to 100, and all other types
            // default to 1.
            sizes.put(type, type == AssetType.STK || type == AssetType.FUND ? 100 : 1);
        }
        return sizes;
    }

    @Override
    public String getLabel(int i) {
        // The key is built from the number, so 7 looks up Label_7.
        return ji18n.Language.get("Label_" + i);
    }

    @Override
    public void getLabelAsynchronously(int labelKey, LabelRetrieverIf labelCB) {
        // The callback runs on the caller's thread before this method returns.
        labelCB.getLabel(getLabel(labelKey));
    }
}
