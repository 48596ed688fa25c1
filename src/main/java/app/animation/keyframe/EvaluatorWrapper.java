package app.animation.keyframe;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class EvaluatorWrapper<T> {
    public final KeyframeBuilder<T> builder = new KeyframeBuilder<>();
    @Nullable
    public T value = null;

    public EvaluatorWrapper(@Nullable T value) {
        this.value = value;
    }

    /**
     * Returns the value field as it stands, which may be null, whatever frames, values and progress
     * are passed in.
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T evaluate(float startFrame, float endFrame, T startValue, T endValue,
                            float startFrameProgress, float endFrameProgress, float progress) {
        builder.withValues(startFrame, endFrame, startValue, endValue, startFrameProgress, endFrameProgress, progress);
        return value;
    }

}
