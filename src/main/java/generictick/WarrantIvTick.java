package generictick;

public class WarrantIvTick {
}
