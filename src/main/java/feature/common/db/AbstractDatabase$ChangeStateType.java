package feature.common.db;

/**
 * What a change of a database did to its item.
 */
public enum AbstractDatabase$ChangeStateType {
    INSERT,
    UPDATE,
    DELETE
}
