/*
 * Exposes one scenario's positions, looked up by contract or combo id, as sets, streams or grouped
 * maps.
 */
package sollerex;

import com.ib.jolt.ref.contract.ComboConID;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/** The positions of one scenario of a position hierarchy, by contract and by combo. */
@DontObfuscate
public interface VarPortfolioIf<T extends PositionIf> {

    boolean hasPosition(ContractID conid);

    boolean hasPosition(ComboConID conid);

    double getPositionSize(ComboConID conid);

    T getPosition(ComboConID conid);

    String getScenarioId();

    Set<ContractID> getPositionConids();

    Set<T> getPositions();

    /**
     * Outer key is the contract, inner key a string per position of that contract.
     */
    Map<ContractID, Map<String, T>> getPositionsGrouppedByConid();

    Stream<T> positions(ContractID conid);

    Set<T> getPositions(ContractID conid);
}
