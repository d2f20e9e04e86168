/*
 * Binds Escape to an action that hands the pop-up a synthetic focus-lost window event through
 * AnchoredPopup.forwardEvent, so Escape takes the same path as losing focus.
 */
package scanner.sidecar.vehicle.fields.selector;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * The root pane of an anchored pop-up: Escape leaves the pop-up as losing focus to another
 * application does.
 */
class PopupRootPane extends JRootPane {

	private static final long serialVersionUID = 1L;

	PopupRootPane(final AnchoredPopup popup) {
		// WHEN_IN_FOCUSED_WINDOW fires whichever child of the window holds focus; the action name
		// in the input map must match the key in the action map.
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "closePopup");
		getActionMap().put("closePopup", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				AnchoredPopup.forwardEvent(popup, new WindowEvent(popup, WindowEvent.WINDOW_LOST_FOCUS, null));
			}
		});
	}
}
