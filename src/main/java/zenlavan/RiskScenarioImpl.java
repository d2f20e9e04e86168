/*
 * Represents one risk scenario: a scenario id and type fixed at construction, plus extended
 * attributes from the default scenario descriptor set that callers fill in later by name. toString
 * renders the id, the type and every attribute.
 */
package zenlavan;

import com.ib.jolt.util.DontObfuscate;

import jalvatra.api.EADSeqSet;
import jalvatra.api.ExtendedAttributeDescriptor;
import jalvatra.api.RiskScenarioDescriptors;
import jalvatra.api.RiskScenarioITF;
import jalvatra.api.ScenarioType;
import jalvatra.refimpl.ExtAttrSeqMapImplBase;

/**
 * A "base" implementation of {@link RiskScenarioITF}.
 */
@DontObfuscate
public class RiskScenarioImpl
   extends ExtAttrSeqMapImplBase 
   implements RiskScenarioITF
{

   /**
    * Both identity fields are final; only the extended attributes change after construction.
    */
   private final int              scenarioId;
   private final ScenarioType     scenarioType;

   public RiskScenarioImpl(int scenarioId, ScenarioType scenarioType) {
      // Every scenario starts with the same default descriptor set, so all scenarios accept the
      // same attribute names.
      super(new EADSeqSet(RiskScenarioDescriptors.DEFAULT_SCENARIO_EAD));
      this.scenarioId = scenarioId;
      this.scenarioType = scenarioType;
   }

   /**
    * @see jalvatra.api.RiskScenarioITF#getScenarioId()
    */
   @Override
   public int getScenarioId() {
      return scenarioId;
   }

   /**
    * @see jalvatra.api.RiskScenarioITF#getScenarioType()
    */
   @Override
   public ScenarioType getScenarioType() {
      return scenarioType;
   }

   /**
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString() {
      // For id 7 the output begins "zenlavan.RiskScenarioImpl[7/", then the type, then one
      // "NAME=value;" per attribute, then "]".
      StringBuffer sb = new StringBuffer();
      sb.append(this.getClass().getName());
      sb.append("[");
      sb.append(scenarioId);
      sb.append("/");
      sb.append(scenarioType);
      sb.append(";");
      EADSeqSet eads = getEADSeqSet();
      int numEAD = getNumEAD();
      // Descriptor and value are fetched by the same index i, which keeps each name paired with
      // its own value.
      for (int i = 0; i < numEAD; i++) {
         ExtendedAttributeDescriptor<?> ead = eads.getEADByIndex(i);
         sb.append(ead.getName());
         sb.append("=");
         // An unset attribute is appended as the text "null".
         sb.append(getExtendedAttributeByIndex(i));
         sb.append(";");
      }
      sb.append("]");
      return sb.toString();
   }
   
}
