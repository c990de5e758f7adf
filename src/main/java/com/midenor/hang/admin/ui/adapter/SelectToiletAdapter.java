/*
 * Shows a list of PublicToilet items with a single selection tracked by id. createHolder builds
 * the rows and onBind fills them. A click on a row writes that row's id into mSelectedId and
 * redraws the whole list, so the selected icon moves. setSelectedId sets the selection from
 * outside, and getSelecteditem looks up the matching item in the same mData the rows display.
 */
package com.midenor.hang.admin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseAdapter;
import com.midenor.hang.admin.bean.PublicToilet;

public class SelectToiletAdapter extends BaseAdapter<PublicToilet, SelectToiletAdapter.ToiletViewHolder> {

    /**
     * The id of the selected toilet. When it is null, no row shows as selected unless some item's
     * id is also null, since TextUtils.equals treats two nulls as equal.
     */
    public String mSelectedId;

    public SelectToiletAdapter(Context context) {
        super(context);
    }

    public void setSelectedId(String selectedId) {
        this.mSelectedId = selectedId;
        notifyDataSetChanged();
    }

    /**
     * Returns the first item whose id equals the selected id, or null when there is no data or no
     * match. If ids are duplicated, the earlier entry wins.
     */
    public PublicToilet getSelecteditem() {
        if (mData == null) {
            return null;
        }

        for (PublicToilet data : mData) {
            if (TextUtils.equals(data.id, mSelectedId)) {
                return data;
            }
        }

        return null;
    }

    @Override
    public ToiletViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_public_toilet, parent, false);
        return new ToiletViewHolder(view);
    }

    @Override
    public void onBind(ToiletViewHolder viewHolder, int position) {
        // Stored so the click handler knows which item this row holds. It is reset on every bind
        // because holders are reused for other rows.
        viewHolder.position = position;
        // The name view shows the item's address field; mDistanceAddress is left untouched here.
        viewHolder.mToiletName.setText(mData.get(position).address);
        viewHolder.mSelectIcon.setSelected(TextUtils.equals(mData.get(position).id, mSelectedId));
        // Hides the divider only on the last row; with 5 items, position 4 gets GONE and positions
        // 0 to 3 stay VISIBLE.
        viewHolder.mDividerLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    public class ToiletViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.distanceAddress)
        TextView mDistanceAddress;
        @BindView(R.id.toiletName)
        TextView mToiletName;
        @BindView(R.id.selectIcon)
        ImageView mSelectIcon;
        @BindView(R.id.dividerLine)
        View mDividerLine;

        public int position;

        public ToiletViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Picks the item by the stored position, then redraws every row so the previously
            // selected icon is cleared too.
            mSelectedId = mData.get(position).id;
            SelectToiletAdapter.this.notifyDataSetChanged();
        }
    }

}
