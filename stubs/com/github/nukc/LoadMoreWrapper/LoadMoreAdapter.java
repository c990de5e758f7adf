package com.github.nukc.LoadMoreWrapper;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the LoadMoreWrapper library's adapter, written for this project from its callers
 * (the paged list screens). It wraps the screen's adapter, forwarding its items and change
 * notices, and adds one footer item after them:
 * the failed view after setLoadFailed(true) (a tap on it clears the failure, turns loading on and
 * so loads again), else the footer view while load more is enabled, else the no-more view when
 * show-no-more is enabled, else no footer.
 * Each time the loading footer is bound (it comes into view) the listener's onLoadMore is called,
 * posted to the RecyclerView so that the listener may change this adapter at once; the Enabled
 * handle it is given turns loading on or off.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = -2001;
    private static final int TYPE_NO_MORE = -2002;
    private static final int TYPE_LOAD_FAILED = -2003;

    private final RecyclerView.Adapter mAdapter;
    private final Enabled mEnabled = new Enabled();
    private RecyclerView mRecyclerView;
    private OnLoadMoreListener mListener;
    private int mFooterRes;
    private int mNoMoreRes;
    private int mLoadFailedRes;
    private boolean mLoadMoreEnabled = true;
    private boolean mShowNoMoreEnabled;
    private boolean mLoadFailed;
    /** True while an onLoadMore call is posted and has not run yet, so one bind posts one call. */
    private boolean mLoadPosted;

    LoadMoreAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    void setFooterView(int resId) {
        mFooterRes = resId;
    }

    void setNoMoreView(int resId) {
        mNoMoreRes = resId;
    }

    void setLoadFailedView(int resId) {
        mLoadFailedRes = resId;
    }

    void setListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        boolean hadFooter = hasFooter();
        mLoadMoreEnabled = enabled;
        footerChanged(hadFooter);
    }

    public void setShowNoMoreEnabled(boolean enabled) {
        boolean hadFooter = hasFooter();
        mShowNoMoreEnabled = enabled;
        footerChanged(hadFooter);
    }

    public void setLoadFailed(boolean isLoadFailed) {
        boolean hadFooter = hasFooter();
        mLoadFailed = isLoadFailed;
        footerChanged(hadFooter);
    }

    private boolean hasFooter() {
        return mLoadFailed || mLoadMoreEnabled || mShowNoMoreEnabled;
    }

    private void footerChanged(boolean hadFooter) {
        int position = mAdapter.getItemCount();
        if (hadFooter && hasFooter()) {
            notifyItemChanged(position);
        } else if (hadFooter) {
            notifyItemRemoved(position);
        } else if (hasFooter()) {
            notifyItemInserted(position);
        }
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mAdapter.getItemCount()) {
            return mAdapter.getItemViewType(position);
        }
        if (mLoadFailed) {
            return TYPE_LOAD_FAILED;
        }
        return mLoadMoreEnabled ? TYPE_FOOTER : TYPE_NO_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int resId;
        if (viewType == TYPE_FOOTER) {
            resId = mFooterRes;
        } else if (viewType == TYPE_NO_MORE) {
            resId = mNoMoreRes;
        } else if (viewType == TYPE_LOAD_FAILED) {
            resId = mLoadFailedRes;
        } else {
            return mAdapter.onCreateViewHolder(parent, viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        if (viewType == TYPE_LOAD_FAILED) {
            view.setOnClickListener(v -> {
                boolean hadFooter = hasFooter();
                mLoadFailed = false;
                mLoadMoreEnabled = true;
                footerChanged(hadFooter);
            });
        }
        return new FooterHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FooterHolder)) {
            mAdapter.onBindViewHolder(holder, position);
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            postLoadMore();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!(holder instanceof FooterHolder)) {
            mAdapter.onBindViewHolder(holder, position, payloads);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    private void postLoadMore() {
        if (mListener == null || mRecyclerView == null || mLoadPosted) {
            return;
        }
        mLoadPosted = true;
        mRecyclerView.post(() -> {
            mLoadPosted = false;
            if (mLoadMoreEnabled && !mLoadFailed) {
                mListener.onLoadMore(mEnabled);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Handle given to the listener: turns loading on or off.
     */
    public class Enabled {
        public void setLoadMoreEnabled(boolean enabled) {
            LoadMoreAdapter.this.setLoadMoreEnabled(enabled);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore(Enabled enabled);
    }
}
