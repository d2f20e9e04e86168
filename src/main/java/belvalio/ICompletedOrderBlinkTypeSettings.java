/*
 * A plain getter and setter pair for one CompletedOrderBlinkType value held by the implementer.
 */
package belvalio;

/**
 * Settings that keep how completed orders blink.
 */
public interface ICompletedOrderBlinkTypeSettings {

    CompletedOrderBlinkType getCompletedOrderBlinkType();

    void setCompletedOrderBlinkType(CompletedOrderBlinkType type);
}
