/*
 * Lists NewsBean notifications in two layouts, chosen per row by whether the item has a picture
 * URL. Both holders fill in the title and a date and hide the divider on the final row. The layout
 * without a picture splits the date into a day part and a year-month part.
 */
package com.tortano.ui.view.business.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.ui.bean.home.NewsBean;

public class NotificationAdapter extends AppAdapter<NewsBean> {

    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;


    public NotificationAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // An empty or null picurl selects TYPE_1 and any other value selects TYPE_2.
        // onCreateViewHolder also maps any unknown type to ViewHolder1.
        return TextUtils.isEmpty(getItem(position).getPicurl()) ? TYPE_1 : TYPE_2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_2:
                return new ViewHolder2();
            default:
                return new ViewHolder1();
        }
    }

    private final class ViewHolder1 extends ViewHolder {
        private final AppCompatTextView mDate1TV;
        private final AppCompatTextView mDate2TV;
        private final AppCompatTextView mTitleTV;
        private final View mLineV;

        private ViewHolder1() {
            super(R.layout.bgd_item_home_notification_1);
            mDate1TV = findViewById(R.id.item_date_1_tv);
            mDate2TV = findViewById(R.id.item_date_2_tv);
            mTitleTV = findViewById(R.id.item_title_tv);
            mLineV = findViewById(R.id.item_line_view);
        }

        @Override
        public void onBindView(int position) {
            NewsBean itemData = getItem(position);
            mTitleTV.setText(itemData.getTitle());
            // The time part is dropped by writing the date back into the bean. From then on the
            // item keeps only the date, for every later bind and for any other holder of the same
            // object.
            String[] dateTimeParts = itemData.getCreateDate().split(" ");
            if (dateTimeParts.length > 1) {
                itemData.setCreateDate(dateTimeParts[0]);
            }
            String[] dateParts = itemData.getCreateDate().split("-");
            // For a value shaped "YYYY-MM-DD", dateParts[2] ("DD") goes to the first view and
            // "YYYY-MM" to the second. With fewer than three parts, both views keep whatever text
            // they had.
            if (dateParts.length > 2) {
                mDate1TV.setText(dateParts[2]);
                mDate2TV.setText(dateParts[0] + "-" + dateParts[1]);
            }
            // getCount() - 1 is the last position, and only that row hides its divider.
            if (position == getCount() - 1) {
                mLineV.setVisibility(View.GONE);
            } else {
                mLineV.setVisibility(View.VISIBLE);
            }
        }
    }


    private final class ViewHolder2 extends ViewHolder {
        private final AppCompatTextView mDateTV;
        private final AppCompatTextView mTitleTV;
        private final View mLineV;

        private ViewHolder2() {
            super(R.layout.bgd_item_home_notification_2);
            mDateTV = findViewById(R.id.date_tv);
            mTitleTV = findViewById(R.id.title_tv);
            mLineV = findViewById(R.id.item_line_view);
        }

        @Override
        public void onBindView(int position) {
            NewsBean itemData = getItem(position);
            mTitleTV.setText(itemData.getTitle());
            mDateTV.setText(itemData.getCreateDate());
            if (position == getCount() - 1) {
                mLineV.setVisibility(View.GONE);
            } else {
                mLineV.setVisibility(View.VISIBLE);
            }
        }
    }

}
