/*
 * Adapts a RecyclerView whose holder subclasses inflate their own item layout and bind one
 * position at a time. onBindViewHolder wires the click listeners onto a holder before the holder
 * binds, so a listener registered after holders exist takes effect the next time each holder is
 * bound. The adapter keeps the RecyclerView it is attached to, passes it to click callbacks and
 * uses it as the inflation parent. When attached to a RecyclerView that has no layout manager, it
 * installs the one from generateDefaultLayoutManager.
 */
package com.tortano.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter whose holders inflate their own layout and bind by position. Item and
 * child click listeners are wired to each holder when it is bound, so they may be set at any time.
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context mContext;
    /**
     * Set only between onAttachedToRecyclerView and onDetachedFromRecyclerView, and null
     * otherwise.
     */
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;
    /**
     * Keyed by child view id and created on the first setOnChildClickListener call, so null means
     * no child listener was ever set.
     */
    private SparseArray<OnChildClickListener> mChildClickListeners;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Listeners are attached before onBindView, so a subclass that sets its own click listener
        // on the same view during binding replaces this wiring.
        holder.bindClickListeners();
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // 用户没有设置布局管理器时使用默认的
        if (recyclerView.getLayoutManager() == null) {
            RecyclerView.LayoutManager layoutManager = generateDefaultLayoutManager(mContext);
            // A subclass may return null from generateDefaultLayoutManager to leave the
            // RecyclerView without a layout manager.
            if (layoutManager != null) {
                recyclerView.setLayoutManager(layoutManager);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    /**
     * 生成默认的布局管理器
     */
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * 设置子控件点击监听，id 为条目布局中的控件 id
     */
    public void setOnChildClickListener(@IdRes int id, OnChildClickListener listener) {
        if (mChildClickListeners == null) {
            mChildClickListeners = new SparseArray<>();
        }
        // A second call with the same id replaces the earlier listener.
        mChildClickListeners.put(id, listener);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(@LayoutRes int id) {
            // attachToRoot is false, so the item view is not added to the RecyclerView here, and
            // the parent only supplies layout params.
            super(LayoutInflater.from(getContext()).inflate(id, mRecyclerView, false));
        }

        public abstract void onBindView(int position);

        public <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        final void bindClickListeners() {
            if (mItemClickListener != null) {
                // Set only when an item listener exists, so a holder bound before
                // setOnItemClickListener picks the listener up on its next bind. If the listener
                // is later set to null, this wiring stays and onClick finds null and ignores the
                // click.
                itemView.setOnClickListener(this);
            }
            if (mChildClickListeners != null) {
                for (int i = 0; i < mChildClickListeners.size(); i++) {
                    // Looks up each registered id in this item's layout and skips ids that the
                    // layout does not contain.
                    View childView = findViewById(mChildClickListeners.keyAt(i));
                    if (childView != null) {
                        childView.setOnClickListener(this);
                    }
                }
            }
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the holder no longer maps to an adapter item, for example while it
            // is being removed. Such clicks are dropped.
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (view == itemView) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mRecyclerView, view, position);
                }
                return;
            }
            // The child view's own id is the key, which is the same id passed to
            // setOnChildClickListener.
            OnChildClickListener listener = mChildClickListeners == null ? null : mChildClickListeners.get(view.getId());
            if (listener != null) {
                listener.onChildClick(mRecyclerView, view, position);
            }
        }
    }

    public interface OnItemClickListener {

        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnChildClickListener {

        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }
}
