/*
 * Attribute whose value is a VolumeValue, placed in the OMS group with blotter flags.
 */
package norrivio.attribs.blotter;

import feature.selector.SelectorFlags;

import norrivio.Attribute;
import norrivio.AttributeException;

import jibtypes.AttributeGroup;

import trader.common.tag.TagConstants;

/**
 * The real-time market volume when an OMS ticket arrived, shown in the blotter; carried on no tag.
 */
public class ArrivalRTVolume extends Attribute {

    private VolumeValue m_value;

    public ArrivalRTVolume() {
        super(6536, AttributeGroup.OMS, SelectorFlags.BLOTTER, -1, "", TagConstants.NONE);
    }

    public VolumeValue getValue() {
        return m_value;
    }

    public void setValue(VolumeValue value) {
        m_value = value;
    }

    @Override
    public String text() {
        return m_value == null ? null : m_value.toString();
    }

    @Override
    protected void setText(String text) throws AttributeException {
        // VolumeValue.parse returns null for blank or non-numeric text, and that null becomes an
        // AttributeException; "12,500" is stored as 12500 and written back as "12500".
        m_value = VolumeValue.parse(text);
        if (m_value == null)
            throw new AttributeException("Invalid volume: " + text);
    }

    public static final ArrivalRTVolume INSTANCE = new ArrivalRTVolume();
}
