package generictick;

public class GenericTickInjector {
}
