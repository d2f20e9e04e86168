/*
 * Runtime retention lets XmlGenerator and XmlParser find the annotation on fields by reflection.
 */
package mivalia;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A field that XmlGenerator leaves out; XmlParser sets it from the value text, when there is one. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SkipSerialization {
    /**
     * Non-empty text is converted to the field's type and set at the end of every fill.
     */
    String value() default "";
}
