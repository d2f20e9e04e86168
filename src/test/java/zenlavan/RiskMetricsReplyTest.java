/*
 * Builds a multipart reply with the boundary "xyz" that holds one binary part and one empty part.
 * It checks that ResponseMessage splits the reply by Content-ID into contract ids and streams. It
 * then checks that MetricReader, given a schema naming PRICE and DELTA rows for STK, turns the
 * binary part into one array of measures per scenario point.
 */
package zenlavan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import jalvatra.api.RiskMeasureDescriptors;
import jalvatra.api.RiskMeasureITF;
import jalvatra.api.ScenarioRiskMeasureDescriptors;

class RiskMetricsReplyTest {

    /** A stock's metrics at two scenario points: row 0 prices, row 1 deltas. */
    private static byte[] stockMetrics() {
        // A 4-byte length, three type bytes plus a zero byte, two counts of 2, then 2 × 2 floats:
        // 4 + 4 + 4 + 4 + 16 = 32 bytes.
        ByteBuffer b = ByteBuffer.allocate(4 + 4 + 4 + 4 + 2 * 2 * 4);
        // ByteBuffer writes big-endian by default, so the ints and floats are in network byte
        // order.
        b.putInt(3).put("STK".getBytes(StandardCharsets.US_ASCII)).put((byte) 0);
        b.putInt(2).putInt(2);
        b.putFloat(99.5f).putFloat(101.25f);
        b.putFloat(1f).putFloat(0.5f);
        return b.array();
    }

    @Test
    void multipartReplyGivesEachContractItsMeasures() throws Exception {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.write("--xyz\r\nContent-Type: application/octet-stream\r\nContent-ID: <8314>\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        reply.write(stockMetrics());
        reply.write("\r\n--xyz\r\nContent-ID: <8315>\r\n\r\n\r\n--xyz--\r\n".getBytes(StandardCharsets.US_ASCII));

        ResponseMessage response = new ResponseMessage(reply.toByteArray(), "xyz".getBytes(StandardCharsets.US_ASCII));
        assertEquals(2, response.getPartNo());
        assertEquals(8314, response.getContractID(0).getConid());
        assertEquals(8315, response.getContractID(1).getConid());
        // Part 8315 has no body and yields no stream.
        assertNull(response.getBinaryStream(1));

        Properties schema = new Properties();
        schema.setProperty("STK", "PRICE;DELTA");
        // The schema maps the type read from the stream, "STK", to its row names in order, so row
        // 0 is PRICE and row 1 is DELTA.
        List<RiskMeasureITF[]> measures = new MetricReader(schema).getRiskMeasuresFromStream(response.getBinaryStream(0));

        assertEquals(1, measures.size());
        RiskMeasureITF[] points = measures.get(0);
        assertEquals(2, points.length);
        // Point 1 takes the second float of each row: 101.25 from the price row and 0.5 from the
        // delta row.
        assertEquals(101.25, points[1].getExtendedAttribute(ScenarioRiskMeasureDescriptors.PRICE), 1e-6);
        assertEquals(0.5, points[1].getExtendedAttribute(RiskMeasureDescriptors.DELTA), 1e-6);
        // Point 0's main value is its price, 99.5.
        assertEquals(99.5, points[0].getValue().doubleValue(), 1e-6);
    }
}
