/*
 * Checked exception with one fixed message and no cause.
 */
package feature.pb.data;

/** No template can be made: there are no scan parameters to make it from. */
public class TemplateException extends Exception {

    public TemplateException() {
        super("No scan parameters to build a template from");
    }
}
