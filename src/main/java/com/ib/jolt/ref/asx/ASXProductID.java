/*
 * Three product identifiers with no fields, compared only by identity.
 */
package com.ib.jolt.ref.asx;

public enum ASXProductID {
    ASX_90D_BILL, ASX_3YR_BOND, ASX_10YR_BOND
}
