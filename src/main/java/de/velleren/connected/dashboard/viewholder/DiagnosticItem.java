/*
 * Dashboard entry with type 400 that carries the DashboardStatus shown by
 * DiagnosticCheckViewHolder.
 */
package de.velleren.connected.dashboard.viewholder;

import de.velleren.connected.dashboard.DashboardStatus;

public class DiagnosticItem extends DashboardItem
{
    DashboardStatus status;
    
    public DiagnosticItem(final DashboardStatus status) {
        super(400);
        this.status = status;
    }
}
