package de.velleren.connected.dashboard.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseDashboardViewHolder extends RecyclerView.ViewHolder {

  public BaseDashboardViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Called for each item shown; the item's runtime type must match what the subclass casts it to.
   */
  public abstract void bind(DashboardItem item);

  /**
   * Hook for releasing what bind acquired; does nothing by default.
   */
  public void recycle() {}

}
