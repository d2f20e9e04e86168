/*
 * Holds the settings for orders attached to another order: an auto stop with its stop-limit and
 * trailing parts, a stop-profit trigger, adjusted stop values, an auto limit with its size,
 * target/scale attributes, and four reverse flags. Each field has its own getter and setter, and
 * nothing ties one field to another, so callers set each group themselves. m_version starts at 0
 * and only upgradeVersion changes it, raising it to VERSION after resetting fields that older
 * versions lacked.
 */
package belvalio;

import norrivio.Attributes;

import jclient.PriceType;

import pelbetec.AutoStop;
import pelbetec.order.SizeType;

import mivalia.DontObfuscate;

import trader.order.Unit;

/**
 * A class that represents the order data for 
 * a stop order: offsets for adjusted values
 */
public class AttachedOrderData implements DontObfuscate{
	
    /**
     * The level upgradeVersion writes into m_version; each "m_version < n" block in upgradeVersion
     * covers one step up to this number.
     */
    private static final int VERSION = 2;
    
    
	/**
	 * store the version number so things can be auto upgraded
	 */
	private int m_version = 0;
    
	
	/**
	 * store an auto stop
	 */
	private AutoStop m_autoStop = AutoStop.NONE;
	
	/**
	 * The price type, offset and unit for the auto stop price go together as a group; the same
	 * three-part pattern repeats for the stop limit, stop-profit trigger, adjusted stop and
	 * adjusted stop limit.
	 */
	private PriceType m_autoStopPrice = PriceType.NONE;
	/**
	 * Every double offset and trailing amount here starts at Double.MAX_VALUE, not 0, so an unset
	 * value differs from a real zero offset.
	 */
	private double m_autoStopOffset = Double.MAX_VALUE;
	private Unit m_autoStopOffsetUnit = Unit.DEFAULT;
	
	/**
	 * Stop-limit part of the auto stop, kept apart from the stop price group above so each can use
	 * its own price type and unit.
	 */
	private PriceType m_autoStopLmtPriceType = PriceType.NONE;
	private double m_autoStopLmtOffset = Double.MAX_VALUE;
	private Unit m_autoStopLmtOffsetUnit = Unit.DEFAULT;
	
	/**
	 * Unlike the offsets, the trailing amount has no unit field of its own.
	 */
	private double m_autoTrailingAmt = Double.MAX_VALUE;
	
	//auto stop profit info
	private PriceType m_stopProfitTriggerPriceType = PriceType.NONE;
	/**
	 * Offset for the stop-profit trigger, read together with the price type above and the unit
	 * below.
	 */
	private double m_stopProfitTriggerOffset = Double.MAX_VALUE;
	private Unit m_stopProfitTriggerOffsetUnit = Unit.DEFAULT;
	
	/**
	 * Adjusted stop values are stored apart from the auto stop values; no code here copies or
	 * derives one from the other.
	 */
	private PriceType m_adjustedStopPriceType = PriceType.NONE;
	private double m_adjustedStopPriceOffset = Double.MAX_VALUE;
	private Unit m_adjustedStopPriceOffsetUnit = Unit.DEFAULT;
	
	private PriceType m_adjustedStopLmtPriceType = PriceType.NONE;
	private double m_adjustedStopLmtPriceOffset = Double.MAX_VALUE;
	private Unit m_adjustedStopLmtPriceOffsetUnit = Unit.DEFAULT;
	
	/**
	 * Adjusted trailing amount, which, like the auto trailing amount, has no unit and starts at
	 * Double.MAX_VALUE.
	 */
	private double m_adjustedTrailingAmt = Double.MAX_VALUE;
	
        
        
	
	//store an auto limit order
	private PriceType m_autoLmtPrice = PriceType.NONE;
	private double m_autoLmtOffset = Double.MAX_VALUE;
	private Unit m_autoLmtOffsetUnit = Unit.DEFAULT;
	/**
	 * How many to put on the auto limit order depends on this size type together with
	 * m_autoLmtSize.
	 */
	private SizeType m_autoLmtSizeType = SizeType.DEFAULT;
	/**
	 * Starts at 0; on its own this is not treated as "unset" the way the MAX_VALUE offsets are.
	 */
	private int m_autoLmtSize = 0;
	
	//store a bunch of stuff for target/scale
	private Attributes m_targetScaleAttributes = new Attributes();
	
        
        
        //for backwards compatibility
        private boolean m_reverseStop = true;
        /**
         * All four reverse flags start true, matching what upgradeVersion sets for data below
         * version 1, so a new object and an upgraded old one agree.
         */
        private boolean m_reverseTarget = true;
        private boolean m_reverseScale = true;
        private boolean m_reverseBracket = true;
        
        
	/**
	 * @return whether or not there is support for stops (always true)
	 */
	public boolean isSupported(){
		// Returns true unconditionally; no field is checked.
		return true;
	}
        
	
	public AutoStop getAutoStop(){
		return m_autoStop;
	}
	
	public PriceType getAutoLmtPrice(){
		return m_autoLmtPrice;
	}
	
	public double getAutoLmtOffset(){
		return m_autoLmtOffset;
	}
	
	public Unit getAutoLmtOffsetUnit(){
		return m_autoLmtOffsetUnit;
	}
	
	public PriceType getAutoStopPrice(){
		return m_autoStopPrice;
	}
	
	public double getAutoStopOffset(){
		return m_autoStopOffset;
	}
	
	public Unit getAutoStopOffsetUnit(){
		return m_autoStopOffsetUnit;
	}
	
	public PriceType getAutoStopLmtPriceType(){
		return m_autoStopLmtPriceType;
	}
	
	public double getAutoStopLmtOffset(){
		return m_autoStopLmtOffset;
	}
	
	public Unit getAutoStopLmtOffsetUnit(){
		return m_autoStopLmtOffsetUnit;
	}
	
	public double getAutoTrailingAmt(){
		return m_autoTrailingAmt;
	}
	
	public PriceType getStopProfitTriggerPriceType(){
		return m_stopProfitTriggerPriceType;
	}
	
	public double getStopProfitTriggerOffset(){
		return m_stopProfitTriggerOffset;
	}
	
	public Unit getStopProfitTriggerOffsetUnit(){
		return m_stopProfitTriggerOffsetUnit;
	}
	
	public PriceType getAdjustedStopPriceType(){
		return m_adjustedStopPriceType;
	}
	
	public double getAdjustedStopPriceOffset(){
		return m_adjustedStopPriceOffset;
	}
	
	public Unit getAdjustedStopPriceOffsetUnit(){
		return m_adjustedStopPriceOffsetUnit;
	}
	
	public PriceType getAdjustedStopLmtPriceType(){
		return m_adjustedStopLmtPriceType;
	}
	
	public double getAdjustedStopLmtPriceOffset(){
		return m_adjustedStopLmtPriceOffset;
	}
	
	public Unit getAdjustedStopLmtPriceOffsetUnit(){
		return m_adjustedStopLmtPriceOffsetUnit;
	}
	
	public double getAdjustedTrailingAmt(){
		return m_adjustedTrailingAmt;
	}
	
	/**
	 * Returns the held Attributes object itself, so changes a caller makes to it change this
	 * object's target/scale data.
	 */
	public Attributes getTargetScaleAttributes(){
		return m_targetScaleAttributes;
	}
	
	public int getAutoLmtSize(){
		return m_autoLmtSize;
	}
	
	public SizeType getAutoLmtSizeType(){
		return m_autoLmtSizeType;
	}
	
	
        public boolean getReverseBracket(){
            return m_reverseBracket;
        }
        
        public boolean getReverseScale(){
            return m_reverseScale;
        }
        
        public boolean getReverseTarget(){
            return m_reverseTarget;
        }
        
        public boolean getReverseStop(){
            return m_reverseStop;
        }
        
        
	/**
	 * Setters store the value as given with no checks, so negative, zero or MAX_VALUE offsets all
	 * pass through unchanged.
	 */
	public void setAutoStop(AutoStop autoStopToSet){
		m_autoStop = autoStopToSet;
	}
	
	public void setAutoLmtPrice(PriceType autoLmtPriceToSet){
		m_autoLmtPrice = autoLmtPriceToSet;
	}
	
	public void setAutoLmtOffset(double autoLmtOffsetToSet){
		m_autoLmtOffset = autoLmtOffsetToSet;
	}
	
	public void setAutoLmtOffsetUnit(Unit autoLmtOffsetUnitToSet){
		m_autoLmtOffsetUnit = autoLmtOffsetUnitToSet;
	}
	
	public void setAutoStopPrice(PriceType autoStopPriceToSet){
		m_autoStopPrice = autoStopPriceToSet;
	}
	
	public void setAutoStopOffset(double autoStopOffsetToSet){
		m_autoStopOffset = autoStopOffsetToSet;
	}
	
	public void setAutoStopOffsetUnit(Unit autoStopOffsetUnitToSet){
		m_autoStopOffsetUnit = autoStopOffsetUnitToSet;
	}
	
	public void setAutoStopLmtPriceType(PriceType autoStopLmtPriceToSet){
		m_autoStopLmtPriceType = autoStopLmtPriceToSet;
	}
	
	public void setAutoStopLmtOffset(double autoStopLmtOffsetToSet){
		m_autoStopLmtOffset = autoStopLmtOffsetToSet;
	}
	
	public void setAutoStopLmtOffsetUnit(Unit autoStopLmtOffsetUnitToSet){
		m_autoStopLmtOffsetUnit = autoStopLmtOffsetUnitToSet;
	}
	
	public void setAutoTrailingAmt(double autoTrailingAmtToSet){
		m_autoTrailingAmt = autoTrailingAmtToSet;
	}
	
	public void setStopProfitTriggerPriceType(PriceType stopProfitTriggerPriceToSet){
		m_stopProfitTriggerPriceType = stopProfitTriggerPriceToSet;
	}
	
	public void setStopProfitTriggerOffset(double stopProfitTriggerTypeToSet){
		m_stopProfitTriggerOffset = stopProfitTriggerTypeToSet;
	}
	
	public void setStopProfitTriggerOffsetUnit(Unit stopProfitTriggerUnitToSet){
		m_stopProfitTriggerOffsetUnit = stopProfitTriggerUnitToSet;
	}
	
	public void setAdjustedStopPriceType(PriceType adjustedStopPriceToSet){
		m_adjustedStopPriceType = adjustedStopPriceToSet;
	}
	
	public void setAdjustedStopPriceOffset(double adjustedStopAmountToSet){
		m_adjustedStopPriceOffset = adjustedStopAmountToSet;
	}
	
	public void setAdjustedStopPriceOffsetUnit(Unit adjustedStopUnitToSet){
		m_adjustedStopPriceOffsetUnit = adjustedStopUnitToSet;
	}
	
	public void setAdjustedStopLmtPriceType(PriceType adjustedStopLmtPriceTypeToSet){
		m_adjustedStopLmtPriceType = adjustedStopLmtPriceTypeToSet;
	}
	
	public void setAdjustedStopLmtPriceOffset(double adjustedStopLmtPriceAmountToSet){
		m_adjustedStopLmtPriceOffset = adjustedStopLmtPriceAmountToSet;
	}
	
	public void setAdjustedStopLmtPriceOffsetUnit(Unit adjustedStopLmtPriceUnitToSet){
		m_adjustedStopLmtPriceOffsetUnit = adjustedStopLmtPriceUnitToSet;
	}
	
	
	public void setAdjustedTrailingAmt(double adjustedTralingAmtToSet){
		m_adjustedTrailingAmt = adjustedTralingAmtToSet;
	}
	
	public void setAutoLmtSizeType(SizeType autoLmtStopToSet){
		m_autoLmtSizeType = autoLmtStopToSet;
	}
	
	public void setAutoLmtSize(int autoLmtStopSizeToSet){
		m_autoLmtSize = autoLmtStopSizeToSet;
	}
        
        public void setReverseBracket(boolean toSet){
            m_reverseBracket = toSet;
        }
        
        public void setReverseScale(boolean toSet){
            m_reverseScale = toSet;
        }
        
        public void setReverseTarget(boolean toSet){
            m_reverseTarget = toSet;
        }
        
        public void setReverseStop(boolean toSet){
            m_reverseStop = toSet;
        }
        
        /**
         * @return whether or not we are using the automatic stop feature
         */
        public boolean hasAutoStop(){
            // True for any auto stop setting other than AutoStop.NONE, which is the starting
            // value.
            return getAutoStop() != AutoStop.NONE;
        }
        
	/**
	 * move this up to newer versions
	 */
	public void upgradeVersion(){
		
                //for backwards compatibility only: set all of the reverses to true
                if (m_version < 1){
                    // Data from before version 1 has all four reverse flags forced to true,
                    // whatever was loaded for them.
                    m_reverseStop = true;
                    m_reverseTarget = true;
                    m_reverseScale = true;
                    m_reverseBracket = true;
                }
		
		// Before version 2 the six offset units are reset to Unit.DEFAULT, replacing any loaded
		// unit; the size type and the offsets themselves are left alone.
		if (m_version < 2){
			m_autoLmtOffsetUnit = Unit.DEFAULT;
			m_autoStopOffsetUnit = Unit.DEFAULT;
			m_autoStopLmtOffsetUnit = Unit.DEFAULT;
			m_stopProfitTriggerOffsetUnit = Unit.DEFAULT;
			m_adjustedStopPriceOffsetUnit = Unit.DEFAULT;
			m_adjustedStopLmtPriceOffsetUnit = Unit.DEFAULT;
		}
		// Stamping happens after both blocks, so a version 0 object runs both, a version 1 object
		// runs only the unit reset, and a second call changes nothing because m_version is then 2.
		m_version = VERSION;
	}
}
