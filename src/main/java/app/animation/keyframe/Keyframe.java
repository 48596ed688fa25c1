/*
 * Describes one animated segment from a start value to an end value of type T over a frame range,
 * with an optional interpolator. Its start and end fractions of the composition are computed
 * lazily and cached in the progress fields, where Float.MIN_VALUE marks a field not yet computed.
 * containsProgress uses both cached bounds to test whether a global progress falls inside the
 * segment. The single-value constructor leaves the composition null, so the segment spans progress
 * 0 to 1.
 */
package app.animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    /**
     * The keyframe start time is the animation progress fraction [0..1] for this keyframe.
     * Float.MIN_VALUE means the value has not been computed yet.
     */
    public float startProgress = Float.MIN_VALUE;
    /**
     * Same lazy cache for the end fraction; once set, later edits to endFrame do not change it.
     */
    public float endProgress = Float.MIN_VALUE;

    public PointF startValuePoint = null;
    public PointF endValuePoint = null;

    public float startValueFloat = -3987645.8f;
    public float endValueFloat = -3987645.8f;
    public int startValueInt = 784923401;
    public int endValueInt = 784923401;

    @Nullable
    public final LottieComposition composition;
    @Nullable
    public final T startValue;
    /**
     * Not final, so it can be replaced after construction, unlike startValue.
     */
    @Nullable
    public T endValue;
    public final float startFrame;
    /**
     * Null marks the last keyframe, whose end progress is 1.
     */
    @Nullable
    public Float endFrame;
    @Nullable
    public final Interpolator interpolator;

    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Builds a constant keyframe: equal start and end values, no interpolator (so isHold is true)
     * and no composition, so it reports progress 0 to 1.
     */
    public Keyframe(T value) {
        composition = null;
        startValue = value;
        endValue = value;
        interpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    /**
     * Example: a start progress of 0.25, frames 10 to 30 and composition.getDurationFrames() of 80
     * give 0.25 + 20 / 80 = 0.5.
     */
    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                // This is the last keyframe.
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                float keyframeProgress = (endFrame - startFrame) / composition.getDurationFrames();
                endProgress = startProgress + keyframeProgress;
            }
        }
        return endProgress;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Example: start frame 30, composition start frame 10 and 80 duration frames give (30
            // - 10) / 80 = 0.25.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public boolean isHold() {
        return interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{"
                + "startValue="
                + startValue
                + ", endValue="
                + endValue
                + ", startFrame="
                + startFrame
                + ", endFrame="
                + endFrame
                + ", interpolator="
                + interpolator
                + '}';
    }

    public boolean containsProgress(@FloatRange(from = 0, to = 1) float progress) {
        // Half-open range: a progress equal to the end fraction belongs to the next keyframe, so a
        // last keyframe ending at 1 does not contain progress 1.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

}
