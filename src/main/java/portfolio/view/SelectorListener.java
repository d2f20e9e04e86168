/*
 * Watches selector value changes and notifies the panel only when the changed selector's id equals
 * the view selector's id. The two ids are compared with AppUtils.isEqual.
 */
package portfolio.view;

import feature.selector.SelectorFlags;
import feature.selector.SelectorValue;
import feature.selector.ValueModel;

import jutils.AppUtils;

//**********************************************
//SelectorListener
//**********************************************
class SelectorListener implements ValueModel {
   final PortfolioPanel panel;

   SelectorListener(PortfolioPanel panel) {
       this.panel = panel;
   }

   @Override
   public void valueChanged(SelectorValue value) {
       if (AppUtils.isEqual(value.getKey().getId(), SelectorFlags.VIEW_SELECTOR.getId())) {
           PortfolioPanel.onSelectorChanged(panel);
       }
   }
}
