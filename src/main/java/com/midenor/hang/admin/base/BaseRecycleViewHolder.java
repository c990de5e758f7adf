/*
 * Holder that keeps only the item view passed to it and adds no fields.
 */
package com.midenor.hang.admin.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

    public BaseRecycleViewHolder(View itemView) {
        super(itemView);
    }
}
