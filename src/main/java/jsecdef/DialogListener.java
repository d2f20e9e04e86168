package jsecdef;

public interface DialogListener {
}
