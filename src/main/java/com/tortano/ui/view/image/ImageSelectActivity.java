/*
 * Lets the user tick up to a maximum number of device images in a three-column grid and returns
 * the chosen paths. start passes the maximum and registers a result callback on the calling
 * activity. initData queries the media store on a background thread and posts the list to the
 * adapter. Taps add or remove a path in mSelectList, which the view holder reads to draw each
 * checkbox, and the right title button returns that list with RESULT_OK. The callback reports
 * onSelected only for OK with a non-empty list, and onCancel otherwise.
 */
package com.tortano.ui.view.image;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.app.AppActivity;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseActivity;
import com.tortano.base.BaseAdapter;
import com.tortano.http.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：列出设备上的图片，最多勾选 maxCount 张
 */
public final class ImageSelectActivity extends AppActivity implements BaseAdapter.OnItemClickListener {

    private static final String INTENT_KEY_MAX_COUNT = "maxCount";
    private static final String INTENT_KEY_IMAGE_LIST = "imageList";

    /**
     * Holds the paths in the order they were ticked; both the checkboxes and the returned result
     * read from this list.
     */
    private final ArrayList<String> mSelectList = new ArrayList<>();
    private ImageSelectAdapter mAdapter;
    private int mMaxCount;

    /**
     * The chosen paths come back in the result, so the listener lives with the caller.
     */
    public static void start(BaseActivity activity, int maxCount, OnPhotoSelectListener listener) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra(INTENT_KEY_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // data may be null, for example when the screen closes without setResult, so it is
            // checked before the extra is read.
            ArrayList<String> list = data == null ? null : data.getStringArrayListExtra(INTENT_KEY_IMAGE_LIST);
            if (resultCode == RESULT_OK && list != null && !list.isEmpty()) {
                listener.onSelected(list);
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bgd_activity_image_select;
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = findViewById(R.id.TitleBar);
        titleBar.setTitle("选择图片");
        titleBar.setRightTitle("完成");
        RecyclerView imageRV = findViewById(R.id.image_rv);
        mAdapter = new ImageSelectAdapter();
        mAdapter.setOnItemClickListener(this);
        imageRV.setLayoutManager(new GridLayoutManager(this, 3));
        imageRV.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Defaults to 1 when the caller passed no maximum.
        mMaxCount = getIntent().getIntExtra(INTENT_KEY_MAX_COUNT, 1);
        // The media query can be slow on a full device, so it runs off the main thread.
        new Thread(() -> {
            List<String> images = queryImages();
            // The adapter is updated through post so that it changes on the main thread.
            post(() -> mAdapter.setData(images));
        }).start();
    }

    /**
     * 设备上的全部图片路径，最新的在前
     */
    private List<String> queryImages() {
        List<String> images = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.SIZE + ">0",
                null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            // query may return null, in which case the list stays empty.
            while (cursor != null && cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
        } catch (SecurityException e) {
            // Without the storage permission the list stays empty.
        }
        return images;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        String path = mAdapter.getItem(position);
        // Example with mMaxCount 2: tapping A and B ticks both, and tapping C shows the limit
        // toast and changes nothing. Tapping A again unticks it, and then C can be ticked.
        if (mSelectList.contains(path)) {
            mSelectList.remove(path);
        } else if (mSelectList.size() < mMaxCount) {
            mSelectList.add(path);
        } else {
            toast("最多只能选择" + mMaxCount + "张图片");
            return;
        }
        // Only the tapped cell is redrawn, and its holder re-reads mSelectList to set the
        // checkbox.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onRightClick(View v) {
        if (mSelectList.isEmpty()) {
            toast("请选择图片");
            return;
        }
        // The list goes back under the same key that the callback in start reads.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_KEY_IMAGE_LIST, mSelectList));
        finish();
    }

    private final class ImageSelectAdapter extends AppAdapter<String> {

        private ImageSelectAdapter() {
            super(ImageSelectActivity.this);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final AppCompatImageView mImageIV;
            private final AppCompatCheckBox mCheckCB;

            private ViewHolder() {
                super(R.layout.bgd_item_image_select);
                mImageIV = findViewById(R.id.image_iv);
                mCheckCB = findViewById(R.id.check_cb);
            }

            @Override
            public void onBindView(int position) {
                String path = getItem(position);
                GlideApp.with(getContext())
                        .load(path)
                        .into(mImageIV);
                // The checkbox only shows state, so a recycled holder gets the right state back
                // from mSelectList on every bind.
                mCheckCB.setChecked(mSelectList.contains(path));
            }
        }
    }

    /**
     * 图片选择监听
     */
    public interface OnPhotoSelectListener {

        void onSelected(List<String> data);

        default void onCancel() {
        }
    }
}
