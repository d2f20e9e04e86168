/*
 * Holds a contract id paired with a subscription sid, with equality and hashing both based on the
 * two fields.
 */
package zentalix;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

@DontObfuscate
public class ConidWithSid {

	private ContractID conId = null;
	private String sid = null;

	public ConidWithSid(ContractID conId, String sid) {
		this.conId = conId;
		this.sid = sid;
	}

	public ContractID getConId() {
		return conId;
	}

	public void setConId(ContractID conId) {
		this.conId = conId;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	@Override
	public boolean equals(Object object) {
		if (object instanceof ConidWithSid) {
			ConidWithSid compentity = (ConidWithSid)object;
			boolean tf = conId.equals(compentity.conId);
			if (tf) {
				tf = sid.equals(compentity.sid);
			}
			return tf;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the sid/conId text from toString, so equal pairs hash alike; setting either field
		// changes the hash, so an instance must not be changed while it is a key in a hash-based
		// collection.
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return sid + "/" + conId;
	}

}
