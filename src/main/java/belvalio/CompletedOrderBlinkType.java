/*
 * Base for the choices of when a completed order blinks: each subtype computes a BlinkVolume from
 * an OrderHistory. The three shared instances are offered as radio menu items, and choosing one
 * stores that instance in ICompletedOrderBlinkTypeSettings. The current choice is matched by
 * identity, which is why the shown subclasses resolve deserialized copies back to these constants.
 */
package belvalio;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButtonMenuItem;

import jclient.ClientSession;

import jexec.history.BlinkVolume;
import jexec.history.OrderHistory;

import ji18n.Language;

import mivalia.DontObfuscate;

import trader.action.LayoutCustomizeAction;

public abstract class CompletedOrderBlinkType implements DontObfuscate
{
  public static final CompletedOrderBlinkType ALWAYS = new CompletedOrderAlwaysBlinkType();
  public static final CompletedOrderBlinkType ON_CANCELLED_BY_SYSTEM = new CompletedOrderSystemCancelledBlinkType();
  public static final CompletedOrderBlinkType NEVER = new CompletedOrderNeverBlinkType();
  
  /**
   * Sets the order in which the radio items are added to the menu.
   */
  private static final CompletedOrderBlinkType[] TYPES = new CompletedOrderBlinkType[]
      {
        ALWAYS,
        ON_CANCELLED_BY_SYSTEM,
        NEVER,
      };
  
  /**
   * Transient, so a deserialized copy has no tag; the shared constants keep theirs, and
   * readResolve returns them.
   */
  private transient String m_tag;
  
  public abstract BlinkVolume getBlinkVolume( OrderHistory history );
  
  public CompletedOrderBlinkType()
  {
  }
  
  protected CompletedOrderBlinkType( final String tag )
  {
    m_tag = tag;
  }

  public LayoutCustomizeAction createAction( final ICompletedOrderBlinkTypeSettings settings )
  {
    return new LayoutCustomizeAction( Language.getString( m_tag ) )
      {
        @Override
        public void doAction( final ActionEvent e )
        {
          // Stores this instance, then validates the desktop so the layout picks up the change.
          settings.setCompletedOrderBlinkType( CompletedOrderBlinkType.this );
          ClientSession.getInstance().getDesktop().validate();
        }
      };
  }

  /**
   * With non-null flags, adds one radio item per type in TYPES order and selects the one identical
   * to the current setting; with null flags the loop stops after ALWAYS. All items share one
   * ButtonGroup, so only one stays selected.
   */
  public static void addRadioButtons( final Container menu,
                                      final ICompletedOrderBlinkTypeSettings settings )
  {
    final int[] flags = AbstractContent.getStateFlags();
    final ButtonGroup groupRB = new ButtonGroup();

    for( int i = 0; i < TYPES.length; i++ )
    {
      final JRadioButtonMenuItem menuItem = TYPES[ i ].createAction( settings ).createRadioButtonMenuItem();

      menu.add( menuItem );
      groupRB.add( menuItem );

      menuItem.setSelected( TYPES[i] == settings.getCompletedOrderBlinkType() );
      
      if(flags == null)
        break;
    }
  }
}
