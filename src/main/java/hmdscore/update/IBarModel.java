package hmdscore.update;

import hmdscore.HmdsException;

/** The live bars of one contract, bar size and kind of data that a 5-second bar router builds. */
public interface IBarModel {

    /** Throws when the model holds no usable bar. */
    void verify() throws HmdsException;
}
