package rallero;

public interface ConnectionStateListener {
}
