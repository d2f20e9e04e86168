package mivalia;

public interface ISetting extends Xmlable {
}
