package zentalix;

import com.ib.jolt.util.DontObfuscate;

/** A pscan transporter for the close (CLS) price sets over an enlarged price range. */
@DontObfuscate
public interface EnlargedCLSPscanTransporterITF extends PscanTransporterITF {
}
