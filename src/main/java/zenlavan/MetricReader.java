/*
 * Decodes a stream of binary risk records and turns each one into an array of risk measures.
 * Construction reads a properties configuration that names, per asset type, which descriptors map
 * to which record rows. Those descriptors are found by reflection on the static fields of
 * RiskMeasureDescriptors and ScenarioRiskMeasureDescriptors. getRiskMeasuresFromStream reads
 * records until the stream ends or one fails to decode, closes the stream, then converts each
 * record, dropping those whose asset type has no mapping or whose mapped row is missing.
 */
package zenlavan;

import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.Contract.AssetType;
import com.ib.jolt.util.Destroyables;
import com.ib.jolt.util.DontObfuscate;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.InvalidPropertiesFormatException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import calvarel.Directory;

import jalvatra.api.ExtendedAttributeDescriptor;
import jalvatra.api.RiskMeasureDescriptors;
import jalvatra.api.RiskMeasureITF;
import jalvatra.api.ScenarioRiskMeasureDescriptors;

@DontObfuscate
public class MetricReader {
	/**
	 * Map [assetType] -> map [ExtendedAttributeDescriptor] -> [index]
	 */
	private final Map<String, Map<ExtendedAttributeDescriptor<Double>, Integer>> eadIndexByAssetType = new HashMap<String, Map<ExtendedAttributeDescriptor<Double>, Integer>>();

	public MetricReader(final File configFile)
			throws InvalidPropertiesFormatException, IOException {
		this(new FileInputStream(configFile));
	}

	public MetricReader(final String xmlString)
			throws InvalidPropertiesFormatException, IOException {
		// Encodes with the platform default charset before the XML is parsed.
		this(new ByteArrayInputStream(xmlString.getBytes()));
	}

	public MetricReader(final InputStream configStream)
			throws InvalidPropertiesFormatException, IOException {
		final Properties properties = new Properties();

		try {
			properties.loadFromXML(configStream);
		} finally {
			// The stream is closed even when loadFromXML fails, and before init runs.
			Destroyables.silentClose(configStream);
		}
		init(properties);
	}

	public MetricReader(final Properties properties)
			throws InvalidPropertiesFormatException {
		init(properties);
	}

	private void init(final Properties properties)
			throws InvalidPropertiesFormatException {

		final Map<String, ExtendedAttributeDescriptor<Double>> allEads = new HashMap<String, ExtendedAttributeDescriptor<Double>>();
		fillEadMap(allEads, RiskMeasureDescriptors.class.getDeclaredFields());
		fillEadMap(allEads, ScenarioRiskMeasureDescriptors.class
				.getDeclaredFields());

		final Contract.AssetType[] assetTypes = Contract.AssetType.values();
		for (int n = 0; n < assetTypes.length; n++) {
			final String assetType = assetTypes[n].name();
			final String whichEadsNames = properties
					.getProperty(assetType);
			// A property value A;B;C maps the named descriptors to rows 0, 1 and 2; an asset type
			// with no property falls back to the single name PRICE.
			final String[] eadNames = (whichEadsNames != null) ? whichEadsNames
					.split(";") : new String[] { "PRICE" };

			final Map<ExtendedAttributeDescriptor<Double>, Integer> eadIndexMap = new HashMap<ExtendedAttributeDescriptor<Double>, Integer>();

			for (int i = 0; i < eadNames.length; i++) {
				final ExtendedAttributeDescriptor<Double> ead = allEads
						.get(eadNames[i].trim());
				// A name that matches no descriptor is skipped but still uses its position, so
				// with A;X;C and no X, C stays at row 2.
				if (ead != null) {
					eadIndexMap.put(ead, i);
				}
			}
			eadIndexByAssetType.put(assetType, eadIndexMap);
		}
	}

	private static void fillEadMap(
			final Map<String, ExtendedAttributeDescriptor<Double>> allEads,
			final Field[] allFields) throws InvalidPropertiesFormatException {
		for (int i = 0; i < allFields.length; i++) {
			ExtendedAttributeDescriptor<Double> ead = null;
			final Class<?> clazz = allFields[i].getType();
			try {
				final Object descriptor;

				// Only fields declared exactly as ExtendedAttributeDescriptor are read, as static
				// values via get(null); reflection failures become
				// InvalidPropertiesFormatException.
				if (clazz.equals(ExtendedAttributeDescriptor.class)) {
					descriptor = allFields[i].get(null);

					ead = ExtendedAttributeDescriptor.cast(
							(ExtendedAttributeDescriptor<?>) descriptor,
							Double.class);
				}
			} catch (final IllegalArgumentException e) {
				throw new InvalidPropertiesFormatException(e.getMessage());
			} catch (final IllegalAccessException e) {
				throw new InvalidPropertiesFormatException(e.getMessage());
			}
			if (ead != null) {
				// Keyed by descriptor name; a name seen again replaces the earlier entry, so for a
				// name in both classes the second class scanned wins.
				allEads.put(ead.getName(), ead);
			}
		}
	}

	/** 
	 * @param in
	 * @return the next BinaryString, or null at the end of the stream or on error
	 */
	private static BinaryString readBinaryString(final InputStream in) {
		// Record layout, with every integer and float taking four bytes: length a, then a bytes of
		// asset type text, padding to a multiple of four, row count t, column count i, and t rows
		// of i floats each. An early end of stream or a bad count returns null, and any exception
		// is printed and also gives null, which ends the caller's read loop.
		BinaryString binaryString = null;

		try {
			int i = 0;
			int a = 0;
			int t = 0;

			final byte[] buffer = new byte[4];
			if (in.read(buffer) == -1)
				return null;
			else {
				a = XDRUtil.getInteger(buffer);
			}

			if (a < 0)
				return null;
			final byte[] bufferType = readBytes(in, a);
			final String assetType;

			if (bufferType == null)
				return null;
			else {
				assetType = XDRUtil.getStringFromFullText(bufferType);
			}

			// padding up to the next 4-byte boundary
			final byte[] ruler = new byte[(4 - (a % 4)) % 4];
			// With a = 5 the ruler is 3 bytes; with a = 8 it is 0 bytes, and reading into an empty
			// array returns 0, not -1.
			if (in.read(ruler) == -1)
				return null;

			if (in.read(buffer) == -1)
				return null;
			else
				t = XDRUtil.getInteger(buffer);
			if (in.read(buffer) == -1)
				return null;
			else
				i = XDRUtil.getInteger(buffer);

			// The bound on i keeps i * 4 from overflowing int when the row byte count is computed
			// below.
			if (t < 0 || i < 0 || i > Integer.MAX_VALUE / 4)
				return null;

			// Rows are read fully before the BinaryString is built, so a record cut short leaves
			// no partial object.
			final List<float[]> rows = new ArrayList<float[]>();
			for (int m = 0; m < t; m++) {
				final byte[] rowBytes = readBytes(in, i * 4);
				if (rowBytes == null)
					return null;
				final float[] row = new float[i];
				for (int n = 0; n < i; n++) {
					System.arraycopy(rowBytes, n * 4, buffer, 0, 4);
					row[n] = XDRUtil.getFloat(buffer);
				}
				rows.add(row);
			}

			binaryString = new BinaryString(assetType, t, i);

			for (int m = 0; m < t; m++) {
				final float[] row = rows.get(m);
				for (int n = 0; n < i; n++) {
					binaryString.setUltUndPrice(m, n, row[n]);
				}
			}
			return binaryString;
		} catch (final IOException ex) {
			ex.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static byte[] readBytes(final InputStream in, final int length)
			throws IOException {
		// Reads in chunks of at most 512 bytes, never asking for more than remains, so exactly
		// length bytes are collected; trimToSize then makes the backing array that exact length,
		// and a zero length yields an empty array.
		final ByteArrayList list = new ByteArrayList(Math.min(length, 512));
		final byte[] chunk = new byte[512];
		while (list.getSize() < length) {
			final int n = in.read(chunk, 0,
					Math.min(chunk.length, length - list.getSize()));
			// End of stream before length bytes returns null, which readBinaryString treats as end
			// of input.
			if (n == -1)
				return null;
			list.add(chunk, n);
		}
		list.trimToSize();
		return list.getBackArray();
	}

	private static List<BinaryString> getBinaryStringFromStream(
			final InputStream in) {

		final List<BinaryString> binarys = new ArrayList<BinaryString>();

		BinaryString binaryString = null;
		// A record that fails to decode stops the loop; the records read before it are still
		// returned.
		while ((binaryString = readBinaryString(in)) != null) {
			binarys.add(binaryString);
		}
		
		try {
			// The caller's stream is closed here, so getRiskMeasuresFromFile closes it a second
			// time and ignores any IOException.
			in.close();
		} catch (final IOException ioe) {
			ioe.printStackTrace();
		}

		return binarys;
	}

	/**
	 * @param file
	 * @return List<RiskMeasureITF[]>
	 * @throws FileNotFoundException
	 */
	public List<RiskMeasureITF[]> getRiskMeasuresFromFile(final File file)
			throws FileNotFoundException {
		final FileInputStream in = new FileInputStream(file);
		try {
			return getRiskMeasuresFromStream(in);
		} finally {
			try {
				in.close();
			} catch (final IOException e) {
			}
		}
	}

	/**
	 * @param in
	 * @return List<RiskMeasureITF[]>
	 */
	public List<RiskMeasureITF[]> getRiskMeasuresFromStream(
			final InputStream in) {
		final List<BinaryString> parseResult = getBinaryStringFromStream(in);
		final List<RiskMeasureITF[]> result = new ArrayList<RiskMeasureITF[]>();

		for (final BinaryString bs : parseResult) {
			final RiskMeasureITF[] riskMeasures = getRiskMeasuresFromBinaryString(bs);
			// Records that could not be mapped are left out, so the result can be shorter than the
			// number of records read.
			if (riskMeasures != null) {
				result.add(riskMeasures);
			}
		}
		return result;
	}

	/**
	 * From AssetType we draw some generic metrics using index map
	 * Also we use extended attr for options/futures
	 * @param binaryString
	 * @return RiskMeasureITF[]
	 */
	private RiskMeasureITF[] getRiskMeasuresFromBinaryString(
			final BinaryString binaryString) {
		RiskMeasureImpl[] riskMeasures = null;

		final Map<ExtendedAttributeDescriptor<Double>, Integer> eadIndexMap = eadIndexByAssetType
				.get(binaryString.getAssetType());

		if (eadIndexMap == null) {
			Directory.getInstance().getIaAdapter().logMessage(
					"PARSE ERROR: Not supported Asset Type: " + 
					binaryString.getAssetType());
			return null;
		}

		// One risk measure per column; OPT and FUT each pick their own global descriptor, and any
		// other asset type gets the underlying one.
		riskMeasures = new RiskMeasureImpl[binaryString.getRiskMeasureLength()];
		for (int i = 0; i < riskMeasures.length; i++) {
			if (binaryString.getAssetType().equals("OPT")) {
				riskMeasures[i] = new RiskMeasureImpl(ScenarioRiskMeasureDescriptors.GLOBAL_OPT_EAD);
			} else if (binaryString.getAssetType().equals("FUT")) {
				riskMeasures[i] = new RiskMeasureImpl(ScenarioRiskMeasureDescriptors.GLOBAL_FUT_EAD);
			} else {
				riskMeasures[i] = new RiskMeasureImpl(ScenarioRiskMeasureDescriptors.GLOBAL_ULTUND_EAD);
			}
		}
		
		final List<ExtendedAttributeDescriptor<Double>> eads = new ArrayList<ExtendedAttributeDescriptor<Double>>(eadIndexMap.keySet());
		
		for (ExtendedAttributeDescriptor<Double> ead : eads) {
			// This is the configured row index for the descriptor. If it is at or above the
			// record's row count, the record is logged and left out.
			final int in_binary_string = eadIndexMap.get(ead);
			for (int i = 0; i < riskMeasures.length; i++) {
				final Double p;
				try {
					p = new Double(binaryString.getUltUndPrice(
							in_binary_string, i));
				} catch (final ArrayIndexOutOfBoundsException e) {
					Directory.getInstance().getIaAdapter().logMessage(
							"PARSE ERROR: Missing row " + in_binary_string
							+ " for Asset Type: " + binaryString.getAssetType());
					return null;
				}
				// Column i goes to measure i, so the value at the descriptor's row and column 2
				// becomes that descriptor's value on riskMeasures[2].
				riskMeasures[i].setExtAttrByEAD(ead, p);
			}
			
		}
		return riskMeasures;
	}
}
