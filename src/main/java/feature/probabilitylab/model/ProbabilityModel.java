/*
 * Holds a distribution and the model settings: setDistribution normalizes the values and notifies
 * listeners, and getDistribution returns copies.
 */
package feature.probabilitylab.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The probability distribution of the underlying's price at expiry that the user draws in the
 * probability lab: one probability a price bucket, summing to 1.
 */
public class ProbabilityModel {
    private final ModelSettings m_settings = new ModelSettings();
    private final List<Runnable> m_listeners = new CopyOnWriteArrayList<>();
    private double[] m_distribution = new double[0];

    public ModelSettings getSettings() {
        return m_settings;
    }

    public double[] getDistribution() {
        // Returns a copy, so callers cannot change the stored array.
        return m_distribution.clone();
    }

    /** Takes the new distribution, scaled so that it sums to 1, and tells the listeners. */
    public void setDistribution(double[] distribution) {
        double sum = 0;
        for (double p : distribution) {
            sum += p;
        }
        double[] normalized = distribution.clone();
        // An empty or all-zero array sums to 0 and is stored unscaled; {1, 3} becomes {0.25,
        // 0.75}.
        if (sum > 0) {
            for (int i = 0; i < normalized.length; i++) {
                normalized[i] /= sum;
            }
        }
        m_distribution = normalized;
        // Listeners run on every set, even when the values did not change.
        for (Runnable listener : m_listeners) {
            listener.run();
        }
    }

    public void addListener(Runnable listener) {
        m_listeners.add(listener);
    }
}
