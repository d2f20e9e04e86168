package veldaren;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

class PhoneNumberTableModel extends DefaultTableModel {

	/**
	 * Create the table model.
	 */
	PhoneNumberTableModel(String phoneResource) {
		addColumn("Location");
		addColumn("Phone Number");
		
		// Each entry has the form location=number
    	String phones[] = jfix.ConfigParser.parseEntries(phoneResource);
    	
    	for(int i = 0; i < phones.length; i++) {
    		String line = phones[i];
    		// Only the first "=" splits the line, so numbers may contain "=", and lines without
    		// one are skipped.
    		int break_at = line.indexOf("=");
    		if (break_at != -1) {
    			addEntry(line.substring(0, break_at), line.substring(break_at + 1));
    		}
    	}
	}
	
	/**
	 * Adds a row to the table
	 * @param location
	 * @param phone
	 */
	private void addEntry(String location, String phone) {
		// Order must match the columns added in the constructor: location first, then number.
		Vector<String> rowdata = new Vector<String>();
		rowdata.add(location);
		rowdata.add(phone);
		addRow(rowdata);
	}
}
