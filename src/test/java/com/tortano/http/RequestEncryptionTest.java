/*
 * Checks the size of the encrypted login against the plain JSON it should carry. A login sent
 * through UserModel is captured by TestServer. Its content form field and its authorization-str
 * header are Base64-decoded, and each decoded length must be 128 bytes per 117-byte chunk of the
 * matching bean's JSON. A second test round-trips a RequestEncryptBean through a Parcel and
 * compares the toString output.
 */
package com.tortano.http;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.tortano.TestServer;
import com.tortano.manager.DataManager;
import com.tortano.ui.model.UserModel;
import com.tortano.ui.view.login.bean.UserLoginBean;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

/** Job 18: the login's content field and authorization-str header are 1024-bit RSA blocks of their JSON. */
@RunWith(RobolectricTestRunner.class)
public class RequestEncryptionTest {

    private TestServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        mServer.close();
    }

    private static int blocks(String json) {
        // Rounds the UTF-8 length up to whole chunks of 117 bytes. For example, 6 bytes gives
        // (6+116)/117 = 1 block and 300 bytes gives 416/117 = 3 blocks.
        return (json.getBytes(StandardCharsets.UTF_8).length + 116) / 117;
    }

    private static int rsaBlocks(String base64) {
        int length = Base64.getDecoder().decode(base64).length;
        // Each block is 128 bytes, so a length that is not a multiple of 128 fails here before any
        // block count is compared.
        assertEquals(0, length % 128);
        return length / 128;
    }

    @Test
    public void contentAndHeaderAreRsaBlocksOfTheirJson() throws Exception {
        // 300 x characters push the JSON past 117 bytes, so this case needs more than one block.
        String longText = new String(new char[300]).replace('\0', 'x');
        for (String text : new String[]{"secret", longText}) {
            UserLoginBean user = new UserLoginBean();
            user.setToken(text);
            DataManager.getInstance().setUserInfoData(user);
            new UserModel().userLogin("20240105", text, null);
            RecordedRequest request = mServer.server.takeRequest(5, TimeUnit.SECONDS);
            // Rebuilt from the same account and password, with userName set, so its JSON has the
            // same length as the one the app encrypted.
            RequestEncryptBean bean = new RequestEncryptBean("20240105", text);
            bean.setUserName("20240105");
            String content = URLDecoder.decode(request.getBody().readUtf8().replaceFirst("^content=", ""), "UTF-8");
            assertEquals(blocks(bean.toString()), rsaBlocks(content));
            // A fresh timestamp is used instead of the one sent. This works because only the
            // length matters, and millisecond timestamps taken moments apart have the same number
            // of digits.
            String header = new RequestHeaderEncryptBean(System.currentTimeMillis(), text).toString();
            assertEquals(blocks(header), rsaBlocks(request.getHeader("authorization-str")));
        }
    }

    @Test
    public void parcelKeepsEveryField() {
        RequestEncryptBean bean = new RequestEncryptBean("20240105", "secret");
        bean.setPageSize2("20");
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start of what writeToParcel wrote.
        parcel.setDataPosition(0);
        assertEquals(bean.toString(), RequestEncryptBean.CREATOR.createFromParcel(parcel).toString());
    }
}
