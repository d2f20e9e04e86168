/*
 * A read-only triple of a boxed amount, a currency and a time stamp held as text; as a Double, the
 * amount can be null.
 */
package jalvatra.api;

import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;

/** An amount in a currency, as of a time stamp. */
@DontObfuscate
public interface ValueWithCurrencyITF {

    Double getValue();

    Currency getCurrency();

    String getTimeStamp();
}
