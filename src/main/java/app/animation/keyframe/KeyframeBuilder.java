/*
 * Accepts a segment's frames, values and progress fractions and returns itself unchanged, storing
 * none of them, so calls can be chained.
 */
package app.animation.keyframe;

import androidx.annotation.RestrictTo;

public class KeyframeBuilder<T> {

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public KeyframeBuilder<T> withValues(float startFrame, float endFrame, T startValue, T endValue,
                                         float startFrameProgress, float endFrameProgress, float progress) {
        return this;
    }
}
