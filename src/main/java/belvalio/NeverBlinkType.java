/*
 * Blink type that never blinks; deserialization resolves every instance to the shared NEVER
 * constant.
 */
package belvalio;

import trader.common.tag.TagConstants;

final class NeverBlinkType extends TradeBlinkType
{

	@Override
	public boolean shouldBlink()
	{
		return false;
	}

	Object readResolve()
	{
		return NEVER;
	}

	NeverBlinkType()
	{
		super(TagConstants.NEVER_BLINK.key());
	}
}
