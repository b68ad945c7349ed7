/*
 * Shows a list of image urls full screen in a ViewPager2, starting at a given position, and any
 * tap on an image closes the screen. start packs the urls and the position into the intent.
 * initData reads them back and hands the urls to the adapter, which loads each page's image with
 * Glide.
 */
package com.tortano.ui.view.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import com.tortano.R;
import com.tortano.app.AppActivity;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;

import java.util.ArrayList;

/**
 * 查看大图：左右滑动切换，点击关闭
 */
public final class ImagePreviewActivity extends AppActivity {

    private static final String INTENT_KEY_IMAGE_LIST = "imageList";
    private static final String INTENT_KEY_POSITION = "position";

    public static void start(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(INTENT_KEY_IMAGE_LIST, urls);
        intent.putExtra(INTENT_KEY_POSITION, position);
        // A context that is not an activity has no task to join, so the activity must be started
        // in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bgd_activity_image_preview;
    }

    @Override
    protected void initData() {
        ViewPager2 imageVP = findViewById(R.id.image_vp);
        ImagePreviewAdapter adapter = new ImagePreviewAdapter(this);
        // A click on any page finishes the activity, whatever its position.
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> finish());
        adapter.setData(getIntent().getStringArrayListExtra(INTENT_KEY_IMAGE_LIST));
        imageVP.setAdapter(adapter);
        // Passing false jumps straight to the page with no scroll animation; the position defaults
        // to 0 when the intent has none.
        imageVP.setCurrentItem(getIntent().getIntExtra(INTENT_KEY_POSITION, 0), false);
    }

    private static final class ImagePreviewAdapter extends AppAdapter<String> {

        private ImagePreviewAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        /**
         * Each page inflates the item layout and loads the url at its position into its image
         * view.
         */
        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final AppCompatImageView mImageIV;

            private ViewHolder() {
                super(R.layout.bgd_item_image_preview);
                mImageIV = findViewById(R.id.image_iv);
            }

            @Override
            public void onBindView(int position) {
                GlideApp.with(getContext())
                        .load(getItem(position))
                        .into(mImageIV);
            }
        }
    }
}
