package generictick;

public class GenericTickProcessor {
}
