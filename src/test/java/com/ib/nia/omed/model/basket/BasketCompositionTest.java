/*
 * Checks that a basket composition comes back equal from its own XML and keeps its legs and label.
 * It also checks that a reset copy leaves the original alone, and that fromXml rejects XML in
 * which the quoted SYMBOL token is renamed.
 */
package com.ib.nia.omed.model.basket;

import static org.junit.jupiter.api.Assertions.*;

import java.text.ParseException;

import org.junit.jupiter.api.Test;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;

class BasketCompositionTest {

	@Test
	void aBasketComesBackFromItsXmlAndCopiesStandApart() throws ParseException {
		BasketComposition basket = new BasketComposition(new ContractID(900), "SPX", Currency.USD);
		// A basket given only its contract, symbol and currency is the default composition; the
		// legs and label added next make the round-tripped basket non-default.
		assertTrue(basket.isDefaultComposition());
		basket.addSecurityLeg(new SecurityLeg(new ContractID(8314), 2.0, "IBM"));
		basket.addSecurityLeg(new SecurityLeg(new ContractID(265598), 3.0, "AAPL"));
		basket.setQuantity(150.0);
		basket.setCustomLabel("tech");

		BasketComposition back = BasketComposition.fromXml(basket.serialize());
		assertEquals(basket, back);
		assertEquals(new ContractID(265598), back.getSecurityLeg(1).getConid());
		assertEquals("tech", back.getCustomSymbol());
		assertFalse(back.isDefaultComposition());

		BasketComposition copy = basket.copy();
		// Resetting the copy makes it default again while the original keeps its two legs, so the
		// copy must not share leg storage with the original.
		copy.reset();
		assertTrue(copy.isDefaultComposition());
		assertEquals(2, basket.getSecurityLegNo(), "resetting a copy leaves the original");
		assertNotEquals(basket, copy);

		// Renaming only the quoted SYMBOL token must make fromXml throw ParseException rather than
		// return a basket.
		assertThrows(ParseException.class, () -> BasketComposition.fromXml(
				basket.serialize().replace("\"SYMBOL\"", "\"OTHER\"")));
	}
}
