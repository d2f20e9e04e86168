package jalrotor.models;

/** The account models' name for {@link trader.common.ResultCallback}. */
public interface ResultCallback<T> extends trader.common.ResultCallback<T> {
}
