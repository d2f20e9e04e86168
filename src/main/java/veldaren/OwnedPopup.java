/*
 * A Popup that also keeps a reference to the PopupOwner it was created for.
 */
package veldaren;

import java.awt.Component;

import javax.swing.Popup;

class OwnedPopup extends Popup {
	final PopupOwner owner;

	public OwnedPopup(PopupOwner owner, Component root,
	                  Component owningRoot, int x, int y) {
		super(root, owningRoot, x, y);
		this.owner = owner;
	}
}
