/*
 * Binds the top info rows: each row has a title, a value, and an eye icon that either reveals the
 * value or masks it. The masked state is read from the row's MineTopInfoBean on every bind, so
 * flipping the bean and rebinding that position is all it takes to switch.
 */
package com.tortano.ui.view.business.mine;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.http.glide.GlideApp;

public class MineInfoAdapter extends AppAdapter<MineTopInfoBean> {

    public MineInfoAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows share one layout, so viewType is ignored.
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder{
        private final AppCompatImageView mIconIV;
        private final AppCompatTextView mNameTV;
        private final AppCompatTextView mValueTV;

        private ViewHolder() {
            super(R.layout.bgd_item_mine_info);
            // This icon's id is the one MineFragment registers for child clicks to toggle the row.
            mIconIV=findViewById(R.id.is_show_iv);
            mNameTV=findViewById(R.id.title_tv);
            mValueTV=findViewById(R.id.value_tv);
        }

        @Override
        public void onBindView(int position) {
            MineTopInfoBean bean=getItem(position);
            mNameTV.setText(bean.getTitle());
            // A shown row prefixes the value with the ¥ sign, so "12.50" becomes "¥12.50". A
            // hidden row shows "***" whatever the value is.
            if (bean.isShow()){
                GlideApp.with(getContext()).load(R.drawable.bgd_ic_mine_info_show_s).into(mIconIV);
                mValueTV.setText("¥"+bean.getValue());
            }else {
                GlideApp.with(getContext()).load(R.drawable.bgd_ic_mine_info_show_n).into(mIconIV);
                mValueTV.setText("***");
            }
        }
    }
}
