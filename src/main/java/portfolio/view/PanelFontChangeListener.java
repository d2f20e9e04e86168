/*
 * Forwards each font change to PortfolioPanel.applyFont for the panel given at construction, so
 * that panel is updated with the new font.
 */
package portfolio.view;

import java.awt.Font;

//**********************************************
//PanelFontChangeListener
//**********************************************
class PanelFontChangeListener implements jclient.FontChangeListener {
 final PortfolioPanel panel;

 PanelFontChangeListener(PortfolioPanel panel) {
     this.panel = panel;
 }

 @Override
 public void onFontChanged(Font newFont) {
     PortfolioPanel.applyFont(panel, newFont);
 }
}
