/*
 * Loads an icon from the class path through this class's loader and returns null instead of
 * failing when the resource is absent.
 */
package com.ib.nia.omed.util;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Icons of the model navigator from the class path. */
public class Icons {
	/** The icon of the resource path, or null when there is none (the look and feel's icon stays). */
	public static Icon load(String path) {
		// ClassLoader paths are relative to the class path root and take no leading slash.
		URL url = Icons.class.getClassLoader().getResource(path);
		return url == null ? null : new ImageIcon(url);
	}
}
