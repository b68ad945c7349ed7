/*
 * Binds ModuleBean rows into bgd_item_mine_collect items that show the name and an icon loaded
 * through Glide from the item's img field. Each bind either starts a load or clears the view, so
 * recycled rows never keep an old request.
 */
package com.tortano.ui.view.business.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.ModuleBean;

public class MineCollectAdapter extends AppAdapter<ModuleBean> {

    public MineCollectAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatImageView mIconIV;
        private final AppCompatTextView mNameTV;


        private ViewHolder() {
            super(R.layout.bgd_item_mine_collect);
            mIconIV = findViewById(R.id.icon_iv);
            mNameTV = findViewById(R.id.name_tv);
        }

        @Override
        public void onBindView(int position) {
            ModuleBean itemData = getItem(position);
            mNameTV.setText(itemData.getName());
            // With an empty img, no load starts and the icon of a recycled row is cleared.
            if (!TextUtils.isEmpty(itemData.getImg())) {
                GlideApp.with(getContext())
                        .load(itemData.getImg())
                        .into(mIconIV);
            } else {
                // clear also cancels a load still pending for this view, so an image requested for
                // an earlier row cannot arrive after this bind.
                GlideApp.with(getContext()).clear(mIconIV);
            }
        }
    }
}
