/*
 * Checks the profile tab inside the main activity. A profile cached under a Hawk key is shown as
 * soon as tab 4 is selected. The server's profile then replaces it and fills the account,
 * department, role, gender icon and class row, and the new-version marker appears. The fragment is
 * found by its tag after pending transactions are forced, and the test waits on both the fetched
 * name and the marker before reading the other fields.
 */
package com.tortano.ui.view.business.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;
import com.tortano.R;
import com.tortano.TestServer;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the mine tab shows the cached profile, then the server's profile and new-version marker. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private TestServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new TestServer();
        UserLoginBean user = new UserLoginBean();
        user.setToken("t");
        user.setLogin(true);
        user.setAccount("20240105");
        // The fetched account shown later is expected to equal this account string.
        DataManager.getInstance().setUserInfoData(user);
    }

    @After
    public void tearDown() throws Exception {
        mServer.close();
    }

    @Test
    public void showsCachedThenFetchedProfile() {
        MineInfoBean cached = new MineInfoBean();
        cached.setRealName("李四");
        // The cached profile has only a name, so the account row is expected hidden until the
        // server's profile fills it.
        Hawk.put("KEY_MINE_INFO_DATA", cached);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.main_tab)).getTabAt(4).select();
        // Runs the tab switch's fragment transaction now, so the tag lookup below can find the
        // fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        // The tag is main_tab_ followed by the tab index, here 4.
        View root = activity.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView();
        TextView name = root.findViewById(R.id.name_tv);
        View marker = root.findViewById(R.id.setting_new_iv);
        assertEquals("李四", name.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.account_tv).getVisibility());

        // Waits for both the fetched name and the marker before the checks below read the other
        // fields.
        TestServer.waitFor(() -> "张三".equals(name.getText().toString()) && marker.getVisibility() == View.VISIBLE);
        assertEquals("张三", name.getText().toString());
        assertEquals("20240105", ((TextView) root.findViewById(R.id.account_tv)).getText().toString());
        assertEquals("计算机学院", ((TextView) root.findViewById(R.id.dept_tv)).getText().toString());
        TextView role = root.findViewById(R.id.role_stv);
        assertEquals(View.VISIBLE, role.getVisibility());
        assertEquals("本科生", role.getText().toString());
        ImageView sex = root.findViewById(R.id.sex_iv);
        assertEquals(View.VISIBLE, sex.getVisibility());
        // getCreatedFromResId gives the drawable resource the icon was set from, here the men tag
        // for the fetched profile.
        assertEquals(R.drawable.a_ic_tag_men_1, shadowOf(sex.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, root.findViewById(R.id.class_ll).getVisibility());
        root.findViewById(R.id.class_ll).performClick();
        // The class row opens a screen whose KEY_WEB_CONTENT extra carries the timetable page.
        ModuleBean timetable = shadowOf(activity).getNextStartedActivity().getParcelableExtra("KEY_WEB_CONTENT");
        assertEquals("https://app.campus.example/site/timetable/index", timetable.getRedirect());
        // The marker is still visible after the class row has started the timetable screen.
        assertEquals(View.VISIBLE, marker.getVisibility());
    }
}
