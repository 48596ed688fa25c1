package app.click;

/**
 * Shared flag that EnableRunnable sets back to true.
 */
public final class ClickGuard { public static boolean enabled = true; private ClickGuard() {} }
