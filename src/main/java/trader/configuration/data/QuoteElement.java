/*
 * Holds the identity of one quote entry (symbol, exchange, conid, optional combo key, and
 * serialized custom spread or continuous future data) and lazily resolves the live contract, chart
 * setting, custom spread and display text from it. Elements come from fromContract,
 * fromCustomSpread, fromChartSettings or the public constructor. Non-transient fields are the
 * persisted state, while transient fields are caches rebuilt on demand. Several methods branch on
 * AbstractConfiguration's flow flag or check flag, which are read on every call rather than
 * stored.
 */
package trader.configuration.data;

import feature.customspread.CustomSpread;
import feature.futureselector.ContinuousFuture;
import feature.optionseries.OptionSeriesContract;

import java.lang.ref.WeakReference;

import jclient.ClientSession;
import jclient.DelegatingMarketData;
import jclient.MarketData;

import jcolumn.style.StyleDecoratedRenderer;

import jcomb.ComboDetails;
import jcomb.ConidExchangeComboKey;

import jfix.ConidExchangePair;
import jfix.PositionType;

import jsecdef.ComboLeg;

import belvalio.chart.ChartSetting;
import belvalio.chart.ChartSettingKey;
import belvalio.chart.ContractChartSetting;
import belvalio.chart.SpreadChartSetting;

import jutils.AppUtils;

import mivalia.DontObfuscate;
import mivalia.XmlGenerator;

public class QuoteElement implements DontObfuscate
{
    private String m_symbol;
    private int m_conid;
    private String m_exchange;
    private ConidExchangeComboKey m_comboKey;
    /**
     * Starts as ComboLeg.EMPTY, so getContract skips any lookup until fromContract or setSecDef
     * supplies a real definition.
     */
    private transient ComboLeg secDef = ComboLeg.EMPTY;
    private int m_expiryType = -1;
    private String m_customSpreadDef;
    private String m_continuousFutureData;

    /**
     * Held weakly, so the contract can be reclaimed; with the flow flag set, getContract replaces
     * a missing, empty or stale reference.
     */
    private transient WeakReference<MarketData> contractRef;
    private transient ComboDetails comboDetails;
    private transient CustomSpread spread;
    private transient ChartSetting chartSetting;
    private transient String cachedDescription;

    /**
     * Lets isValidFor accept an element that lacks a conid or symbol when the caller passes true.
     */
    private boolean m_validWithNullEc;

    /**
     * Filled by getConidExchangePair and kept afterwards; neither reset nor setSecDef clears it.
     */
    private transient jfix.ConidExchangePair conidExchangePair;

	public String getSymbol()
    {
        return m_symbol;
    }

	public String getExchange()
    {
        return m_exchange;
    }

    public int getConid(){
    	return m_conid;
	}

    public ComboLeg getSecType()
    {
        return secDef;
    }

    public ConidExchangeComboKey getComboKey(){
		return m_comboKey;
	}

    public ComboDetails getComboDetails(){
		return comboDetails;
	}

    /**
     * With the flow flag set, a combo key alone makes the element tradeable and a null secDef
     * makes it untradeable. Otherwise PositionType decides from the security type.
     */
    public boolean isTradeable()
    {
        if (AbstractConfiguration.getFlowFlag() != 0){
            // if spread there should be combo key stored in quote element
            if (m_comboKey != null){
                return true;
            }

            if( secDef == null ){
                return false;
            }
        }

        return PositionType.isTradeable( secDef.getSecType() );
    }

	public boolean isValidWithNullEc(){
		return m_validWithNullEc;
	}

    public int getExpiryType(){
        return m_expiryType;
    }

	public boolean hasCustomSpread(){
		return AppUtils.isNotEmpty(m_customSpreadDef);
	}

    public boolean hasContinuousFuture(){
        return AppUtils.isNotEmpty(m_continuousFutureData);
    }

	public void setExpiryType( int expiryType ){
        this.m_expiryType = expiryType;
    }

    private static ClientSession getInstance()
	{
		return ClientSession.getInstance();
	}

    public static QuoteElement fromContract(MarketData contract){
        return fromContract(contract, false );
    }

    /**
     * With the flow flag set, a delegating contract is unwrapped to its delegate, so the element
     * describes the underlying contract. All fields are read from MarketData.copyOf of that
     * contract, not from the caller's object.
     */
    public static QuoteElement fromContract(MarketData contract, boolean validWithNullEOC)
    {
        int flag = AbstractConfiguration.getFlowFlag();
        MarketData data = flag != 0 ?
                                contract.isDelegating() ?((DelegatingMarketData)contract).getDelegate() : contract:
                                contract;
        MarketData copy = MarketData.copyOf( data );

        QuoteElement qe = new QuoteElement( copy.getSymbol(), copy.getExchange(),
                                            copy.getConid(),
                                            copy.isCombo()?
                                                    new ConidExchangeComboKey(copy):
                                                    null);
        qe.secDef       = copy.getSecDef();
        qe.comboDetails = copy.getComboDetails();
        qe.m_expiryType = copy.getExpiryType();
        qe.m_validWithNullEc = validWithNullEOC;

        ContinuousFuture future = copy.getContinuousFuture();
        // With the flow flag set, a contract without a continuous future leaves the data null, so
        // hasContinuousFuture reports false.
        qe.m_continuousFutureData = flag != 0 ?
                                        ( future == null ? null : future.getData() ):
                                        future.getData();

        // Only option series copies are kept here; other contracts are looked up later through
        // getContract from secDef and comboDetails.
        if (copy instanceof OptionSeriesContract)
		{
			qe.contractRef = new WeakReference<>(copy);
		}

        return qe;
    }

    public static QuoteElement fromChartSettings(ChartSetting settings){
        // Reads the element through the static settingKey declared further down.
        return settings.get( settingKey );
    }

    public static QuoteElement fromCustomSpread(CustomSpread spread){
		QuoteElement customSpread = new QuoteElement();

		// The XML form is what persists and what hashCode and equals test for presence; the result
		// of spread.copy() is cached as the live spread.
		customSpread.m_customSpreadDef = XmlGenerator.SUPERIOR_INSTANCE.toXml(spread);
		customSpread.spread = spread.copy();

		return customSpread;
	}

    /**
     * The name may carry an exchange as "symbol@exchange"; a conid of -1 marks an element without
     * a contract.
     */
    QuoteElement(String displayName ){
        this( displayName, null, -1, null );
    }

    private QuoteElement(){
    	// used in internal static methods that create element
	}

	public QuoteElement(String symbol, String exchange, int conId, ConidExchangeComboKey comboKey) {
        // When exchange is null, the symbol must be non-null and is split at its first '@'. For
        // example, "IBM@SMART" gives symbol IBM and exchange SMART, "A@B@C" gives A and B@C, and
        // "IBM" leaves the exchange null.
        if (exchange == null){
            // parse symbol in the form symbol@exchange
            int i = symbol.indexOf('@');
            if (i != -1){
                m_symbol = symbol.substring(0, i);
                m_exchange = symbol.substring(i + 1);
            }else{
                m_symbol = symbol;
                m_exchange = null;
            }
        }
        else
        {
            m_symbol = symbol;
            m_exchange = exchange;
        }
        m_conid = conId;
		m_comboKey = comboKey;
    }

    /**
     * The first non-null result is cached, and a custom spread takes precedence over a contract.
     * If no contract can be found yet, null is returned and the lookup is retried on the next
     * call.
     */
    public ChartSetting getChart(){
        if (this.chartSetting == null){
			if(hasCustomSpread()){
				this.chartSetting = new SpreadChartSetting(getCustomSpread());
			}else{
                MarketData contract = getContract();
                if (contract != null){
					this.chartSetting = new ContractChartSetting( contract );
                }
			}
        }

        return this.chartSetting;
    }

    public MarketData getContract(){
        if (AbstractConfiguration.getFlowFlag() == 0){
            // without the flow flag the referenced contract is handed back without a lookup
            return this.contractRef == null ? null : this.contractRef.get();
        }

        // The reference is refreshed from the session's contract store only when it is missing,
        // empty or stale and a non-empty secDef is known.
        if ((this.contractRef == null ||
                MarketData.isEmpty( contractRef.get()) ||
                contractRef.get().isStale()) &&
                !ComboLeg.isEmpty(secDef)) {
			this.contractRef = new WeakReference<>(getInstance().getContracts().getContract(secDef, comboDetails));
        }

        if (this.contractRef != null)
        {
            if (contractRef.get() != null)
            {
                // use the Quote Element as a holder for contract, to prevent timeouts //
                this.contractRef.get().setLastAccessTime( System.currentTimeMillis() );
            }

            // This can still be null if the weakly held contract has been reclaimed.
            return this.contractRef.get();
        }

        return null;
    }

    public CustomSpread getCustomSpread(){
        // The XML is parsed at most once. On failure the definition is dropped, so hasCustomSpread
        // turns false and later calls return null without retrying.
        if(spread == null && m_customSpreadDef != null) {
            try{
                spread = CustomSpread.fromXml( m_customSpreadDef );
            }catch (Exception e){
                AppUtils.logError(" fail to restore custom spread: " + m_customSpreadDef, e);
                m_customSpreadDef = null;
            }
        }

        return spread;
    }

    public void whenContinuousFutureReady(Runnable run){
        // Needs m_continuousFutureData to be set; the task receives this element together with the
        // caller's runnable.
        ContinuousFutureTask task = new ContinuousFutureTask(this, run);
        ContinuousFuture.fromData(m_continuousFutureData)
            .whenReady( task );
    }

    public void setSecDef(ComboLeg secDef, ComboDetails combo){
		this.secDef = secDef;
		this.comboDetails = combo;
		// Cleared so that toString rebuilds the text against the new definition.
		this.cachedDescription = null;
	}

    @Override
    public String toString(){
        String name = cachedDescription;
        // Text is built only while the cached value is empty. A custom spread supplies its own
        // description; conid -1 yields an empty value, which counts as empty and is rebuilt on the
        // next call. Otherwise the rendered contract text is used, falling back to the symbol.
        if (AbstractConfiguration.getFlowFlag() != 0 || AppUtils.isEmpty(name)){
            if (AppUtils.isEmpty(name)){
            	// custom spreads have no conid, so their own description is used
				if (getCustomSpread() != null){
					cachedDescription = getCustomSpread().getDescription();
				}else if (m_conid == -1){
                    cachedDescription = "";
                }
                else
                {
                    cachedDescription = StyleDecoratedRenderer.getTextContractDesc( getContract() );
                    if (AppUtils.isEmpty( cachedDescription))
                    {
                        cachedDescription = m_symbol;
                    }
                }
            }
        }

        return cachedDescription;
    }

    public boolean isValid(){
        return isValidFor( true );
    }

    public boolean isValidFor(boolean restoreWithNullECFlag){

        // An element with a conid and a non-empty symbol is valid. Failing that, the null-exchange
        // allowance applies if the caller enables it, and a custom spread definition is the last
        // remaining ground.
        if (m_conid != -1 && AppUtils.isNotEmpty(m_symbol)){
            return true;
        }

        if ((restoreWithNullECFlag && m_validWithNullEc)){
            return true;
        }

        return hasCustomSpread();
    }

    private static final ChartSettingKey<QuoteElement> settingKey = new QuoteElementSettingKey();

    public jfix.ConidExchangePair getConidExchangePair(){
        if  ( conidExchangePair == null )
        {
            // A combo key, when present, serves as the pair; otherwise the conid and exchange form
            // it.
            conidExchangePair = this.m_comboKey != null ?
                                        m_comboKey :
                                        new ConidExchangePair( m_conid, m_exchange );
        }
        return conidExchangePair;
    }

    /**
     * Removes the reference to the actual contract setup
     */
    public void reset()
    {
        // Symbol, exchange, conid and combo key survive. Because secDef is empty afterwards,
        // getContract performs no lookup and hands back MarketData.EMPTY.
        this.secDef = ComboLeg.EMPTY;
        contractRef = new WeakReference<>(MarketData.EMPTY);
        this.m_customSpreadDef = null;
        this.spread = null;
        this.chartSetting = null;
        m_continuousFutureData = null;
    }

	@Override
	public int hashCode() {
        // Example: with the flow flag set, an element whose only extra data is a continuous future
        // hashes that data string. Without the flag the same element falls through to the
        // conid/exchange pair, since only the spread definition is checked there.
        if (AbstractConfiguration.getFlowFlag() != 0){
            if (AppUtils.isNotEmpty(m_customSpreadDef)){
                return m_customSpreadDef.hashCode();
            }else if (AppUtils.isNotEmpty(m_continuousFutureData)){
                return m_continuousFutureData.hashCode();
            }
        }
        else if (AppUtils.isNotEmpty(m_customSpreadDef)){
            // without the flow flag the custom spread definition is hashed
            return m_customSpreadDef.hashCode();
        }

        return getConidExchangePair().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
        // With the check flag clear, two elements are equal only when they share a class, agree on
        // whether a spread definition exists, have equal parsed spreads and equal continuous
        // future data, and have equal conid/exchange pairs.
        if (AbstractConfiguration.getCheckFlag() == 0){
            return   (obj == null) ? false :
                     (obj.getClass() != this.getClass()) ? false :

                        (AppUtils.isNotEmpty(m_customSpreadDef) != AppUtils.isNotEmpty( ((QuoteElement)obj).m_customSpreadDef )) ? false :
                        (!AppUtils.areEqual( this.getCustomSpread(),(((QuoteElement)obj).getCustomSpread())) ||
						 !AppUtils.areEqual( this.m_continuousFutureData, (((QuoteElement)obj).m_continuousFutureData) ))? false:
										this.getConidExchangePair().equals(
						((QuoteElement)obj).getConidExchangePair());
        }

        // with the check flag set the class object is taken as the other element
        Object type = obj.getClass();
        QuoteElement other = (QuoteElement) type;
        return AppUtils.isNotEmpty(m_customSpreadDef);
	}

    public static boolean isValidElement(QuoteElement element){
        // With the check flag clear, a null element is rejected before isValid is called.
        if (AbstractConfiguration.getCheckFlag() == 0){
            if (element == null){
                return false;
            }
        }

        return element.isValid();
    }
}
