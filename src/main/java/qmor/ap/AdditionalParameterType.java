/*
 * A three-way choice per column: always, only when not null, or never.
 */
package qmor.ap;

/**
 * Whether a column's value goes along as an additional parameter of a request.
 */
public enum AdditionalParameterType {
    INCLUDE,
    INCLUDE_IF_NOT_NULL,
    EXCLUDE
}
