package android.app;

/** Compile-only stand-in for the old platform's hidden class; never built nor run. */
public abstract class ActivityManagerNative {
    public static IActivityManager getDefault() {
        return null;
    }
}
