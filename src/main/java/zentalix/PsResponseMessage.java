/*
 * Parses a whole reply in the constructor with one cursor over the bytes. Each line up to the
 * suffix marker is split into tag=value fields and mapped by its cmd tag to a PsResponseCommand,
 * and a price-set PUBLISH also consumes the raw bytes that follow its line. Bad numbers or short
 * payloads throw out of the constructor.
 */
package zentalix;

import static zentalix.DynPsConstants.*;

import com.ib.jolt.ref.contract.ContractID;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import calvarel.ia.TheoreticalPriceSet;
import zentalix.DynPsConstants.PscanEncode;

/**
 * A pscan server reply, parsed into its commands. Each command is a line of tag=value fields,
 * "cmd=PUBLISH^SID=A^conid=8314^numBytes=412^;" followed by that many bytes of the price set (XDR
 * or XML), "cmd=PUBLISH^SID=_V^vol=8314@0.23,...^;" for closing volatilities,
 * "cmd=REJECT^SID=A^conid=8314^reason=...^;" or "cmd=DYNMATRIX^;"; the reply ends with "END^;".
 */
class PsResponseMessage {

    static final byte[] SESSION_END = DynPsConstants.SESSION_END.getBytes(StandardCharsets.US_ASCII);

    private final List<PsResponseCommand> commandList = new ArrayList<PsResponseCommand>();

    PsResponseMessage(final byte[] data, final PscanEncode encode) {
        int pos = 0;
        while (pos < data.length) {
            // With no suffix left, the rest of the data is taken as the last line.
            int end = indexOf(data, COMMAND_SUFFIX.getBytes(StandardCharsets.US_ASCII), pos);
            if (end < 0) {
                end = data.length;
            }
            final String line = new String(data, pos, end - pos, StandardCharsets.US_ASCII).trim();
            // Clamped so that a final line without a suffix ends the loop; after a price-set
            // header, pos is the first payload byte.
            pos = Math.min(data.length, end + COMMAND_SUFFIX.length());
            if (line.isEmpty()) {
                continue;
            }
            // A prefix match, so anything after the end marker is ignored.
            if (line.startsWith(COMMAND_SESSION_END)) {
                break;
            }
            final Map<String, String> fields = parseFields(line);
            final String cmd = fields.get(COMMAND_TAG);
            // A command without a session id is filed under the closing-scenario tag.
            final String sid = fields.get(FIELD_SESSION_ID) == null ? CLOSING_SCENARIO_TPS_TAG : fields.get(FIELD_SESSION_ID);
            final ContractID conid = fields.get(FIELD_OPTION_COIND) == null ? null
                    : new ContractID(Integer.parseInt(fields.get(FIELD_OPTION_COIND)));
            if (COMMAND_REJECT.equals(cmd)) {
                commandList.add(new PsResponseCommand(PsResponseCommand.Type.REJECT, sid, conid, fields.get(FIELD_REASON), null, null));
            } else if ("DYNMATRIX".equals(cmd)) {
                commandList.add(new PsResponseCommand(PsResponseCommand.Type.DYNMATRIX, sid, conid, null, null, null));
            } else if (COMMAND_PUBLISH.equals(cmd) && fields.containsKey(FIELD_VOL)) {
                commandList.add(new PsResponseCommand(PsResponseCommand.Type.CL_VOL, CLOSING_SCENARIO_VOL_TAG, null, null, null,
                        parseVols(fields.get(FIELD_VOL))));
            } else if (COMMAND_PUBLISH.equals(cmd)) {
                // A missing length field makes parseInt throw NumberFormatException.
                final String lengthTag = FIELD_LENGTH.substring(0, FIELD_LENGTH.length() - 1);
                final int length = Integer.parseInt(fields.get(lengthTag));
                final byte[] tpsData = new byte[length];
                // Skipping the payload keeps suffix-like bytes inside it from ending a line; for
                // example, a payload at byte 40 of length 412 puts the next search at 452. Too few
                // remaining bytes make arraycopy throw.
                System.arraycopy(data, pos, tpsData, 0, length);
                pos += length;
                commandList.add(new PsResponseCommand(PsResponseCommand.Type.PRICE_SCAN, sid, conid, null,
                        parseTps(tpsData, encode), null));
            } else {
                // Any other or missing cmd becomes a REJECT carrying the whole line, so it is
                // reported, not dropped.
                commandList.add(new PsResponseCommand(PsResponseCommand.Type.REJECT, sid, conid, "Unknown command " + line, null, null));
            }
        }
    }

    List<PsResponseCommand> getCommandList() {
        return commandList;
    }

    private static TheoreticalPriceSet parseTps(final byte[] tpsData, final PscanEncode encode) {
        // Any encoding other than XDR, null included, is parsed as XML text.
        if (encode == PscanEncode.XDR) {
            return new TheoreticalPriceSetXDR(tpsData);
        }
        try {
            return new TheoreticalPriceSetXML(new String(tpsData, StandardCharsets.US_ASCII));
        } catch (ParseException e) {
            // One bad payload fails the whole message.
            throw new IllegalArgumentException("Invalid XML encoded TPS data", e);
        }
    }

    private static Map<String, String> parseFields(final String line) {
        final Map<String, String> fields = new HashMap<String, String>();
        // Escaped because split takes a regex, and the documented delimiter '^' is a regex anchor.
        for (String field : line.split("\\" + FIELD_DELIMITER)) {
            final int eq = field.indexOf(FIELD_TAG_VALUE_DELIMITER);
            // Skips fields without a tag; only the first delimiter splits, and a repeated tag
            // keeps its last value.
            if (eq > 0) {
                fields.put(field.substring(0, eq), field.substring(eq + 1));
            }
        }
        return fields;
    }

    private static Map<ContractID, Double> parseVols(final String value) {
        final Map<ContractID, Double> vols = new LinkedHashMap<ContractID, Double>();
        for (String item : value.split(FIELD_OPTION_CONID_DELIMITER)) {
            final String[] parts = item.split(FIELD_OPTION_VOLATILITY_DELIMITER);
            if (parts.length == 2) {
                vols.put(new ContractID(Integer.parseInt(parts[0].trim())), Double.valueOf(parts[1].trim()));
            }
        }
        return vols;
    }

    /**
     * Returns the first index at or after from where the whole pattern matches, or -1; the loop
     * bound stops i before a match could run past the end.
     */
    private static int indexOf(final byte[] data, final byte[] pattern, final int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
