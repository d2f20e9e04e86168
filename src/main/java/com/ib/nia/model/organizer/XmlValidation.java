/*
 * Names the two kinds of model XML that writeXml and writeAttributes receive.
 */
package com.ib.nia.model.organizer;

/** The kinds of model XML: the hierarchy alone, or an image that adds the base time and interest curves. */
public class XmlValidation {
	public enum XmlType {
		MODEL_HIERARCHY, MODEL_IMAGE
	}
}
