package calvarel.risknav;

/** Told when an option portfolio alarm fires. */
public interface AlarmCallbackIf {
}
