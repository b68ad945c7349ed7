/*
 * Lists all apps grouped by category, with one header and one four-column grid built per category
 * inside a LinearLayout. initData shows the cached categories from Hawk and asks once for a tip,
 * which appears as a message dialog. Each refresh asks for the category list again, and
 * getModuleWlistSuccess rebuilds every category view from the reply. Every grid has its own
 * adapter, and a tap opens the tapped module.
 */
package com.tortano.ui.view.business.module;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tortano.R;
import com.tortano.app.AbsCheckTokenFragment;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.controller.IModuleContract;
import com.tortano.ui.controller.impl.ModuleContractImpl;
import com.tortano.ui.dialog.MessageDialog;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.business.mine.CollectAdapter;
import com.tortano.ui.view.business.news.TagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：按分类列出全部应用
 */
public final class ModuleFragment extends AbsCheckTokenFragment<MainActivity> implements IModuleContract.IView {

    private LinearLayout mModuleLL;

    private IModuleContract.Presenter mModuleContract;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        mModuleContract = new ModuleContractImpl();
        addToPresenters(mModuleContract);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bgd_fragment_module;
    }

    @Override
    protected void initView() {
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));
        isNeedRefresh(true);
        // The list is not paged, so only pull-to-refresh is turned on.
        isNeedLoadMore(false);
        super.initView();
        mModuleLL = findViewById(R.id.module_ll);
    }

    @Override
    protected void initData() {
        // The cached category list shows at once, through the same rebuild path as a server reply.
        getModuleWlistSuccess(Hawk.get("KEY_MODULE_WLIST_DATA", new ArrayList<>()));
        // The tip is asked for once, when the tab is first opened, not on every resume.
        mModuleContract.getModuleTip();
    }

    @Override
    protected void getNewData() {
        super.getNewData();
        mModuleContract.getModuleWlist();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getNewData();
    }

    @Override
    public void getModuleTipSuccess(ModuleBean bean) {
        // No dialog is shown when there is no tip, when its text is empty, or when the fragment is
        // no longer attached to an activity.
        if (bean == null || TextUtils.isEmpty(bean.getName()) || getAttachActivity() == null) {
            return;
        }
        // The tip text is carried in the bean's name.
        new MessageDialog.Builder(getAttachActivity())
                .setTitle("提示")
                .setMessage(bean.getName())
                .setConfirm("知道了")
                .setListener(dialog -> {
                })
                .show();
    }

    @Override
    public void getModuleWlistSuccess(List<TagBean> list) {
        // One header and one grid of modules per category.
        mModuleLL.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (TagBean tag : list) {
            // Inflated against the parent without attaching, so its layout params fit the
            // LinearLayout; it is attached by addView at the end of the loop.
            View categoryView = inflater.inflate(R.layout.bgd_item_module_category, mModuleLL, false);
            AppCompatTextView titleTV = categoryView.findViewById(R.id.title_tv);
            titleTV.setText(tag.getName());
            RecyclerView moduleRV = categoryView.findViewById(R.id.module_rv);
            CollectAdapter adapter = new CollectAdapter(getContext());
            // The lambda captures this category's own adapter, so a position always refers to the
            // grid that was tapped.
            adapter.setOnItemClickListener((recyclerView, itemView, position) -> openApp(adapter.getItem(position)));
            adapter.setData(tag.getList());
            moduleRV.setLayoutManager(new GridLayoutManager(getContext(), 4));
            moduleRV.setNestedScrollingEnabled(false);
            moduleRV.setAdapter(adapter);
            mModuleLL.addView(categoryView);
        }
    }
}
