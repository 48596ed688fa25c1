/*
 * Shared Runnable that, when run, sets the static flag ClickGuard.enabled back to true.
 */
package app.click;

public final class EnableRunnable implements Runnable { public static final EnableRunnable INSTANCE = new EnableRunnable(); private EnableRunnable() {} @Override public final void run() { ClickGuard.enabled = true; }}
