/*
 * Shows the keyed tenant array as a list of rows, each with a flag, a localized name and a check
 * mark on the chosen tenant. Rows are looked up by position in the SparseArray, whose keys the
 * presenter sets to 0 through size-1. A tapped row's TenantResource is passed to the click
 * listener set from outside.
 */
package de.velleren.connected.tenantselection;

import rx.functions.Action1;
import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;

public class TenantsSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final SparseArray<TenantResource> tenantResources;
    String chosenTenant;
    private Context context;
    Action1<TenantResource> clickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View viewItem = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_choose_tenant, viewGroup, false);

        // onBindViewHolder uses this context to load flag drawables, so binding relies on at least
        // one holder having been created first.
        context = viewGroup.getContext();

        return new ChooseTenantResourceViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChooseTenantResourceViewHolder viewHolder = (ChooseTenantResourceViewHolder) holder;

        // A position without an entry leaves the row's views as they were.
        if (tenantResources == null || tenantResources.get(position) == null) {
            return;
        }

        viewHolder.tenantFlag.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), tenantResources.get(position).flagResId, null));
        viewHolder.tenantName.setText(tenantResources.get(position).title);

        // Rows match the chosen tenant by their tenant string. With no chosen tenant, every check
        // mark is hidden.
        if (chosenTenant != null && tenantResources.get(position).tenant.equals(chosenTenant)) {
            viewHolder.tenantChecked.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tenantChecked.setVisibility(View.GONE);
        }

        // The listener is set again on each bind and looks up the entry for the bound position
        // when clicked. A null listener makes taps do nothing.
        viewHolder.parent.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.call(tenantResources.get(position));
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one type, the layout id itself.
        return R.layout.list_item_choose_tenant;
    }

    @Override
    public int getItemCount() {
        return tenantResources != null ? tenantResources.size() : 0;
    }

    public TenantsSelectionAdapter(SparseArray<TenantResource> tenantsResources, String chosenTenant) {
        this.tenantResources = tenantsResources;
        this.chosenTenant = chosenTenant;
    }

    public void setClickListener(Action1<TenantResource> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only rows bound after this call reflect the new choice; the method raises no change
     * notification.
     */
    public void setChosenTenant(String chosenTenant) {
        this.chosenTenant = chosenTenant;
    }


    public static class ChooseTenantResourceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.list_item_choose_tenant_parent)
        RelativeLayout parent;

        @BindView(R.id.list_item_choose_country_image_view)
        ImageView tenantFlag;

        @BindView(R.id.list_item_choose_country_text_view)
        TextView tenantName;

        @BindView(R.id.list_item_choose_country_check_image_view)
        ImageView tenantChecked;


        public ChooseTenantResourceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
