package jfix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

import belvalio.BladeTabsType;

class FixMessageTest {

    @Test
    void fieldsParseFromSohOrBarAndWriteBackWithSoh() {
        FixMessage msg = new FixMessage("35=W|55=AAPL|6132=311=1.5;2|x=1|6132=700=2;Buy|262=abc\r\n");
        assertEquals("W", msg.msgType());
        assertEquals(List.of("311=1.5;2", "700=2;Buy"), msg.getFields(6132));
        assertEquals(List.of("311=1.5", "2", "700=2", "Buy"), msg.getStringList(6132));
        assertNull(msg.getStringList(58));
        assertEquals(7, msg.getInt(262, 7));
        msg.put(6132, "258").remove(262);
        assertEquals("35=W\u000155=AAPL\u00016132=258\u00016132=700=2;Buy\u0001", msg.toString());
        assertEquals(msg.toString(), new FixMessage(msg.toString()).toString());
        assertEquals("a|b", new FixMessage("35=B\u0001148=a|b\u0001").getString(148, null), "with SOH a value may hold a bar");
    }

    @Test
    void enumConstantsAreFoundByCodeAndNameElseTheDefault() {
        assertEquals(BladeTabsType.NEWS, BladeTabsType.findByCode(3));
        assertEquals(BladeTabsType.BLOTTER, BladeTabsType.findByName("blotter"));
        assertEquals(BladeTabsType.UNKNOWN, BladeTabsType.findByCode(0));
        assertEquals(BladeTabsType.UNKNOWN, BladeTabsType.findByName(null));
        assertEquals(BladeTabsType.MONITOR, BladeTabsType.findByKey("1").readResolve());
    }
}
