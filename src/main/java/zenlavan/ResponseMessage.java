/*
 * Splits a raw multipart reply, in one pass at construction, into parallel lists of conids and
 * body bytes indexed by part number. Each loop step finds the next delimiter, cuts the part's
 * headers at the first blank line, copies the body and reads the conid from the headers. Parsing
 * stops at the closing delimiter, at the end of the data, or at a part with no blank line inside
 * it, and keeps the parts read so far.
 */
package zenlavan;

import com.ib.jolt.ref.contract.ContractID;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A multipart risk server reply: parts separated by "--boundary" lines, each with header lines
 * (its "Content-ID" is the part's conid), an empty line, then the part's binary metrics.
 */
class ResponseMessage {
	private static final byte[] CRLF = {'\r', '\n'};
	private static final byte[] HEADER_END = {'\r', '\n', '\r', '\n'};
	private static final String CONTENT_ID = "content-id:";

	private final List<ContractID> contractIds = new ArrayList<ContractID>();
	private final List<byte[]> bodies = new ArrayList<byte[]>();

	ResponseMessage(final byte[] data, final byte[] boundary) {
		// The delimiter is the boundary with two dashes in front; e.g. boundary abc gives --abc.
		final byte[] delimiter = new byte[boundary.length + 2];
		delimiter[0] = '-';
		delimiter[1] = '-';
		System.arraycopy(boundary, 0, delimiter, 2, boundary.length);

		int pos = indexOf(data, delimiter, 0);
		while (pos >= 0) {
			// The line break that ends the delimiter line stays in the header text, where
			// splitting turns it into an empty first line.
			int start = pos + delimiter.length;
			// "--boundary--" closes the message
			if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
				break;
			}
			final int next = indexOf(data, delimiter, start);
			// Without a next delimiter, the last part runs to the end of the data.
			final int end = next < 0 ? data.length : next;
			final int headerEnd = indexOf(data, HEADER_END, start);
			// A header end found only in a later part means this part has none, so parsing stops
			// here.
			if (headerEnd < 0 || headerEnd > end) {
				break;
			}
			final String headers = new String(data, start, headerEnd - start, StandardCharsets.US_ASCII);
			int bodyStart = headerEnd + HEADER_END.length;
			int bodyEnd = end;
			// the line break before the next delimiter belongs to the delimiter
			if (bodyEnd - bodyStart >= 2 && data[bodyEnd - 2] == CRLF[0] && data[bodyEnd - 1] == CRLF[1]) {
				bodyEnd -= 2;
			}
			// Clamped at zero, so a part whose headers reach its end gets an empty body.
			final byte[] body = new byte[Math.max(0, bodyEnd - bodyStart)];
			System.arraycopy(data, bodyStart, body, 0, body.length);
			// Both lists grow together, so one index is valid for both.
			contractIds.add(parseContractId(headers));
			bodies.add(body);
			pos = next;
		}
	}

	int getPartNo() {
		return bodies.size();
	}

	ContractID getContractID(final int i) {
		return contractIds.get(i);
	}

	/** The part's metrics, or null for an empty part. */
	InputStream getBinaryStream(final int i) {
		final byte[] body = bodies.get(i);
		// An empty body gives null rather than an empty stream, so callers must check for null.
		return body.length == 0 ? null : new ByteArrayInputStream(body);
	}

	private static ContractID parseContractId(final String headers) {
		// Header names match regardless of case, and angle brackets are dropped from the value;
		// e.g. "Content-ID: <12345>" gives conid 12345.
		for (String line : headers.split("\r\n")) {
			if (line.toLowerCase().startsWith(CONTENT_ID)) {
				final String value = line.substring(CONTENT_ID.length()).trim().replace("<", "").replace(">", "");
				// A non-numeric value throws NumberFormatException out of the constructor.
				return new ContractID(Integer.parseInt(value));
			}
		}
		// A part without a Content-ID header gets INVALID_CONID.
		return ContractID.INVALID_CONID;
	}

	private static int indexOf(final byte[] data, final byte[] pattern, final int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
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
