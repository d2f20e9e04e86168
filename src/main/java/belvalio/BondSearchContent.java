/*
 * Scanner content that adds a bond search panel to a tab frame and reads state back from such a
 * panel, with copy settings tied to whether the scanner feature is on. Adding and reading both act
 * only when AbstractContent.getStateFlags returns null.
 */
package belvalio;

import scanner.BondSearchPanel;

import trader.tab.TabbedFrame;
import trader.tab.TabComponent;
import trader.tab.TabPlacement;

public class BondSearchContent extends ScannerContent
{
  public BondSearchContent()
  {
  }
  
  @Override
  public void addComponents( final int tabIndex,
      final TabbedFrame account )
  {
    if(AbstractContent.getStateFlags() == null)
    {
      // With the scanner feature off, the frame gets no panel.
      if( !isScannerEnabled() )
        return;
      
      account.addComponent( new BondSearchPanel( this, true ), TabPlacement.DEFAULT );
    }
  }
  
  @Override
  public void readComponent( final TabComponent scanner )
  {
    if(AbstractContent.getStateFlags() == null)
    {
      // Other component types are ignored, so super.readComponent only ever sees a
      // BondSearchPanel.
      if( !( scanner instanceof BondSearchPanel ) )
        return;
      
      super.readComponent( scanner );
    }
  }
  
  private boolean isScannerEnabled()
  {
    return getContext().getFeatures().isScannerEnabled();
  }
  
  @Override
  public ContentCopySettings getCopySettings()
  {
    // The feature flag is passed along, so copy settings follow the same scanner check that gates
    // adding the panel.
    return ContentCopySettings.create( getCopySource(), isScannerEnabled() );
  }
}
