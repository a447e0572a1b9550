/*
 * Dashboard view holder that hands all teaser drawing to a GenericTeaserViewHolder built over the
 * same view. Each bind casts the item to TeaserDashboardItem and passes on its teaser, which may
 * be null.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;

import de.velleren.connected.teaser.GenericTeaserViewHolder;

public class TeaserViewHolder
    extends BaseDashboardViewHolder
{

    private final GenericTeaserViewHolder teaserHolder;

    public TeaserViewHolder(final View inflatedView, final boolean scaleImage) {
        super(inflatedView);
        teaserHolder = new GenericTeaserViewHolder(inflatedView, scaleImage);
    }

    @Override
    public final void bind(final DashboardItem dashboardItem) {
        teaserHolder.bindTeaser(((TeaserDashboardItem) dashboardItem).teaser);
    }

}
