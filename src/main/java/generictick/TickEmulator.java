package generictick;

public class TickEmulator {
}
