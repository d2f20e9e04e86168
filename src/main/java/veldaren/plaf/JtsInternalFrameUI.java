/*
 * Internal frame delegate on InternalFrameBaseUI whose only change is building the title area as a
 * NorthPane tied to this delegate and the frame.
 */
package veldaren.plaf;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.ComponentUI;

import mivalia.DontObfuscate;

public class JtsInternalFrameUI extends InternalFrameBaseUI implements DontObfuscate {

    /**
     * The cast limits this factory to JInternalFrame components.
     */
    public static ComponentUI createUI( JComponent c ) {
        return new JtsInternalFrameUI( ( JInternalFrame ) c );
    }
    
    public JtsInternalFrameUI( JInternalFrame c ) {
        super( c );
    }

    protected JComponent createNorthPane( JInternalFrame w ) {
        return new NorthPane( this, w, null );
    }
}
