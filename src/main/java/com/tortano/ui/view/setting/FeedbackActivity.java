/*
 * Collects a feedback category, free text and up to maxImage pictures, then submits them through
 * the ISystemContract presenter. imageUrlList holds the picked image paths followed by one empty
 * string that ImageAdapter draws as the add tile, and every index check here relies on that
 * placeholder being last. commit uploads the first file, and each uploadFeedbackImageSuccess
 * callback stores the returned URL and starts the next upload. When no files remain,
 * commitFeedback sends the category, the trimmed text and the collected URLs. On success a
 * confirmation is shown and the screen closes after 1.5 seconds.
 */
package com.tortano.ui.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.XXPermissions;
import com.tortano.R;
import com.tortano.aop.SingleClick;
import com.tortano.app.AbsActivity;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.base.BaseDialog;
import com.tortano.http.glide.GlideApp;
import com.tortano.manager.InputTextManager;
import com.tortano.other.PermissionCallback;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.feedback.FeedbackUploadBean;
import com.tortano.ui.controller.ISystemContract;
import com.tortano.ui.controller.impl.SystemContractImpl;
import com.tortano.ui.dialog.MessageDialog;
import com.tortano.ui.view.image.ImagePreviewActivity;
import com.tortano.ui.view.image.ImageSelectActivity;
import com.tortano.util.ResourcesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FeedbackActivity extends AbsActivity
        implements BaseAdapter.OnChildClickListener,
        BaseAdapter.OnItemClickListener,
        ISystemContract.IView {

    AppCompatTextView functionTV;
    AppCompatTextView adviceTV;
    AppCompatTextView feedbackTV;
    AppCompatEditText contentET;
    RecyclerView imageRV;
    AppCompatTextView confirmTV;
    /**
     * Upper bound on real images; the placeholder entry does not count against it.
     */
    final int maxImage = 9;
    /**
     * Category label sent with the feedback; initData selects the first category, so it is set
     * before any submit.
     */
    String type = "";
    ArrayList<String> imageUrlList;
    /**
     * Server URLs returned by completed uploads, in upload order.
     */
    ArrayList<String> uploadFileUrlList;
    /**
     * Queue of local files still to upload; its head is the file currently being uploaded.
     */
    ArrayList<File> uploadFileList;
    ImageAdapter mAdapter;

    ISystemContract.Presenter mSystemContract;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // Created after the base presenters are added and registered through addToPresenters.
        mSystemContract = new SystemContractImpl();
        addToPresenters(mSystemContract);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bgd_activity_feedback;
    }

    @Override
    protected void initView() {
        mIsNeedCheckToken = false;

        functionTV = findViewById(R.id.activity_feedback_function_tv);
        adviceTV = findViewById(R.id.activity_feedback_advice_tv);
        feedbackTV = findViewById(R.id.activity_feedback_feedback_tv);

        contentET = findViewById(R.id.activity_feedback_content_et);
        imageRV = findViewById(R.id.activity_feedback_image_rv);
        confirmTV = findViewById(R.id.activity_feedback_confirm_tv);

        setOnClickListener(functionTV, adviceTV, feedbackTV, confirmTV);
        setOnClickListener(R.id.feedback_history_sb);

        // 给这个 View 设置属性然后 Build
        InputTextManager.with(this)
                .addView(contentET)
                .setMain(confirmTV)
                .build();
    }

    @Override
    protected void initData() {
        mAdapter = new ImageAdapter(this);
        mAdapter.setOnChildClickListener(R.id.item_activity_feedback_content_iv, this);
        mAdapter.setOnChildClickListener(R.id.item_activity_feedback_delete_iv, this);
        mAdapter.setOnItemClickListener(this);
        imageRV.setAdapter(mAdapter);

        imageUrlList = new ArrayList<>();
        uploadFileUrlList = new ArrayList<>();
        uploadFileList = new ArrayList<>();
        // Seeds the list with the empty placeholder that becomes the add tile, so with no images
        // picked the list is just [""].
        imageUrlList.add("");
        mAdapter.setData(imageUrlList);
        // Calling onClick directly selects the first category, setting type and the highlight as
        // if the user had tapped it.
        onClick(functionTV);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.activity_feedback_function_tv:
                type = "功能异常";
                // Each category branch resets all three chips before highlighting one, so exactly
                // one appears selected.
                setDefaultSelect();
                setSelect(functionTV);
                break;
            case R.id.activity_feedback_advice_tv:
                type = "产品建议";
                setDefaultSelect();
                setSelect(adviceTV);
                break;
            case R.id.activity_feedback_feedback_tv:
                type = "其他问题";
                setDefaultSelect();
                setSelect(feedbackTV);
                break;
            case R.id.activity_feedback_confirm_tv:
                commit();
                break;
            case R.id.feedback_history_sb:
                mOpenActivityManager.openApp(new ModuleBean("历史反馈记录", "https://portal.campus.example/site/campusPage/feedbackHistory"));
                break;
        }
    }

    private void setDefaultSelect() {
        functionTV.setTextColor(ResourcesUtil.getColor(R.color.color_DEDEDE));
        functionTV.setBackgroundResource(R.drawable.a_bg_feedback_n);
        adviceTV.setTextColor(ResourcesUtil.getColor(R.color.color_DEDEDE));
        adviceTV.setBackgroundResource(R.drawable.a_bg_feedback_n);
        feedbackTV.setTextColor(ResourcesUtil.getColor(R.color.color_DEDEDE));
        feedbackTV.setBackgroundResource(R.drawable.a_bg_feedback_n);
    }

    private void setSelect(TextView textView) {
        textView.setTextColor(ResourcesUtil.getColor(R.color.colorPrimary));
        textView.setBackgroundResource(R.drawable.a_bg_feedback_s);
        // The selected background is tinted with the primary colour using SRC_ATOP, so only the
        // drawable's own pixels take the colour.
        textView.getBackground().setColorFilter(ResourcesUtil.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * {@link BaseAdapter.OnChildClickListener}
     */

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // Any tile except the last opens the preview. The last is the add tile, which asks for
        // MANAGE_EXTERNAL_STORAGE first when it is not granted. The explanation dialog is not
        // cancelable, so the user must allow or refuse, and refusing or a denied request shows a
        // toast and opens no picker.
        switch (childView.getId()) {
            case R.id.item_activity_feedback_content_iv:
                if (position != imageUrlList.size() - 1) {
                    openImageActivity(position);
                } else {
                    if (!XXPermissions.isGranted(FeedbackActivity.this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                        new MessageDialog.Builder(getActivity())
                                .setMessage(R.string.common_permission_hint_storage_for_feedback)
                                .setConfirm(R.string.common_web_location_permission_allow)
                                .setCancel(R.string.common_web_location_permission_reject)
                                .setCancelable(false)
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        XXPermissions.with(getActivity())
                                                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                                                .request(new PermissionCallback() {
                                                    @Override
                                                    public void onGranted(List<String> permissions, boolean allGranted) {
                                                        // A partial grant does not open the picker.
                                                        if (allGranted) {
                                                            requestImageSelect();
                                                        }
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> permissions, boolean never) {
                                                        super.onDenied(permissions, never);
                                                        toast(R.string.common_permission_hint_storage_for_feedback_no);
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                        toast(R.string.common_permission_hint_storage_for_feedback_no);
                                    }
                                }).show();
                    } else {
                        requestImageSelect();
                    }

                }
                break;

            case R.id.item_activity_feedback_delete_iv:
                new MessageDialog.Builder(getContext())
                        .setMessage("是否要删除这张图片")
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setListener(dialog -> mAdapter.removeItem(position))
                        .show();
                break;
        }
    }

    private void requestImageSelect() {
        // The picker limit is maxImage minus the real images, written as maxImage - size + 1
        // because size includes the placeholder: with 3 images the size is 4, and 9 - 4 + 1 = 6
        // more may be picked. New paths are inserted at size - 1, just before the placeholder,
        // which keeps it last.
        ImageSelectActivity.start(FeedbackActivity.this, maxImage - imageUrlList.size() + 1, list -> {
            imageUrlList.addAll(imageUrlList.size() - 1, list);
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * {@link BaseAdapter.OnItemClickListener}
     */

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Tapping the add tile's item does nothing here; picking starts from its child image view
        // in onChildClick.
        if (position != imageUrlList.size() - 1) {
            openImageActivity(position);
        }
    }

    /**
     * Copies the list and drops the trailing placeholder so the preview gets only real images. The
     * index needs no shift because the placeholder is last.
     */
    private void openImageActivity(int position) {
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.addAll(imageUrlList);
        imageUrls.remove(imageUrls.size() - 1);
        ImagePreviewActivity.start(FeedbackActivity.this, imageUrls, position);
    }

    @SingleClick
    private void commit() {
        // Both lists are reset on each submit, so a repeated attempt carries no URLs or files from
        // an earlier one.
        uploadFileUrlList.clear();
        uploadFileList.clear();
        for (String imageUrl : imageUrlList) {
            // Empty strings such as the placeholder are skipped, so only picked paths become
            // files.
            if (!TextUtils.isEmpty(imageUrl)) {
                uploadFileList.add(new File(imageUrl));
            }
        }
        if (uploadFileList.size() > 0) {
            mSystemContract.uploadFeedbackImage(uploadFileList.get(0));
        } else {
            // With no images the upload chain is skipped, and the feedback is sent with an empty
            // URL list.
            mSystemContract.commitFeedback(type, contentET.getText().toString().trim(), new ArrayList<>());
        }
    }

    /**
     * {@link ISystemContract.IView}
     */

    @Override
    public void uploadFeedbackImageSuccess(FeedbackUploadBean feedbackUploadBean) {
        // Each success consumes the head of the queue and starts the next upload, so uploads run
        // one after another. With two images, the first success leaves one file and uploads it,
        // and the second leaves none and commits with both URLs.
        uploadFileUrlList.add(feedbackUploadBean.getUrl());
        uploadFileList.remove(0);
        if (uploadFileList.size() > 0) {
            mSystemContract.uploadFeedbackImage(uploadFileList.get(0));
        } else {
            mSystemContract.commitFeedback(type, contentET.getText().toString().trim(), uploadFileUrlList);
        }
    }

    @Override
    public void commitFeedbackSuccess() {
        onConfirm(getString(R.string.feedback_commit_success, type));
        // The 1500 ms delay keeps the confirmation on screen briefly before the activity closes.
        postDelayed(() -> finish(), 1500);
    }

    /**
     * 图片列表适配器
     */

    public final class ImageAdapter extends AppAdapter<String> {

        /**
         * Binds the image path list set in initData as a four-column grid, treating the last
         * position as the add tile.
         */
        public ImageAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        @Override
        protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
            return new GridLayoutManager(context, 4);
        }

        private final class ViewHolder extends BaseAdapter.ViewHolder {

            private AppCompatImageView contentIV;
            private AppCompatImageView deleteIV;

            private ViewHolder() {
                super(R.layout.a_item_activity_feedback);
                contentIV = itemView.findViewById(R.id.item_activity_feedback_content_iv);
                deleteIV = itemView.findViewById(R.id.item_activity_feedback_delete_iv);
            }

            @Override
            public void onBindView(int position) {
                // Every position before the last loads its path and shows a delete icon; the last
                // loads the add drawable without one.
                if (position != getItemCount() - 1) {
                    GlideApp.with(getContext())
                            .load(getItem(position))
                            .into(contentIV);
                    deleteIV.setVisibility(View.VISIBLE);
                } else {
                    GlideApp.with(getContext())
                            .load(R.drawable.a_bg_feedback_add_img)
                            .into(contentIV);
                    deleteIV.setVisibility(View.GONE);
                }
                // Positions from maxImage onward are hidden. With 9 images the placeholder sits at
                // position 9, which is greater than 8, so the add tile disappears once the limit
                // is reached.
                if (position > maxImage - 1) {
                    itemView.setVisibility(View.GONE);
                } else {
                    itemView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
