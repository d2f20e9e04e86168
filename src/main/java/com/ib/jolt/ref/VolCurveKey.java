package com.ib.jolt.ref;

/** The curve key that the model organizer looks its volatility curves up by. */
public interface VolCurveKey extends CurveKey {
}
