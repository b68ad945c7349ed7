// Stand-in for the biometric key service behind SoterManager (Tencent Soter), which can't be had
// here. Written for this project from SoterManager's call: it prepares nothing, and nothing in the
// app asks it for a fingerprint check.
package stubs.soter;

import android.content.Context;

public final class SoterService {

    private SoterService() {
    }

    /**
     * The real service checks the device's support and prepares its keys here.
     */
    public static void init(Context context) {
    }
}
