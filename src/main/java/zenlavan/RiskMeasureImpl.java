/*
 * Exposes a risk measure whose value is read from the PRICE extended attribute, over a fixed set
 * of attribute descriptors given at construction.
 */
package zenlavan;

import com.ib.jolt.util.DontObfuscate;

import jalvatra.api.EADSeqSetUnmodifiable;
import jalvatra.api.ExtendedAttributeDescriptor;
import jalvatra.api.RiskMeasureITF;
import jalvatra.api.RiskMeasureValue;
import jalvatra.api.ScenarioRiskMeasureDescriptors;
import jalvatra.refimpl.ExtAttrSeqMapImplBase;

/**
 * A "base" implementation of {@link RiskMeasureITF}.
 */
@DontObfuscate
public class RiskMeasureImpl
   extends ExtAttrSeqMapImplBase 
   implements RiskMeasureITF
{
   
   /**
    * Wraps the caller's descriptors in an EADSeqSetUnmodifiable so the supported attributes cannot
    * be changed later.
    */
   public RiskMeasureImpl(ExtendedAttributeDescriptor<?>[] descriptors) {
      super(new EADSeqSetUnmodifiable(descriptors));
   }
   
   /**
    * @see jalvatra.api.RiskMeasureITF#getValue()
    */
   @Override
   public RiskMeasureValue getValue() {
      Double price = getExtendedAttribute(ScenarioRiskMeasureDescriptors.PRICE);
      // An unset PRICE gives a null value rather than a RiskMeasureValue holding null.
      return (price == null) ? null : new RiskMeasureValue(price);
   }
   
   @Override
   public EADSeqSetUnmodifiable getSupportedAttributes() {
      // The cast assumes getEADSeqSet returns the set the constructor handed to the base class.
      return (EADSeqSetUnmodifiable) getEADSeqSet();
   }

}
