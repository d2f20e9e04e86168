/*
 * A list of plain strings that the XML reader fills with metric names; getItemClass tells the
 * reader that each entry is a String.
 */
package scanner;

import java.util.ArrayList;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

/**
 * The names of the metrics (benchmark, projection, distance) that a scan response fills in.
 */
public class MetricList extends ArrayList<String> implements DontObfuscate, ListOfXmlables<String> {

	private static final long serialVersionUID = 1L;

	@Override
	public Class<String> getItemClass() {
		return String.class;
	}
}
