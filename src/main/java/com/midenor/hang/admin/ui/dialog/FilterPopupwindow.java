/*
 * Shows a list of string options in a full-screen popup below an anchor view and reports the
 * chosen one. The constructor sets the content view and builds a vertical RecyclerView whose
 * FilterListAdapter calls back into this popup. A pick dismisses the popup and forwards the item
 * and its position to the outside filter listener. Every dismissal notifies the dismiss listener.
 * The setters return the popup so calls can be chained before show.
 */
package com.midenor.hang.admin.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.listener.IDismissListener;
import com.midenor.hang.admin.listener.IFilterListener;
import com.midenor.hang.admin.ui.adapter.FilterListAdapter;

import java.util.List;

public class FilterPopupwindow extends PopupWindow implements IFilterListener, PopupWindow.OnDismissListener {

    private Context mContext;
    private View mContentView;
    private FilterListAdapter mAdapter;
    private List<String> mData;
    private String mDefaultValue;

    private IFilterListener mFilterListener;
    private IDismissListener mDismissListener;

    private View mDropView;

    public FilterPopupwindow(View contentView, Context aty, List<String> data) {
        this.mContext = aty;
        this.mContentView = contentView;
        this.mData = data;
        setContentView(contentView);
        init(contentView, data);
    }


    private void init(View contentView, List<String> data) {
        // A transparent background lets the full-screen window cover the screen without a shade of
        // its own.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        setTouchable(true);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // A tap anywhere on the content view that the list does not take closes the popup; touches
        // outside the window are not used for this.
        contentView.setOnClickListener(v -> dismiss());
        setOnDismissListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new FilterListAdapter(mContext);
        mAdapter.setItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // Fills the list with no value marked; a default is applied only by a later
        // setDefaultValue call.
        mAdapter.refresh(data);
    }

    public FilterPopupwindow setFilterListener(IFilterListener listener) {
        this.mFilterListener = listener;
        return this;
    }

    public FilterPopupwindow setDismissListener(IDismissListener listener) {
        this.mDismissListener = listener;
        return this;
    }

    /**
     * Passes the stored value to the adapter so the matching option can be marked.
     */
    public FilterPopupwindow setDefaultValue(String value) {
        this.mDefaultValue = value;
        if (mAdapter != null) mAdapter.refresh(mData, mDefaultValue);
        return this;
    }

    public FilterPopupwindow setDefaultValue(int position) {
        // An index past the end falls back to the first option, so 7 with 3 options picks option
        // 0. With null data, the stored default is left unchanged.
        if (mData != null && position >= mData.size()) position = 0;
        if (mData != null) {
            this.mDefaultValue = mData.get(position);
        }

        if (mAdapter != null) mAdapter.refresh(mData, mDefaultValue);
        return this;
    }

    public FilterPopupwindow setDropView(View dropView) {
        this.mDropView = dropView;
        return this;
    }

    /**
     * Anchors the popup below the drop view if one was set, and otherwise below the popup's own
     * content view.
     */
    public void show() {
        if (mDropView != null) {
            showAsDropDown(mDropView);
        } else if (mContentView != null) {
            showAsDropDown(mContentView);
        } else {
            showAsDropDown(getContentView());
        }
    }

    @Override
    public void selectItem(Object item, int position) {
        // Dismissing first means the dismiss listener runs before the filter listener receives the
        // choice.
        dismiss();
        if (mFilterListener != null) mFilterListener.selectItem(item, position);
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, whether from a pick, a tap on the content view or an outside
        // call to dismiss.
        if (mDismissListener != null) mDismissListener.dismiss();
    }

}
