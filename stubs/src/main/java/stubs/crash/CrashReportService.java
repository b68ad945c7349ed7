// Stand-in for the crash-report service behind BuglyManager (Tencent Bugly), which can't be had
// here. Written for this project from BuglyManager's call: it sends nothing. Crashes are still
// kept and reported by the app's own ZnCrashHandler and UploadErrorActivity.
package stubs.crash;

import android.content.Context;

public final class CrashReportService {

    private CrashReportService() {
    }

    /**
     * The real service installs its handler and starts reporting under appId here.
     */
    public static void init(Context context, String appId, boolean debug) {
    }
}
