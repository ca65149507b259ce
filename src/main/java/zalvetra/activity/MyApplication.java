/*
 * Stores the absolute path of the app's private files directory in a static field and calls
 * ZallatixSource.native_setup when the process starts.
 */
package zalvetra.activity;

import android.app.Application;

import com.zallatix.mediaplayer.ZallatixSource;

public class MyApplication extends Application {

    public static String filesPath;

    @Override
    public void onCreate() {
        super.onCreate();
        filesPath = getFilesDir().getAbsolutePath();
        ZallatixSource.native_setup(this);
    }
}
