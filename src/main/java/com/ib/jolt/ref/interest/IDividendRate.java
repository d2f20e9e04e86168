package com.ib.jolt.ref.interest;

/** The dividend yield of an underlying, as its interest updates carry it. */
public interface IDividendRate {
}
