/*
 * Three states; NONE is neither acked nor rejected.
 */
package norrivio.attribs.blotter;

/**
 * Whether an OMS ticket was acknowledged.
 */
public enum BlotterAckedTicket {
    NONE, ACKED, REJECTED
}
