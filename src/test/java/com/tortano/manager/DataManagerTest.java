/*
 * Uses the DataManager singleton to store access logs and error logs and checks deduplication.
 * Adding an entry that counts as equal to a stored one must leave the count unchanged and put the
 * newer entry first. Nothing here clears the singleton, so each test relies on the store not
 * already holding the entries it adds.
 */
package com.tortano.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortano.http.gson.GsonUtil;
import com.tortano.ui.bean.web.UploadAppInfoLogBean;
import com.tortano.ui.bean.web.UploadErrorBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The stored logs: an entry equal to a stored one moves to the front instead of being added twice. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private static UploadAppInfoLogBean visit(String name, long exitTime) {
        UploadAppInfoLogBean log = new UploadAppInfoLogBean();
        log.setName(name);
        log.setUrl("https://app.campus.example/" + name);
        // The start time is fixed, so the two score visits differ only in exitTime.
        log.setStartTimeTemp(1000);
        log.setExitTime(exitTime);
        return log;
    }

    @Test
    public void sameVisitMovesToFront() {
        DataManager manager = DataManager.getInstance();
        manager.setUploadAccessApplicationLog(visit("score", 0));
        manager.setUploadAccessApplicationLog(visit("room", 0));
        // This differs from the first score visit only in exitTime, yet two entries are expected.
        // A changed exitTime alone still counts as the same visit.
        manager.setUploadAccessApplicationLog(visit("score", 2000));
        List<UploadAppInfoLogBean> logs = manager.getUploadAccessApplicationLog().getLog();
        assertEquals(2, logs.size());
        // Read through Gson JSON because no exitTime getter is used here; the front entry must be
        // the later visit, with 2000.
        assertTrue(GsonUtil.getGson().toJson(logs.get(0)).contains("\"exitTime\":2000"));
    }

    @Test
    public void sameErrorMovesToFront() {
        DataManager manager = DataManager.getInstance();
        manager.setErrorLog(new UploadErrorBean("NPE", "crash", 1));
        manager.setErrorLog(new UploadErrorBean("OOM", "crash", 2));
        manager.setErrorLog(new UploadErrorBean("NPE", "crash", 1));
        List<UploadErrorBean> errors = manager.getErrorLog();
        assertEquals(2, errors.size());
        assertEquals("NPE", errors.get(0).getErrorInfo());
    }
}
