/*
 * Binds each NewsBean's title and creation date into a home news banner row, using
 * BaseQuickAdapter's view holder.
 */
package com.tortano.ui.view.business.home;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortano.R;
import com.tortano.ui.bean.home.NewsBean;

public class NewsBannerAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {


    public NewsBannerAdapter() {
        super(R.layout.bgd_item_home_news_banner);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        LinearLayout noticeLL = helper.getView(R.id.news_banner_rool_ll);
        AppCompatTextView titleTV = helper.getView(R.id.title_tv);
        AppCompatTextView dateTV = helper.getView(R.id.date_tv);
        dateTV.setText(item.getCreateDate());
        titleTV.setText(item.getTitle());
        // The row container's tag is the plain concatenation of title and date, so a title "A"
        // with date "B" is tagged "AB".
        noticeLL.setTag(item.getTitle() + item.getCreateDate());
    }

}
