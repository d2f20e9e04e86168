/*
 * Three choices for who the decision maker is, each tied to a ColumnTag whose createRadioButton
 * supplies the radio button for that choice.
 */
package belvalio;

import javax.swing.JRadioButton;

import mivalia.DontObfuscate;

import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;

public enum MIFIDDecisionMakerSetting implements DontObfuscate {
   DECISION_MAKER_OWNER( TagConstants.DECISION_MAKER_OWNER),
   DECISION_MAKER_MYSELF( TagConstants.DECISION_MAKER_MYSELF),
   DESICION_MAKER_FROM_LIST( TagConstants.DECISION_MAKER_FROM_LIST);
   
   /**
    * Set once by the constructor, from the TagConstants entry given for each constant.
    */
   private final ColumnTag m_tag; 
   
   private MIFIDDecisionMakerSetting( ColumnTag tag) {
      m_tag = tag;
   }
   
   public JRadioButton createButton() {
      return m_tag.createRadioButton();
   }

}
