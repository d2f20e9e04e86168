/*
 * Exposes a risk measure's value and the attribute set it supports.
 */
package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

@DontObfuscate 
public interface RiskMeasureITF extends AttributeExtendableITF {

    RiskMeasureValue  getValue();

    EADSeqSetUnmodifiable  getSupportedAttributes();

}
