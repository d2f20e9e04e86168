package generictick;

public class SimulatedTicks {
}
