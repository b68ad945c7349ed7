/*
 * Shows the signed-in user's profile screen: avatar, name, account line, zzjg line, role badge,
 * sex icon, a timetable row, the top info rows and the list of collected modules. initData first
 * paints whatever MineInfoBean is cached under KEY_MINE_INFO_DATA. getNewData then asks the mine
 * presenter for info and collections, and the system presenter for app version data. Each answer
 * comes back through its own success callback, which overwrites the matching views. mClassUrl is
 * the one value carried from a callback to a later click, and pulling to refresh goes through
 * onResume.
 */
package com.tortano.ui.view.business.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.wislearn.shape.view.ShapeTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.orhanobut.hawk.Hawk;
import com.tortano.R;
import com.tortano.app.AbsCheckTokenFragment;
import com.tortano.base.BaseAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.manager.DataManager;
import com.tortano.other.AppConfig;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.sys.AndroidInfoBean;
import com.tortano.ui.controller.IMineContract;
import com.tortano.ui.controller.ISystemContract;
import com.tortano.ui.controller.impl.MineContractImpl;
import com.tortano.ui.controller.impl.SystemContractImpl;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.scan.capture.util.DisplayUtils;
import com.tortano.ui.view.setting.AboutActivity;
import com.tortano.ui.view.setting.FeedbackActivity;
import com.tortano.ui.view.setting.SettingActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 我的
 */
public final class MineFragment extends AbsCheckTokenFragment<MainActivity> implements IMineContract.IView, ISystemContract.IView, BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {

    /**
     * Its visibility is set only in getAppInfoDataSuccess, so it keeps its layout default until
     * version data first arrives.
     */
    private AppCompatImageView mSettingNewIV;

    private AppCompatImageView mAvatarIV;
    private AppCompatImageView mSexIV;
    private ShapeTextView mRoleSTV;
    private AppCompatTextView mNameTV;
    private AppCompatTextView mAccountTV;
    private AppCompatTextView mDeptTV;
    private LinearLayout mClassLL;

    /**
     * Timetable address from the latest profile data. It is null only until the first
     * getMineInfoSuccess call, which initData makes, and is "" when timetable_url is absent.
     */
    private String mClassUrl;

    private MineInfoAdapter mInfoAdapter;
    private MineCollectAdapter mCollectAdapter;

    /**
     * Both presenters are created in addPresenters, and getNewData calls them without null checks.
     */
    private IMineContract.Presenter mMineContract;
    private ISystemContract.Presenter mSystemContract;

    @Override
    protected void addPresenters() {
        // The base presenters are registered first, then the two this screen calls are added to
        // the same collection.
        super.addPresenters();
        mMineContract=new MineContractImpl();
        addToPresenters(mMineContract);
        mSystemContract=new SystemContractImpl();
        addToPresenters(mSystemContract);
    }

    @Override
    protected void initView() {
        // These three calls come before super.initView(), so the refresh layout and its flags are
        // already set when the base setup runs: pull-to-refresh is on and load-more is off.
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));
        isNeedRefresh(true);
        isNeedLoadMore(false);
        super.initView();
        mSettingNewIV=findViewById(R.id.setting_new_iv);
        mAvatarIV=findViewById(R.id.avatar_iv);
        mSexIV=findViewById(R.id.sex_iv);
        mRoleSTV=findViewById(R.id.role_stv);
        mNameTV=findViewById(R.id.name_tv);
        mAccountTV=findViewById(R.id.account_tv);
        mDeptTV=findViewById(R.id.dept_tv);
        mClassLL=findViewById(R.id.class_ll);
        // The eye icon of a top info row shows or hides its value; a collected module opens.
        mInfoAdapter = new MineInfoAdapter(getContext());
        mInfoAdapter.setOnChildClickListener(R.id.is_show_iv, this);
        ((RecyclerView) findViewById(R.id.info_rv)).setAdapter(mInfoAdapter);
        mCollectAdapter = new MineCollectAdapter(getContext());
        mCollectAdapter.setOnItemClickListener(this);
        ((RecyclerView) findViewById(R.id.mine_collect_rv)).setAdapter(mCollectAdapter);

        // Every id listed here is routed to onClick. An id with no branch there does nothing when
        // tapped.
        setOnClickListener(R.id.center_tv,R.id.schedule_iv,R.id.setting_iv,R.id.code_iv,R.id.class_ll,R.id.collect_ll,R.id.answer_ll,R.id.feedback_ll,R.id.about_ll,R.id.logout_tv);
    }

    @Override
    protected void initData() {
        // With nothing cached, the empty bean is shown. Its getters give "" or empty objects, so
        // the account, zzjg, badge and timetable views are hidden, the avatar falls back to its
        // placeholder, and the info list is cleared.
        getMineInfoSuccess(Hawk.get("KEY_MINE_INFO_DATA", new MineInfoBean()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bgd_fragment_mine;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        // The collect list holds ModuleBean items directly, so the tapped item is handed straight
        // to openApp.
        openApp(mCollectAdapter.getItem(position));
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // The shown or hidden state lives in the bean itself, so it is flipped in place and only
        // this row is rebound. The next setData from getMineInfoSuccess replaces it with the
        // server's is_show value.
        MineTopInfoBean bean = mInfoAdapter.getItem(position);
        bean.setShow(!bean.isShow());
        mInfoAdapter.notifyItemChanged(position);
    }

    @Override
    public void getMineCollectSuccess(List<ModuleBean> list) {
        mCollectAdapter.setData(list);
    }

    @Override
    public void getMineInfoSuccess(MineInfoBean data) {
        // Only the avatar load needs an attached activity for Glide. When the fragment is detached
        // the load is skipped, but every text view below is still updated.
        if (getAttachActivity()!=null){
            // An empty avatar loads the placeholder drawable itself. A non-empty one is fetched,
            // falls back to the same drawable on error, then is center-cropped and clipped to a
            // circle.
            GlideApp.with(getAttachActivity())
                    .load(TextUtils.isEmpty(data.getRole().getAvatar())?R.drawable.avatar_placeholder_ic:data.getRole().getAvatar())
                    .placeholder(R.drawable.avatar_placeholder_ic)
                    .error(R.drawable.avatar_placeholder_ic)
                    .transform(new MultiTransformation<>(new CenterCrop(),new CircleCrop()))
                    .into(mAvatarIV);
        }
        mNameTV.setText(data.getRealName());
        // getRole() and getNumber() never return null, so a profile with no role simply hides the
        // account line. Each getRole() call on a null role builds a new empty bean, which is
        // harmless here because it is only read.
        if (TextUtils.isEmpty(data.getRole().getNumber())){
            mAccountTV.setVisibility(View.GONE);
        }else {
            mAccountTV.setVisibility(View.VISIBLE);
            mAccountTV.setText(data.getRole().getNumber());
        }
        if (TextUtils.isEmpty(data.getZzjg())){
            mDeptTV.setVisibility(View.GONE);
        }else {
            mDeptTV.setVisibility(View.VISIBLE);
            mDeptTV.setText(data.getZzjg());
        }

        // The badge is made visible first and hidden again only in the default branch, so it
        // appears just for roleType "1" or "2". For example, a missing role_type gives "", falls
        // to default and hides the badge.
        mRoleSTV.setVisibility(View.VISIBLE);
        mRoleSTV.setText(data.getRole().getIdentity());
        // getRoleType() turns null into "", so this string switch cannot throw on a missing value.
        switch (data.getRole().getRoleType()) {
            case "2":
                // Types "2" and "1" differ only in their gradient color pair. Both use a stroke of
                // 12sp converted to pixels and white text.
                mRoleSTV.getTextColorBuilder()
                        .setTextGradientColors(R.color.color_F25E38, R.color.color_EF9B2D)
                        .setTextStrokeSize(DisplayUtils.sp2px(12))
                        .setTextColor(getColor(R.color.white))
                        .intoTextColor();
                break;
            case "1":
                mRoleSTV.getTextColorBuilder()
                        .setTextGradientColors(R.color.color_4F85E7, R.color.color_5BB3F6)
                        .setTextStrokeSize(DisplayUtils.sp2px(12))
                        .setTextColor(getColor(R.color.white))
                        .intoTextColor();
             break;
            default:
             mRoleSTV.setVisibility(View.GONE);
             break;
        }

        // Same show-then-hide pattern as the badge: any sex value other than the two DataManager
        // constants hides the icon, including the default 0 when the key is missing.
        mSexIV.setVisibility(View.VISIBLE);
        switch (data.getSex()) {
            case DataManager.USER_TYPE_SEX_MAN:// 男
                mSexIV.setImageResource(R.drawable.a_ic_tag_men_1);
                break;
            case DataManager.USER_TYPE_SEX_WOMEN:// 女
                mSexIV.setImageResource(R.drawable.a_ic_tag_women_1);
                break;
            default:
             mSexIV.setVisibility(View.GONE);
             break;
        }

        //我的课表
        mClassUrl="";
        // The address is stored whatever has_timetable says, and it is read only when the
        // timetable row is tapped.
        mClassUrl =data.getTimeTableUrl();
        // The row is shown only when has_timetable is exactly "1"; any other value, "" included,
        // hides it.
        mClassLL.setVisibility("1".equals(data.getHasTimeTable())?View.VISIBLE:View.GONE);
        // Replacing the list resets every row's eye toggle to the is_show value in the new data.
        mInfoAdapter.setData(data.getTopInfo());
    }

    @Override
    public void getAppInfoDataSuccess(AndroidInfoBean data) {
        // A version code strictly above the app's own shows the marker; an equal code does not.
        // INVISIBLE keeps the marker's space in the layout, so the settings row does not shift.
        if (data.getVersionCode()>AppConfig.getVersionCode()){
            mSettingNewIV.setVisibility(View.VISIBLE);
        }else {
            mSettingNewIV.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Web pages open through openApp with a fixed title and address. Native screens start
        // their activity from the attached activity. The timetable row uses mClassUrl from the
        // last profile data.
        if (v.getId() == R.id.center_tv) {
            // 个人中心
            openApp(new ModuleBean("个人中心","https://webvpn.campus.example/page/site/m_appCenter"));
        }else if (v.getId()==R.id.schedule_iv){
            // 日程
            openApp(new ModuleBean("日程","https://webvpn.campus.example/page/msite/mySchedule"));
        }else if (v.getId() == R.id.setting_iv) {
            // 设置
            SettingActivity.start(getAttachActivity());
        } else if (v.getId() == R.id.code_iv) {
            // 个人二维码
            openApp(new ModuleBean("个人二维码","https://portal.campus.example/site/center/qrcode"));
        }else if (v.getId() == R.id.class_ll) {
            // 我的课表
            openApp(new ModuleBean("我的课表",mClassUrl));
        } else if (v.getId() == R.id.collect_ll) {
            // 我的收藏
            CollectActivity.start(getAttachActivity());
        } else if (v.getId() == R.id.answer_ll) {
            // 常见问题与解答
            openApp(new ModuleBean("常见问题与解答","https://portal.campus.example/site/hotissue/index?id=1"));
        } else if (v.getId() == R.id.feedback_ll) {
            // 意见与反馈
            FeedbackActivity.start(getAttachActivity());
        } else if (v.getId() == R.id.about_ll) {
            // 关于
            AboutActivity.start(getAttachActivity());
        }else if (v.getId()==R.id.logout_tv) {
            // Logout goes through the user presenter inherited from the base fragment, not either
            // presenter created here.
            mUserContract.userLogout();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The base refresh handling runs first. onResume then repeats whatever the base fragment
        // does on resume.
        super.onRefresh(refreshLayout);
        onResume();
    }

    @Override
    protected void getNewData() {
        // Three separate requests. Each result lands in its own success callback, so the views
        // update independently as answers arrive.
        super.getNewData();
        mMineContract.getMineInfo();
        mMineContract.getMineCollect();
        mSystemContract.getAppInfoData();
    }
}
