/*
 * Base dashboard entry made of a numeric type code and an enabled flag. equals and hashCode
 * compare by type alone, so two items of the same type match in any hash-based collection.
 */
package de.velleren.connected.dashboard.viewholder;

public class DashboardItem
{
    public boolean enabled;
    public int type;
    
    public DashboardItem(final int type) {
        this.enabled = true;
        this.type = type;
    }
    
    // Creates an item that starts out disabled.
    public DashboardItem(final int type, final byte flag) {
        this.type = type;
        this.enabled = false;
    }
    
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        final DashboardItem dashboardItem = (DashboardItem)o;
        return this.type == dashboardItem.type;
    }
    
    @Override
    public int hashCode() {
        return this.type;
    }
    
    /**
     * Does nothing in this class. It is a hook for entries that keep data needing a reload.
     */
    public void refresh() {
    }
}
