/*
 * Dashboard item that may carry a teaser to display; the type-only constructor leaves teaser null
 * and uses a two-argument DashboardItem constructor.
 */
package de.velleren.connected.dashboard.viewholder;

import de.velleren.connected.teaser.model.Teaser;

public class TeaserDashboardItem extends DashboardItem {

    final Teaser teaser;

    // Item without a teaser
    public TeaserDashboardItem(int type) {
        super(type, (byte) 0);
        this.teaser=null;
    }

    public TeaserDashboardItem(int dashboarditemId, Teaser teaser){
        super(dashboarditemId);
        this.teaser = teaser;
    }
}
