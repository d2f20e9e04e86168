/*
 * Holds one shared DEFAULT instance, which is passed along when partitions are loaded.
 */
package feature.partitions;

/** Obfuscator's leftover flag holder of partition loading; its plain instance takes the plain path. */
public class ControlFlags {
    public static final ControlFlags DEFAULT = new ControlFlags();
}
