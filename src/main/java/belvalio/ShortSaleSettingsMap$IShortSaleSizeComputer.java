package belvalio;

/**
 * Told the size that a computation of a short sale came to.
 */
interface ShortSaleSettingsMap$IShortSaleSizeComputer {

    void onSizeComputed(int size);
}
