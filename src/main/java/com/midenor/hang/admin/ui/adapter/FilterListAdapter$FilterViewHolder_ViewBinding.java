/*
 * Binds the single filter-value TextView of a row into a FilterViewHolder and clears it again on
 * unbind.
 */
package com.midenor.hang.admin.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class FilterListAdapter$FilterViewHolder_ViewBinding implements Unbinder {
  private FilterListAdapter.FilterViewHolder target;

  @UiThread
  public FilterListAdapter$FilterViewHolder_ViewBinding(FilterListAdapter.FilterViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming mFilterValue, if the row lacks that id or the view is not a TextView.
    target.mFilterValue = Utils.findRequiredViewAsType(source, R.id.filterTextValue, "field 'mFilterValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterListAdapter.FilterViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterValue = null;
  }
}
