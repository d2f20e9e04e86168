/*
 * Pairs a contract id with an optional combo key, collapsing the case with neither a valid conid
 * nor a key into the shared NULL instance.
 */
package com.ib.jolt.ref.contract;

import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.data.Tuple2;

/**
 * Pairs a contract id with a combo key id.
 */
@DontObfuscate
public class ComboConID extends Tuple2<ContractID, String> {

    /**
     * Set by the first toString call and reused afterwards.
     */
    private String cachedString;
    /** The null object */
    public static final ComboConID NULL = new ComboConID(ContractID.INVALID_CONID, null);
    
    static public ComboConID of(ContractID cid){
        return of(cid,null);
    }
    
    static public ComboConID of(ContractID cid, String leg2Id){
    	// An invalid or null conid with a null key returns NULL; an invalid conid with a key still
    	// gets a new instance, so of(INVALID_CONID, "k") prints "0@k".
    	if(!ContractID.isValidConId(cid) && leg2Id == null) {
    		return NULL;
    	}
    	return new ComboConID(cid, leg2Id);
    }

	private ComboConID(ContractID cid, String keyid){
    	super(cid, keyid);
    }

    public ContractID getConid() {return getFirst();}
    public String getComboKeyId() {return getSecond();}
    
	@Override
	public String toString() {
		if (cachedString == null) {
			// A null key prints as the text null, so conid 5 without a key gives "5@null".
			cachedString = getConid() + "@"+ getComboKeyId();
		}
		return cachedString;
	}
}
