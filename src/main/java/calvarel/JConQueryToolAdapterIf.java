/*
 * Declares what RiskNav asks of its host about the current account and its saved analytics
 * settings. Settings come as overloaded pairs: a method with no argument reads a value, and the
 * same name with one argument sets it. Labels can be fetched directly by an int key, or later
 * through a callback interface.
 */
package calvarel;

import com.ib.jolt.ref.contract.Contract.AssetType;
import com.ib.jolt.util.DontObfuscate;
import com.ib.risknav.beta.CalculationMethod;

import java.util.Map;

import jalvatra.api.AccountITF;

/**
 * Adapter giving RiskNav access to account information and analytics settings.
 */
@DontObfuscate
public interface JConQueryToolAdapterIf
{
	/**
	 * Int codes 0 to 5; clonedRealPf takes and returns a plain int, so nothing in this interface
	 * ties its value to these names.
	 */
	public static final int CLONED_REAL_PF_NONE = 0;
	public static final int CLONED_REAL_PF_ALL = 1;
	public static final int CLONED_REAL_PF_TOTAL = 2;
	public static final int CLONED_REAL_PF_IB = 3;
	public static final int CLONED_REAL_PF_AWAY = 4;
	public static final int CLONED_REAL_PF_DVP = 5;
	
	public AccountITF getCurrentAccount();
	public String getLogonAccount();
	public String getAccountAlias(String accountID, String defaultAlias);

	public String analyticsSettingReport1();
	public String analyticsSettingReport2();
	public String analyticsSettingReport3();
	public String analyticsSettingReport4();
	public int analyticsSettingActualReport();
	public CalculationMethod analyticsSettingBetaCalculationParams();
	
	/**
	 * Setters matching the four report getters above, one for each report slot.
	 */
	public void analyticsSettingReport1(String report1);
	public void analyticsSettingReport2(String report2);
	public void analyticsSettingReport3(String report3);
	public void analyticsSettingReport4(String report4);
	public void analyticsSettingActualReport(int why);
	
	public void displayMyCombos(boolean displayMyCombos);
	public void analyticsSettingHedgeColumn(boolean why);
	public boolean analyticsSettingHedgeColumn();

	public int clonedRealPf();
	public void clonedRealPf(int clonedRealPf);

	
	public boolean isMultiClearedAccount();
	public boolean hasMultipleAccts();
	public boolean isIBIS();
	public boolean isIBAffiliate();

	public boolean isBobUser();
	public boolean isDemoUser();

	public boolean isSimulatedTrading();

	public boolean hasPartitions();
	public boolean displayMyCombos();

	public String[] getAvailableUserCurrencies();
	public Map<AssetType, Integer> getDefaultOrderSizes();

	/**
	 * Gets label text for the given key.
	 * @param i label key
	 * @return the label text
	 */
	public String getLabel(int i);

	/**
	 * Hands the label text for labelKey to labelCB instead of returning it, so the caller must not
	 * expect it before this call returns.
	 */
	public void getLabelAsynchronously(int labelKey, LabelRetrieverIf labelCB);
	
	public static interface LabelRetrieverIf
	{
		public void getLabel(String sLabel);

	}

}
