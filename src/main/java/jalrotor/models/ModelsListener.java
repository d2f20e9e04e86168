/*
 * Callback that carries the changed model name with its new set of models.
 */
package jalrotor.models;

import java.util.Set;

/** Told when the set of models (partitions) of an account changes. */
public interface ModelsListener {
    void onModelsChanged(String modelName, Set<String> newModels);
}
