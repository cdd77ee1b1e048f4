package android.os;

/**
 * Test host plumbing, not app code. RxJava asks the system class loader for
 * android.os.Build$VERSION.SDK_INT; there android-all's raw class would need native code to
 * initialise and fail. This class comes first on that loader's class path and answers the SDK
 * level. Robolectric's sandbox still loads the real, instrumented android.os.Build from android-all.
 */
public class Build {
    public static class VERSION {
        /**
         * Only what that loader reads. Inside the sandbox, android-all's own Build answers.
         */
        public static final int SDK_INT = 35;
    }
}
