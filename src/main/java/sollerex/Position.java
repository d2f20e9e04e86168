/*
 * Wraps a base position for one scenario, passing identity, size, multiplier and currency queries
 * straight to it while filling in a missing price or value from the backup price source. getPrice
 * and getValue read the base figure first and consult the provider only when isMissing flags it.
 * getModelPrice and hasValidPricescan each fetch a theoretical price set for the contract, the
 * first with this scenario id and the second with null. All three fields are set once in the
 * constructor.
 */
package sollerex;

import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;

import java.math.BigDecimal;

import calvarel.ia.TheoreticalPriceSet;

@DontObfuscate
public class Position implements PositionIf {
    private final String scenarioId;
    private final BasicPositionIf basePosition;
    private final BackupPriceContractSource priceProvider;

    public Position(BasicPositionIf basePosition, String scenarioId, BackupPriceContractSource priceProvider) {
        this.basePosition = basePosition;
        this.scenarioId = scenarioId;
        this.priceProvider = priceProvider;
    }

    @Override
    public String getParentComboKeyId() {
        return this.basePosition.getParentComboKeyId();
    }

    @Override
    public ContractID getConid() {
        return this.basePosition.getConid();
    }

    @Override
    public ContractID getGenericUltimateUnderid() {
        return this.basePosition.getGenericUltimateUnderid();
    }

    @Override
    public Contract.AssetType getAssetType() {
        return this.basePosition.getAssetType();
    }

    @Override
    public double getMultiplier() {
        return this.basePosition.getMultiplier();
    }

    @Override
    public double getPrice() {
        // The base price is read first, so the provider is only queried when that value is flagged
        // as missing.
        Double px = this.basePosition.getPrice();
        if (BackupPriceContractSource.isMissing(px)) {
            px = this.priceProvider.getPrice(getConid(), null);
        }
        // fall back to the position's own price when no backup price is available
        if (px == null) {
            px = this.basePosition.getPrice();
        }
        return px.doubleValue();
    }

    @Override
    public BigDecimal getPositionSize() {
        return this.basePosition.getPositionSize();
    }

    @Override
    public double getValue() {
        Double val = this.basePosition.getValue();
        // The value is recomputed only when it is missing and the contract's parameters have no
        // economic value rule; otherwise the base value is returned unchanged.
        if (BackupPriceContractSource.isMissing(val) && !this.priceProvider.getContractParam(this.basePosition.getConid()).hasEconomicValueRule()) {
            // For example, a price of 2.5, a size of 100 and a multiplier of 50 give 2.5 × 100 ×
            // 50 = 12500.
            val = Double.valueOf(this.priceProvider.getPrice(getConid(), null).doubleValue() * getPositionSizeDouble() * getMultiplier());
        }
        return val.doubleValue();
    }

    /** The price that the contract's theoretical price set gives at the current underlying price, else its price. */
    public double getModelPrice() {
        TheoreticalPriceSet tps = this.priceProvider.getPriceScanHandle(this.basePosition.getConid(), this.scenarioId, false);
        // Without a valid set this falls back to getPrice, so the backup-price lookup still
        // applies.
        return tps != null && tps.isValid() ? tps.getDervMidPrice() : getPrice();
    }

    @Override
    public String getScenarioId() {
        return this.scenarioId;
    }

    @Override
    public boolean hasValidPricescan() {
        // A null scenario id is passed here, so this may check a different set than getModelPrice
        // reads.
        TheoreticalPriceSet tps = this.priceProvider.getPriceScanHandle(this.basePosition.getConid(), null, false);
        return tps != null && tps.isValid();
    }

    @Override
    public Currency getCurrency() {
        return this.basePosition.getCurrency();
    }
}
