/*
 * Assembles a reply of text command lines with an embedded binary price set and checks that
 * PsResponseMessage parses it, in order, into a price scan, a volatility map and a rejection. Each
 * command line is a set of "^"-separated key=value pairs ending in "^;\r\n". In a PUBLISH line,
 * numBytes gives the number of raw bytes that follow the line.
 */
package zentalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.ib.jolt.ref.contract.ContractID;

import calvarel.ia.PriceScan;
import calvarel.ia.PriceScanIf.PriceScanType;
import calvarel.ia.TheoreticalPriceSet;
import zentalix.DynPsConstants.PscanEncode;
import zentalix.DynPsConstants.PscanEncodeFormat;

class PsResponseMessageTest {

    /** An XDR price set on shared underlying prices: 90, 100, 110 with option values 1, 4, 12. */
    private static byte[] xdrTps(int conid, int undConid) {
        ByteBuffer b = ByteBuffer.allocate(4 * 5 + 4 + 3 * 4 + 4 + 3 * 4);
        b.putInt(PscanEncodeFormat.ENCODE_FMT_SHAREUNDER.getCode()).putInt(conid).putInt(undConid).putInt(1700000000).putInt(1);
        b.putInt(3).putFloat(90f).putFloat(100f).putFloat(110f);
        b.putInt(PriceScanType.PS_TYPE_PS.getBinaryId()).putFloat(1f).putFloat(4f).putFloat(12f);
        return b.array();
    }

    @Test
    void replyYieldsPriceSetsVolatilitiesAndRejections() throws Exception {
        byte[] tps = xdrTps(8314, 265598);
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        // numBytes is exactly the block's length, so parsing picks up again at the next command
        // line.
        reply.write(("cmd=PUBLISH^SID=A^conid=8314^numBytes=" + tps.length + "^;\r\n").getBytes(StandardCharsets.US_ASCII));
        reply.write(tps);
        // SID _V carries conid@volatility pairs instead of a price set.
        reply.write(("cmd=PUBLISH^SID=_V^vol=8314@0.25,8315@0.31^;\r\n"
                + "cmd=REJECT^SID=A^conid=8316^reason=No market data^;\r\n"
                + DynPsConstants.SESSION_END).getBytes(StandardCharsets.US_ASCII));

        List<PsResponseCommand> commands = new PsResponseMessage(reply.toByteArray(), PscanEncode.XDR).getCommandList();

        assertEquals(3, commands.size());
        PsResponseCommand published = commands.get(0);
        assertEquals(PsResponseCommand.Type.PRICE_SCAN, published.getType());
        assertEquals(new ConidWithSid(new ContractID(8314), "A"), published.getId());
        TheoreticalPriceSet set = published.getTps();
        assertEquals(265598, set.getUnderlyingConid().getConid());
        PriceScan scan = set.getPriceScan();
        // Index 0 holds 110 and 12, so the scan lists its points starting at the highest
        // underlying price.
        assertEquals(110.0, scan.get(0).x, 1e-6);
        assertEquals(12.0, scan.get(0).y, 1e-6);
        // At 100 the scan gives 4, and at 105, halfway to 110, linear interpolation between 4 and
        // 12 gives 8.
        assertEquals(4.0, scan.eval0(100.0), 1e-6);
        assertEquals(8.0, scan.eval0(105.0), 1e-6);

        assertEquals(PsResponseCommand.Type.CL_VOL, commands.get(1).getType());
        // The volatility map is keyed by ContractID, so conid 8315 finds 0.31.
        assertEquals(0.31, commands.get(1).getVolByConid().get(new ContractID(8315)), 1e-9);

        assertEquals(PsResponseCommand.Type.REJECT, commands.get(2).getType());
        assertEquals("No market data", commands.get(2).getReason());
    }
}
