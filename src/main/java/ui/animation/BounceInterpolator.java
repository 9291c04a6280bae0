package ui.animation;

import android.view.animation.Interpolator;

/**
 * Damped oscillation around the end value: it overshoots and swings back with shrinking
 * amplitude, ending at 1.
 */
public class BounceInterpolator implements Interpolator {

    public double amplitude;
    public double frequency;

    /**
     * amplitude is the decay time of the swings (smaller dies out faster), frequency the number
     * of radians swung per unit of input.
     */
    public BounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float t) {
        return (float) (-1 * Math.pow(Math.E, -t / amplitude) * Math.cos(frequency * t) + 1);
    }
}
