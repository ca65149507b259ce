package c.f.b.b.e.a;

import android.os.RemoteException;

/**
 * Ads stand-in: the native ad loader's builder. The a(...) calls set the loaded listener, the ad
 * listener and the options; na() gives the settings the loader c.f.b.b.a.c_2 is built from.
 */
public class CY {
    private final Settings settings = new Settings();

    public static class Settings {
        public za loadedListener;
        public ZX adListener;
        public i options;
    }

    public void a(za listener) throws RemoteException {
        settings.loadedListener = listener;
    }

    public void a(ZX listener) throws RemoteException {
        settings.adListener = listener;
    }

    public void a(i options) throws RemoteException {
        settings.options = options;
    }

    public Settings na() throws RemoteException {
        return settings;
    }
}
