package b.s;

import android.util.Log;

/**
 * Ads stand-in: the ads library's checks and logs. a(value, message) throws when value is null;
 * c and d log an error and a warning.
 */
public class N {
    public static void a(Object value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
    }

    public static void c(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void d(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
