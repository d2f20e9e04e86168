package com.ib.jolt.ref.contract;

import com.ib.jolt.util.DontObfuscate;

/**
 * This class represents a contract identifier (conid).
 */
@DontObfuscate
public final class ContractID implements Comparable<ContractID> {

    /** Use this value if the you don't know the value of the conid. */
	final public static ContractID INVALID_CONID = new ContractID(0);

    private final int conid;
    private static int[] flags;
    
    static {
        setFlags(null);
    }

	/**
	 * Creates a ContractID
	 */
	public ContractID(int conid){
		// Zero is allowed and is used as the invalid conid; only negative values are rejected.
		if (conid < 0) {
			throw new IllegalArgumentException("non-positive conid" + conid);
		}
        this.conid = conid;
	}

	/**
	 * Retrieve the underlying integer value which uniquely identifies the product.
	 */
	public int getConid() {return conid;}

    /** Returns true if two objects are of the same type and have the same value. 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        try {
            if (o == this) {
                return true;
            }
            if (!(o instanceof ContractID)) {
                return false;
            }

            ContractID cid = (ContractID) o;
            // Equality depends only on the integer value, which matches hashCode returning that
            // same value.
            return cid.conid == conid;
        } catch(IllegalArgumentException e){
            throw unwrap(e);
        }
    }

	@Override
	public int hashCode() {
        return conid;
	}

	@Override
	public int compareTo(ContractID other) {
        // Subtraction cannot overflow here because the constructor keeps every conid at zero or
        // above.
        return conid - other.conid;
    }
    
	@Override
	public String toString() {
        return Integer.toString(conid);
	}
    
    public static ContractID valueOf(String id)  {
        // Parsing can throw NumberFormatException, and a negative number is rejected by the
        // constructor.
        int x = Integer.parseInt(id);
        return new ContractID(x);
    }
    /** @return INVALID_CONID for a zero conid, otherwise a new object with the given conid. */
    public static ContractID create(int conid){
        try {
            if (conid == 0){
                // A zero conid returns the shared INVALID_CONID instance instead of a new object.
                return INVALID_CONID;
            }
        } catch(IllegalArgumentException e){
            throw unwrap(e);
        }
        return new ContractID(conid);
    }
    
    /**Return true if the conid is bigger than zero. Returns false if conid is zero. */
    public static boolean isValidConId(ContractID cid){
        try {
            if (cid == null) {
                return false;
            }
            // A null reference and the zero conid both count as invalid.
            return cid.getConid() > 0;
        } catch(IllegalArgumentException e){
            throw unwrap(e);
        }
    }

    /**
     * Flags are static and shared by every ContractID; the array is stored as given, not copied.
     */
    public static void setFlags(int[] flags) {
        ContractID.flags = flags;
    }

    public static int[] getFlags() {
        return flags;
    }

    private static IllegalArgumentException unwrap(IllegalArgumentException e) {
        return e;
    }
}
