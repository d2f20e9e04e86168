/*
 * Prints how many models were found for the account spec, then each model name on its own line
 * after a dash; an empty set prints only the count line.
 */
package pelbetec.privatehk;

import java.util.Set;

import jalrotor.def.AccountSpec;
import jalrotor.models.ResultCallback;

/** Lists the models that the request for an account brought. */
class ModelsRequestCallback implements ResultCallback<Set<String>> {
    private final PrivateHotkeyAction m_action;
    private final AccountSpec m_spec;

    ModelsRequestCallback(PrivateHotkeyAction action, AccountSpec spec) {
        m_action = action;
        m_spec = spec;
    }

    @Override
    public void execute(Set<String> models) {
        m_action.output().println(models.size() + " model(s) found for " + m_spec + ":");
        for (String model : models) {
            m_action.output().println("-" + model);
        }
    }
}
