package android.app;

/** Compile-only stand-in for the old platform's hidden interface; never built nor run. */
public interface IActivityManager {
    void moveTaskToFront(int task);
    void moveTaskToBack(int task);
    void moveTaskBackwards(int task);
}
