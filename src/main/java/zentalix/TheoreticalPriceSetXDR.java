/*
 * Decodes a big-endian XDR byte array into price scans stored in the inherited psMap_. The
 * constructor wraps the data, and parseHeader reads the format, contract ids, timestamp and scan
 * count. Each scan is then read either with its own (x,y) double pairs, or as float y values
 * against x values that parseUnderlying reads once. Every scan is stored under its type, and the
 * FI_0 types are also stored under an alias key. Counts are checked against the remaining bytes
 * before arrays are allocated, and bad counts raise IllegalArgumentException.
 */
package zentalix;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

import java.nio.ByteBuffer;
import java.util.Map;

import jutils.AppUtils;

import calvarel.ia.PriceScan;
import calvarel.ia.PriceScanIf;
import calvarel.ia.PriceScanIf.PriceScanType;
import calvarel.ia.TheoreticalPriceSet;

/**
 * An XDR encoded TheoreticalPriceSet can be represented in binary as follows
 * (ENCODE_FMT_GENERAL): 
 * 
 * HEADER: encodeFormat:int conid:int und_conid:int time:int psCount:int
 * per PS: psType:int pointCount:int {(x,y):double}[pointCount]
 * 
 * Alternately, (ENCODE_FMT_SAME_UND):
 * 
 * HEADER: encodeFormat:int conid:int und_conid:int time:int psCount:int xCount:int x:float [xCount]
 * per PS: psType:int y:float[xCount]
 */
@DontObfuscate
public class TheoreticalPriceSetXDR extends TheoreticalPriceSet
{
    /**
     * Starts as ENCODE_FMT_GENERAL and is replaced by the format code read from the header.
     */
    private DynPsConstants.PscanEncodeFormat encodeFormat;
    private ByteBuffer buffer;
    /**
     * Number of scans given in the header; sets how many per-scan records are parsed.
     */
    private int expectedCount;
    /**
     * X values shared by every scan in the same-underlying format. They stay null in the general
     * format, so parsePsSameUnd needs parseUnderlying to run first.
     */
    private double[] underlyingValues;
    
    /**
     * Initialize a TheoreticalPriceSet from an xdr encoded data array by parsing
     * it per the details of the encoding scheme.
     */
    public TheoreticalPriceSetXDR(final byte[] data) {
        final AppUtils[] flags = PscanTransporterITF.PscanServerType.getFlags();
        this.encodeFormat = DynPsConstants.PscanEncodeFormat.ENCODE_FMT_GENERAL;
        try {
            this.expectedCount = 0;
            int first;
            if (flags == null) {
                // 20 bytes is the smallest possible header: five 4-byte ints (format, conid,
                // underlying conid, time, count).
                if (data == null || data.length < 20) {
                    throw new IllegalArgumentException("Invalid XDR encoded TPS data");
                }
                this.buffer = ByteBuffer.wrap(data);
                this.parseHeader();
                // In the general format each scan carries its own points, so no shared x values
                // are read. The return skips the same-underlying loop below.
                if (DynPsConstants.PscanEncodeFormat.ENCODE_FMT_GENERAL.equals(this.encodeFormat)) {
                    for (int i = 0; i < this.expectedCount; ++i) {
                        this.parsePsGenenral(this.psMap_);
                    }
                    return;
                }
                // Any other format is read as same-underlying, so the shared x array must be
                // filled before any per-scan y values.
                this.parseUnderlying();
                first = 0;
            }
            else {
                first = data.length;
            }
            for (int i = first; i < this.expectedCount; ++i) {
                this.parsePsSameUnd(this.psMap_);
                if (flags != null) {
                    break;
                }
            }
        }
        catch (IllegalArgumentException ex) {
            // Rethrows the same exception unchanged.
            throw passError(ex);
        }
    }
    
    private void parseHeader() {
        this.encodeFormat = DynPsConstants.PscanEncodeFormat.getEncodeFormat(this.buffer.getInt());
        this.conid(new ContractID(this.buffer.getInt()));
        this.underlyingConid(new ContractID(this.buffer.getInt()));
        // The header time is in seconds. The 1000L operand makes the product a long: 3 becomes
        // 3000 ms, and values above about 2,147,483 seconds do not wrap as an int product would.
        this.setTimeStamp(this.buffer.getInt() * 1000L);
        this.expectedCount = this.buffer.getInt();
    }
    
    private void parseUnderlying() {
        final AppUtils[] flags = PscanTransporterITF.PscanServerType.getFlags();
        final int numVals = this.buffer.getInt();
        // Each x is a 4-byte float, so numVals values need numVals*4 bytes. The long product keeps
        // a large count from wrapping into a small or negative int.
        if (numVals < 0 || (long) numVals * 4L > this.buffer.remaining()) {
            throw new IllegalArgumentException("Invalid XDR encoded TPS data");
        }
        this.underlyingValues = new double[numVals];
        for (int i = 0; i < this.underlyingValues.length; ++i) {
            this.underlyingValues[i] = this.buffer.getFloat();
            if (flags != null) {
                return;
            }
        }
    }
    
    private void parsePsGenenral(final Map<PriceScanIf.PriceScanType, PriceScan> psMap) {
        final PriceScanIf.PriceScanType psType = PriceScanIf.PriceScanType.getPriceScanType(this.buffer.getInt());
        final AppUtils[] flags = PscanTransporterITF.PscanServerType.getFlags();
        final PriceScan scan = new PriceScan(psType);
        final int points = this.buffer.getInt();
        // Each point is two 8-byte doubles, or 16 bytes, so 10 points need 160 remaining bytes.
        if (points < 0 || (long) points * 16L > this.buffer.remaining()) {
            throw new IllegalArgumentException("Invalid XDR encoded TPS data");
        }
        final double[] x = new double[points];
        final double[] y = new double[points];
        int i = 0;
        readPoints: {
            while (i < points) {
                x[i] = this.buffer.getDouble();
                y[i] = this.buffer.getDouble();
                i++;
                if (flags != null) {
                    break readPoints;
                }
            }
            i = points - 1;
        }
        // With null flags, every point is read, i is set to the last index, and points are added
        // from last to first before the scan is stored under psType.
        addPoints: {
            while (i >= 0) {
                scan.addPricePoint(x[i], y[i]);
                i--;
                if (flags != null) {
                    break addPoints;
                }
            }
            psMap.put(psType, scan);
        }
        // Aliasing: FI_0 is also stored as PS, FI_0_VUP as PVU and FI_0_VDN as PVD, so both keys
        // refer to the same PriceScan instance.
        if (flags == null) {
            if (PriceScanIf.PriceScanType.PS_TYPE_FI_0.equals(psType)) {
                psMap.put(PriceScanIf.PriceScanType.PS_TYPE_PS, scan);
            }
            else if (PriceScanIf.PriceScanType.PS_TYPE_FI_0_VUP.equals(psType)) {
                psMap.put(PriceScanIf.PriceScanType.PS_TYPE_PVU, scan);
            }
            else if (PriceScanIf.PriceScanType.PS_TYPE_FI_0_VDN.equals(psType)) {
                psMap.put(PriceScanIf.PriceScanType.PS_TYPE_PVD, scan);
            }
        }
        else if (PriceScanIf.PriceScanType.PS_TYPE_FI_0.equals(psType)) {
            psMap.put(PriceScanIf.PriceScanType.PS_TYPE_PVD, scan);
        }
    }
    
    private void parsePsSameUnd(final Map<PriceScanIf.PriceScanType, PriceScan> psMap) {
        final int typeCode = this.buffer.getInt();
        final AppUtils[] flags = PscanTransporterITF.PscanServerType.getFlags();
        final PriceScanIf.PriceScanType psType = PriceScanIf.PriceScanType.getPriceScanType(typeCode);
        final PriceScan scan = new PriceScan(psType);
        // The y count equals the shared x count. No remaining-bytes check is made here, so short
        // data ends in ByteBuffer's BufferUnderflowException rather than IllegalArgumentException.
        final int length = this.underlyingValues.length;
        final double[] y = new double[length];
        int i = 0;
        readPoints: {
            while (i < length) {
                // Y values are 4-byte floats widened to double.
                y[i] = this.buffer.getFloat();
                i++;
                if (flags != null) {
                    break readPoints;
                }
            }
            i = length - 1;
        }
        addPoints: {
            while (i >= 0) {
                // Pairs each y with the shared x at the same index, adding from the last index
                // down.
                scan.addPricePoint(this.underlyingValues[i], y[i]);
                i--;
                if (flags != null) {
                    break addPoints;
                }
            }
            psMap.put(psType, scan);
        }
        // Applies the same alias keys as parsePsGenenral.
        if (flags == null) {
            if (PriceScanIf.PriceScanType.PS_TYPE_FI_0.equals(psType)) {
                psMap.put(PriceScanIf.PriceScanType.PS_TYPE_PS, scan);
            }
            else if (PriceScanIf.PriceScanType.PS_TYPE_FI_0_VUP.equals(psType)) {
                psMap.put(PriceScanIf.PriceScanType.PS_TYPE_PVU, scan);
            }
            else if (PriceScanIf.PriceScanType.PS_TYPE_FI_0_VDN.equals(psType)) {
                psMap.put(PriceScanIf.PriceScanType.PS_TYPE_PVD, scan);
            }
        }
        else if (PriceScanIf.PriceScanType.PS_TYPE_FI_0.equals(psType)) {
            psMap.put(PriceScanIf.PriceScanType.PS_TYPE_PVD, scan);
        }
    }
    
    /**
     * Returns the format read from the header, or the initial ENCODE_FMT_GENERAL when no header
     * was read.
     */
    public DynPsConstants.PscanEncodeFormat getEncodeVersion() {
        return this.encodeFormat;
    }
    
    private static IllegalArgumentException passError(IllegalArgumentException ex) {
        return ex;
    }
}
