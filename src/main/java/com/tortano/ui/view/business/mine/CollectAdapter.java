/*
 * Binds collected ModuleBean rows into bgd_item_module items, each with a name, a value badge and
 * an icon loaded through Glide.
 */
package com.tortano.ui.view.business.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.http.glide.GlideApp;
import com.tortano.ui.bean.ModuleBean;

public class CollectAdapter extends AppAdapter<ModuleBean> {

    public CollectAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatImageView mIconIV;
        private final AppCompatTextView mNameTV;
        private final AppCompatTextView mValueTV;


        private ViewHolder() {
            super(R.layout.bgd_item_module);
            mIconIV = findViewById(R.id.icon_iv);
            mNameTV = findViewById(R.id.name_tv);
            mValueTV = findViewById(R.id.value_tv);
        }

        @Override
        public void onBindView(int position) {
            ModuleBean itemData = getItem(position);
            mNameTV.setText(itemData.getName());
            mValueTV.setText(itemData.getValue());
            // A null, empty or "0" value makes the value view INVISIBLE rather than GONE, so it
            // still keeps its space in the row. Any other value is shown.
            if (TextUtils.isEmpty(itemData.getValue()) || "0".equals(itemData.getValue())) {
                mValueTV.setVisibility(View.INVISIBLE);
            } else {
                mValueTV.setVisibility(View.VISIBLE);
            }
            // The icon is loaded on every bind, and Glide replaces any request still attached to a
            // recycled ImageView.
            GlideApp.with(getContext())
                    .load(itemData.getIcon())
                    .into(mIconIV);
        }
    }
}
