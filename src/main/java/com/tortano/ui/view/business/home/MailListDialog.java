/*
 * Builds a dialog that lists FixAppBean rows and reports the tapped row to an OnListener. The
 * Builder inflates the layout, owns the private adapter and acts as its click listener. setList
 * hands the data to the adapter and arms a one-shot layout listener. After the next layout, that
 * listener posts the Builder itself as a Runnable, which caps the list height at three quarters of
 * the screen. Each row shows a cycling colored icon, a name, an optional count and a divider that
 * is hidden on the last row.
 */
package com.tortano.ui.view.business.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.base.BaseDialog;

import java.util.List;

public final class MailListDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener,
            View.OnLayoutChangeListener,
            Runnable {

        /** RecyclerView */
        private final RecyclerView mRecyclerView;
        /** 适配器 */
        private final MailListAdapter mAdapter;
        /** 选中监听 */
        private OnListener mListener;
        /** 自动关闭 */
        private boolean mAutoDismiss = true;

        /**
         * Wires the adapter and its click listener to the RecyclerView once. ANIM_IOS stays the
         * animation unless setGravity later picks a centered gravity.
         */
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.bgd_dialog_mail_list);
            setAnimStyle(BaseDialog.ANIM_IOS);
            mRecyclerView = findViewById(R.id.mail_rv);
            mAdapter =new MailListAdapter(getContext());
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        }

        /**
         * A centered gravity switches the animation to ANIM_SCALE before delegating. Any other
         * gravity leaves the current style in place, which is ANIM_IOS by default.
         */
        @Override
        public Builder setGravity(int gravity) {
            if (gravity == Gravity.CENTER || gravity == Gravity.CENTER_VERTICAL) {
                setAnimStyle(BaseDialog.ANIM_SCALE);
            }
            return super.setGravity(gravity);
        }

        /**
         * 设置列表数据
         */
        public Builder setList(List<FixAppBean> data) {
            mAdapter.setData(data);
            // Arms a height check for the layout that follows the new data. onLayoutChange removes
            // the listener again, so the check runs once per setList call.
            mRecyclerView.addOnLayoutChangeListener(this);
            return this;
        }

        /**
         * 设置自动关闭
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }

        /**
         * 设置菜单点击监听
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // With auto-dismiss on, the dialog is dismissed before the listener runs, so the
            // callback receives a dialog that is already closing.
            if (mAutoDismiss) {
                dismiss();
            }
            if (mListener != null) {
                // The listener field is a raw OnListener, so the item reaches onSelected as the
                // adapter's FixAppBean whatever T the caller declared.
                mListener.onSelected(getDialog(), position, mAdapter.getItem(position));
            }
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Removing the listener first stops the height change made in run() from triggering
            // another pass. Posting defers the resize until the current layout has finished,
            // instead of changing layout params inside it.
            mRecyclerView.removeOnLayoutChangeListener(this);
            // 延迟校正大小
            post(this);
        }

        @Override
        public void run() {
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            // 获取RecyclerView最大的高度
            int recyclerMaxHeight = getScreenHeight() / 4 * 3;
            if (mRecyclerView.getHeight() > recyclerMaxHeight) {
                // Layout params are reassigned only when the value differs, which avoids
                // requesting a layout that changes nothing.
                if (layoutParams.height != recyclerMaxHeight) {
                    // 重新设置构建RecyclerView的高度
                    layoutParams.height = recyclerMaxHeight;
                    mRecyclerView.setLayoutParams(layoutParams);
                }
            } else {
                // A list that fits goes back to WRAP_CONTENT, so a list that was capped earlier
                // can shrink again after new, shorter data.
                if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mRecyclerView.setLayoutParams(layoutParams);
                }
            }
        }

        private int getScreenHeight() {
            return getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * Binds each FixAppBean into a bgd_item_mail_list row; item lookup and the item count come
     * from AppAdapter.
     */
    private static final class MailListAdapter
            extends AppAdapter<FixAppBean> {

        private MailListAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }
        private final class ViewHolder extends AppAdapter<?>.ViewHolder {
            private final AppCompatImageView mPositionIV;
            private final AppCompatTextView mNameTV;
            private final AppCompatTextView mCountTV;
            private final View mLineV;
            ViewHolder() {
                super(R.layout.bgd_item_mail_list);
                mPositionIV = findViewById(R.id.position_iv);
                mNameTV = findViewById(R.id.name_tv);
                mCountTV = findViewById(R.id.count_tv);
                mLineV=findViewById(R.id.line_v);
            }

            @Override
            public void onBindView(int position) {
                FixAppBean fixAppBean=getItem(position);
                // Icons cycle by position: 0 is blue, 1 is red and 2 is yellow. Position 4 gives 4
                // % 3 = 1, so it is red again.
                switch (position%3){
                    case 0:
                        mPositionIV.setImageResource(R.drawable.bgd_ic_mail_blue);
                        break;
                    case 1:
                        mPositionIV.setImageResource(R.drawable.bgd_ic_mail_red);
                        break;
                    default:
                        mPositionIV.setImageResource(R.drawable.bgd_ic_mail_yellow);
                        break;
                }
                mNameTV.setText(fixAppBean.getName());
                // The count view is collapsed when the value is null or empty, and otherwise made
                // visible again, which matters for recycled rows.
                if (TextUtils.isEmpty(fixAppBean.getValue())){
                    mCountTV.setVisibility(View.GONE);
                }else {
                    mCountTV.setVisibility(View.VISIBLE);
                    mCountTV.setText(fixAppBean.getValue());
                }
                // Dividers appear only between rows. A single row is both first and last, so it
                // gets none, and the last of several rows hides it too.
                if (position==0){
                    if (getItemCount()==1){
                        mLineV.setVisibility(View.GONE);
                    }else {
                        mLineV.setVisibility(View.VISIBLE);
                    }
                }else if (position==getItemCount()-1){
                    mLineV.setVisibility(View.GONE);
                }else {
                    mLineV.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Callback for the dialog's result. onSelected gets the dialog, the tapped position and its
     * item, and onCancel has an empty default so implementers may skip it.
     */
    public interface OnListener<T> {

        /**
         * 点击回调
         *
         * @param dialog        对话框对象
         * @param position      点击列表位置
         */
        void onSelected(BaseDialog dialog, int position, T fixAppBean);

        /**
         * 取消选择
         * @param dialog 对话框对象
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
