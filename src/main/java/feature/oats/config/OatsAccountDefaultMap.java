/*
 * TreeMap from account id to OatsAccountDefault, iterated in natural string order of the ids, that
 * reports its String keys and OatsAccountDefault values through MapOfXmlables.
 */
package feature.oats.config;

import java.util.Set;
import java.util.TreeMap;

import mivalia.MapOfXmlables;

/**
 * Account defaults keyed by account id.
 */
public final class OatsAccountDefaultMap extends TreeMap<String,OatsAccountDefault> implements MapOfXmlables {

	private static final Class<?>[] xmlClasses = {OatsAccountDefault.class};

	@Override
	public Class<?>[] getValueClasses() {
		return xmlClasses;
	}

	@Override
	public Class<?> getKeyClass() {
		return String.class;
	}
	
	/**
	 * Copies each entry through OatsAccountDefault.copy, so the new map holds separate instances,
	 * all flagged as not from the server; every value must be non-null.
	 */
	public OatsAccountDefaultMap copy() {
		final OatsAccountDefaultMap copy = new OatsAccountDefaultMap();
		for(final String accountId : this.keySet()){
			final OatsAccountDefault defaultEntry = getDefault(accountId);
			copy.put(accountId, defaultEntry.copy());
		}
		return copy;
	}

	/**
	 * Returns null when the account has no stored default.
	 */
	public OatsAccountDefault getDefault(final String accountId){
		return super.get(accountId);
		
	}
	
	/**
	 * A header line, then one describe line per account in key order.
	 */
	public String describeAll(){
		final StringBuilder b = new StringBuilder("OatsAccountDefaultMap:\n");

		final Set<String> accountIds = this.keySet(); 
		for(String accountId : accountIds){
			final OatsAccountDefault defaultEntry = this.getDefault(accountId);
			b.append(defaultEntry.describe() +"\n");
		}

		return b.toString();
	}

}
