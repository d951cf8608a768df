package android.os;

/** Test JVM only: keeps RxJava and conscrypt off the real Build class, whose static init is native. */
public class Build {
    public static class VERSION {
        public static final int SDK_INT = 0;
    }
}
