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
     * Returns the value field as it stands, which may be null, whatever fraction and progress are
     * passed in.
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T evaluate(float fraction, float progress, T progress2, T progress3,
                            float progress4, float progress5, float progress6) {
        builder.withValues(fraction, progress, progress2, progress3, progress4, progress5, progress6);
        return value;
    }

}
