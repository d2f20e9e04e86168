package jexec;

public class SimulatedPortfolio {
}
