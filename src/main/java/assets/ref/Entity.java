/*
 * Mutable contract node holding its id and an append-only list of relations.
 */
package assets.ref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.ib.jolt.ref.contract.ContractID;

/**
 * A contract of an asset, with its relations to other contracts.
 */
public class Entity {

	/**
	 * INVALID_CONID until setContractId runs, so a fresh entity describes itself with that id.
	 */
	private ContractID m_contractId = ContractID.INVALID_CONID;
	private final List<ContractRelationship> m_relationships = new ArrayList<>();

	public static ContractID getContractId(Entity entity) {
		return entity.m_contractId;
	}

	public static void setContractId(Entity entity, ContractID contractId) {
		entity.m_contractId = contractId;
	}

	public static void addRelationship(Entity entity, ContractRelationship relationship) {
		entity.m_relationships.add(relationship);
	}

	public List<ContractRelationship> getRelationships() {
		// A read-only view of the live list: relations added later show through it, but no caller
		// can add through it.
		return Collections.unmodifiableList(m_relationships);
	}

	public String getDescription() {
		return "contract " + m_contractId;
	}

	@Override
	public String toString() {
		return getDescription();
	}
}
