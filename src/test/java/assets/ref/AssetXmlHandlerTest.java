/*
 * Parses a small XML document from a UTF-8 string. It checks that a stock takes its country from
 * the entity it references through "is", that it keeps its vol flag, and that its contract keeps
 * the PV relation. An index with no entity has a null country but still lists its bondContract's
 * conid.
 */
package assets.ref;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.ib.jolt.ref.contract.ContractID;

class AssetXmlHandlerTest {

	private static List<Asset> read(String xml) throws Exception {
		return AssetXmlHandler.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	void readsAssetsEntitiesAndRelations() throws Exception {
		// Of the three children, the entity is only referenced and is not returned, so two assets
		// are expected. The PV group gives relation target 1234 and multiplier 100.
		List<Asset> assets = read("<assets>"
				+ "<entity id=\"E1\"><countryCode>US</countryCode></entity>"
				+ "<stk is=\"E1\"><t>IBM</t><vol/>"
				+ "<ct><O>8314</O><rcg t=\"PV\"><rcC>1234</rcC><rcM>100</rcM></rcg>"
				+ "<rcg t=\"SV\"><rcM>2</rcM></rcg></ct></stk>"
				+ "<ind><t>SPX</t><bondContract><O>416904</O></bondContract></ind>"
				+ "</assets>");

		assertEquals(2, assets.size());
		// Assets come back in document order: the stock first, then the index.
		Asset stock = assets.get(0);
		assertEquals("stk", stock.getType());
		assertEquals("IBM", stock.getText());
		assertEquals("US", stock.getCountryCode());
		assertTrue(stock.hasVol());
		Entity contract = Asset.getContracts(stock).get(new ContractID(8314));
		// the second relation has no related contract, so it is dropped
		assertEquals(1, contract.getRelationships().size());
		ContractRelationship relation = contract.getRelationships().get(0);
		assertEquals(ContractRelationship.RelationType.PriceVariate, relation.getType());
		assertEquals(new ContractID(1234), relation.getTo());
		assertEquals(100.0, relation.getMultiplier());

		Asset index = assets.get(1);
		assertEquals("SPX", index.getText());
		// The index has no "is" attribute, so no country is found for it.
		assertEquals(null, index.getCountryCode());
		assertTrue(Asset.getContracts(index).containsKey(new ContractID(416904)));
	}
}
