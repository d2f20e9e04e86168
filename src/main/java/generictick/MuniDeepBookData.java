package generictick;

public class MuniDeepBookData {
}
