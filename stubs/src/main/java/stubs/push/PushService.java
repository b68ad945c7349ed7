// Stand-in for the cloud push service behind ALiPushManager (Alibaba Cloud mobile push), which
// can't be had here. Written for this project from ALiPushManager's calls: nothing is registered
// anywhere and no message ever arrives; the bound alias is only kept in memory, so binding,
// reading and removing it agree within one run.
package stubs.push;

import android.content.Context;

public final class PushService {

    private static String sAlias = "";

    private PushService() {
    }

    /**
     * The real service starts its connection here; there is none to start.
     */
    public static void init(Context context) {
    }

    /**
     * The real service registers the device for messages here; there is nowhere to register.
     */
    public static void register() {
    }

    public static synchronized void bindAlias(String alias) {
        sAlias = alias == null ? "" : alias;
    }

    public static synchronized String getAlias() {
        return sAlias;
    }

    public static synchronized void unbindAlias() {
        sAlias = "";
    }
}
