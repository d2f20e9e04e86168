/*
 * Declares no fields or methods, so it holds no state or behaviour.
 */
package norrivio.attribs;

public class ParentRTHAttrib {
}
