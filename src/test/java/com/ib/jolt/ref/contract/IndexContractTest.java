/*
 * Serializes an index contract with a USD currency and a EUR foreign currency, loads the text back
 * through java.util.Properties, and checks that indexType and foreignCurrency are kept under
 * separate keys.
 */
package com.ib.jolt.ref.contract;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ib.jolt.ref.interest.Currency;

import java.io.StringReader;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class IndexContractTest {
    @Test
    void serializedIndexKeepsItsTypeBesideItsForeignCurrency() throws Exception {
        IndexContract index = new IndexContract(new ContractID(1201), "DAXUSD", Currency.USD, new Currency("EUR"), IndexType.QuantoForex, null);
        Properties p = new Properties();
        p.load(new StringReader(index.serialize()));
        assertEquals("QuantoForex", p.getProperty("indexType"));
        assertEquals("EUR", p.getProperty("foreignCurrency"));
    }
}
