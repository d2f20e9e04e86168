package feature.description;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import feature.formatter.DateFormatType;

class ContractDescription2Test {

    @Test
    void expiryInSymbolIsShownInTheDescriptionDateFormat() {
        assertEquals("ES DEC20'24", new ContractDescription2("ES 20241220").toString());
        assertEquals("IBM", new ContractDescription2("IBM").toString());
    }

    @Test
    void expiredContractsAreMarkedAndEqualityFollowsTheSymbol() {
        ContractDescription2 expired = new ContractDescription2("CL 20240119", DateFormatType.CONTRACT_DESCRIPTION,
            DateValue.ExpirationDisplayMode.SHOW_EXPIRED_TWS, null, null);
        assertTrue(expired.toString().startsWith("CL JAN19'24 <font color='red'>"), expired.toString());
        assertEquals(new ContractDescription2("CL 20240119"), expired);
        assertNotEquals(new ContractDescription2("CL 20240219"), expired);
    }
}
