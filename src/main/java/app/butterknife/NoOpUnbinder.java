/*
 * Shared Unbinder whose unbind does nothing; the private constructor keeps INSTANCE the only
 * instance.
 */
package app.butterknife;

import butterknife.Unbinder;

public final class NoOpUnbinder implements Unbinder { public static final NoOpUnbinder INSTANCE = new NoOpUnbinder(); private NoOpUnbinder() {} @Override public void unbind() {}}
