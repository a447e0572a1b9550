/*
 * Shows a two-level set of service types, where parents map to lists of children, as one flat
 * RecyclerView list in three modes. With no parent selected and an empty query, it lists all
 * parents. With a query, it lists parents and children whose titles start with the query. With a
 * parent selected, it lists that parent and then its checkable children. query and selectedParent
 * are the shared state, and each change to them goes through refreshItems, which rebuilds items,
 * clears the selected flags of the rows it replaces, and shows or hides the search field.
 * getSelectedServicesTypes reads the selected flags that taps leave on the children.
 */
package de.velleren.connected.reminders.edit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bosch.CDLSDK.model.reminders.ServiceType;

import de.velleren.connected.R;
import de.velleren.connected.reminders.edit.holders.BaseServiceTypeHolder;
import de.velleren.connected.reminders.edit.holders.ChildHolder;
import de.velleren.connected.reminders.edit.holders.ChildSelectionHolder;
import de.velleren.connected.reminders.edit.holders.ParentHolder;
import de.velleren.connected.utils.ServiceTypeIconHelper;
import de.velleren.connected.utils.ToolbarExtraView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import timber.log.Timber;

public class ServicesSearchAdapter extends RecyclerView.Adapter {
    /**
     * The copy in the constructor is a TreeMap built without a comparator, so ServiceType keys
     * must be Comparable. Both the parent order and the get() lookups follow compareTo.
     */
    TreeMap<ServiceType, List<ServiceType>> serviceTypes = null;
    /**
     * A null or empty query means no text filter.
     */
    String query = null;
    /**
     * The flat rows currently shown. Holders and click handlers index into this list by adapter
     * position.
     */
    ArrayList items = null;
    /**
     * Non-null switches the adapter into selection mode: that parent is the header at position 0
     * and its children follow.
     */
    ServiceType selectedParent = null;
    @BindView(R.id.editServiceName)
    EditText editServiceName;
    @BindView(R.id.toolbarRightIcon)
    ToolbarExtraView confirmView;
    @BindView(R.id.imageDeleteServiceName)
    ImageButton imageDeleteServiceName;
    private final InputMethodManager inputMethodManager;

    public ServicesSearchAdapter(Map<ServiceType, List<ServiceType>> map, ServiceTypesSearchActivity serviceTypesSearchActivity) {
        // Fills the annotated fields from the activity's view hierarchy, and through the generated
        // binding also registers the text watcher and the delete click. The activity's views must
        // therefore exist before construction.
        ButterKnife.bind(this, serviceTypesSearchActivity);
        this.inputMethodManager = (InputMethodManager) serviceTypesSearchActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.serviceTypes = new TreeMap(map);
        // Must run after binding, because refreshItems touches imageDeleteServiceName,
        // editServiceName and the keyboard. items is still null here, so clearSelection does
        // nothing.
        refreshItems();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseServiceTypeHolder baseServiceTypeHolder = null;
        // Parents in the list and the selected parent header share one layout. getItemViewType
        // only returns 1 to 4, so the null default is not reached from its values.
        if (viewType == 1 || viewType == 3) {
            baseServiceTypeHolder = new ParentHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_service_type_parent, viewGroup, false));
        } else if (viewType == 2) {
            baseServiceTypeHolder = new ChildHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_service_type_child, viewGroup, false));
        } else if (viewType == 4) {
            baseServiceTypeHolder = new ChildSelectionHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_service_type_child_selection, viewGroup, false));
        }
        return baseServiceTypeHolder;
    }

    // 1 = parent, 2 = child in the full list; 3 = selected parent header, 4 = selectable child
    @Override
    public final int getItemViewType(int position) {
        boolean isHeader = true;
        // In selection mode, position 0 is the header because refreshItems adds the selected
        // parent first. Otherwise a positive parentId marks a child: parentId 7 gives 2, while 0
        // gives 1.
        if (this.selectedParent != null) {
            if (position != 0) {
                isHeader = false;
            }
            return isHeader ? 3 : 4;
        } else if (((ServiceType) this.items.get(position)).getParentId() > 0) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final BaseServiceTypeHolder baseServiceTypeHolder = (BaseServiceTypeHolder) viewHolder;
        final ServiceType serviceType = (ServiceType) this.items.get(position);
        baseServiceTypeHolder.serviceType = serviceType;
        baseServiceTypeHolder.textName.setText(serviceType.getTitle());
        if (baseServiceTypeHolder instanceof ParentHolder) {
            ParentHolder parentHolder = (ParentHolder) baseServiceTypeHolder;
            ImageView imageView = parentHolder.imageIcon;
            // Zero means the helper has no icon for this media path, and the image view is then
            // left as it is.
            if (ServiceTypeIconHelper.getServiceIconResId(serviceType.getMediaPath()) != 0) {
                imageView.setImageResource(ServiceTypeIconHelper.getServiceIconResId(serviceType.getMediaPath()));
            }
            // The arrow shows only in list modes, where tapping a parent opens its children.
            parentHolder.imageArrow.setVisibility(this.selectedParent == null ? View.VISIBLE : View.INVISIBLE);
        }
        if (baseServiceTypeHolder instanceof ChildSelectionHolder) {
            ChildSelectionHolder childSelectionHolder = (ChildSelectionHolder) baseServiceTypeHolder;
            CompoundButton checkBox = ((ChildSelectionHolder) baseServiceTypeHolder).checkBox;
            childSelectionHolder.selectableServiceType = serviceType;
            // The checkbox reflects the model's selected flag, so a recycled row shows the state
            // of the type it now holds.
            checkBox.setChecked(serviceType.isSelected());
        }
        // A new listener is set on each bind, capturing this position and serviceType.
        baseServiceTypeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The type is read again from this position at click time, so it reflects
                // selectedParent as it stands then.
                int itemViewType = getItemViewType(position);
                // Any tap enables the confirm action, and the adapter does not disable it again.
                if (!ServicesSearchAdapter.this.confirmView.isEnabled()) {
                    ServicesSearchAdapter.this.confirmView.setEnabled(true);
                    ServicesSearchAdapter.this.confirmView.setAlpha(1.0f);
                }
                // Clearing the query makes the next refreshItems ignore any typed text. The field
                // itself keeps its text, but it is hidden once a parent is selected.
                ServicesSearchAdapter.this.query = null;
                if (itemViewType == 1) {
                    ServicesSearchAdapter.this.selectedParent = serviceType;
                    ServicesSearchAdapter.this.refreshItems();
                } else if (itemViewType == 2) {
                    // A child tapped in the full or filtered list opens its parent and pre-checks
                    // the child. The parent is found by a linear scan of the keys by id; for
                    // example, parentId 7 matches the key whose id is 7. If no key matches,
                    // nothing else changes.
                    ServiceType parentType = null;
                    long parentId = serviceType.getParentId();
                    Iterator<ServiceType> it = ServicesSearchAdapter.this.serviceTypes.keySet().iterator();
                    while (it.hasNext()) {
                        ServiceType candidate = it.next();
                        if (candidate.getId() == parentId) {
                            parentType = candidate;
                            break;
                        }
                    }
                    if (parentType != null) {
                        ServicesSearchAdapter.this.selectedParent = parentType;
                        ServicesSearchAdapter.this.refreshItems();
                        // This must come after refreshItems, whose clearSelection resets the flags
                        // of the old rows, including this child. The new rows hold the same
                        // instances from the map's lists, so the tapped child is now checked
                        // there. The following notify rebinds its checkbox.
                        serviceType.setSelected(true);
                        notifyDataSetChanged();
                    }
                } else if (itemViewType == 4 && (baseServiceTypeHolder instanceof ChildSelectionHolder)) {
                    // Toggles the row's checkbox on a tap anywhere on the row, not only on the
                    // box.
                    if (((ChildSelectionHolder) baseServiceTypeHolder).checkBox.isChecked()) {
                        ((ChildSelectionHolder) baseServiceTypeHolder).checkBox.setChecked(false);
                    } else {
                        ((ChildSelectionHolder) baseServiceTypeHolder).checkBox.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds items for the current mode, then refreshes the view and the search controls. For
     * example, the query " Oil" is trimmed and lowercased to "oil": a parent titled "Oil change"
     * is added, and a child "Oil filter" under "Engine" adds "Engine" and then the child. Titles
     * are lowercased but not trimmed.
     */
    final void refreshItems() {
        // Runs before items is replaced, so flags ticked on the rows being dropped do not leak
        // into getSelectedServicesTypes.
        clearSelection();
        this.items = new ArrayList();
        if (TextUtils.isEmpty(this.query)) {
            if (this.selectedParent == null) {
                for (ServiceType serviceType : this.serviceTypes.keySet()) {
                    this.items.add(serviceType);
                }
            } else {
                this.items.add(this.selectedParent);
                // The selected parent's children are looked up through the TreeMap's compareTo
                // ordering.
                List list = (List) this.serviceTypes.get(this.selectedParent);
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ServiceType serviceType = (ServiceType) list.get(i);
                    this.items.add(serviceType);
                }
            }
        } else {
            for (ServiceType parentType : this.serviceTypes.keySet()) {
                boolean parentAdded = false;
                if (parentType.getTitle().toLowerCase().startsWith(this.query.toLowerCase().trim())) {
                    this.items.add(parentType);
                    parentAdded = true;
                }
                List<ServiceType> children = (List) this.serviceTypes.get(parentType);
                int childCount = children.size();
                for (int j = 0; j < childCount; j++) {
                    ServiceType childType = (ServiceType) children.get(j);
                    if (childType.getTitle().toLowerCase().startsWith(this.query.toLowerCase().trim())) {
                        // parentAdded keeps a parent to one row, even when it and several of its
                        // children all match.
                        if (!parentAdded) {
                            this.items.add(parentType);
                            parentAdded = true;
                        }
                        this.items.add(childType);
                    }
                }
            }
        }
        notifyDataSetChanged();
        // While a parent is selected, the delete button is disabled, the search field's container
        // is hidden, and the keyboard is closed.
        this.imageDeleteServiceName.setEnabled(this.selectedParent == null);
        ((View) this.editServiceName.getParent()).setVisibility(this.selectedParent == null ? View.VISIBLE : View.GONE);
        if (this.selectedParent != null) {
            this.inputMethodManager.hideSoftInputFromWindow(this.editServiceName.getWindowToken(), 0);
        }
    }

    /**
     * Back from the children of a parent returns to the full list; returns true when no parent was
     * selected, so the screen may close.
     */
    final boolean deSelectParentServiceName() {
        if (this.selectedParent == null) {
            return true;
        }
        // Cleared before the refresh so the full list is rebuilt. That refresh also clears the
        // checked flags on the parent's children, so backing out discards those choices.
        this.selectedParent = null;
        refreshItems();
        notifyDataSetChanged();
        return false;
    }

    /**
     * The selected parent followed by its checked children, or null while no parent is selected.
     */
    final List<ServiceType> getSelectedServicesTypes() {
        if (this.selectedParent == null) {
            return null;
        }
        List<ServiceType> selected = new ArrayList<>();
        selected.add(this.selectedParent);
        List<ServiceType> children = this.serviceTypes.get(this.selectedParent);
        if (children != null) {
            for (ServiceType child : children) {
                // Only flags ticked since the parent was opened remain, because each refreshItems
                // clears the flags on the rows it replaces.
                if (child.isSelected()) {
                    selected.add(child);
                }
            }
        }
        return selected;
    }

    /**
     * Resets only the rows in the current items, not every type in the map.
     */
    private void clearSelection() {
        int i = 0;
        if (this.items != null && this.items.size() > 0) {
            int size = this.items.size();
            while (i < size) {
                ((ServiceType) this.items.get(i)).setSelected(false);
                i++;
            }
        }
    }

    @OnTextChanged
    void changeServiceName() {
        Timber.d(this.editServiceName.getText().toString());
        if ("".equals(this.editServiceName.getText().toString())) {
            this.selectedParent = null;
        }
        this.query = this.editServiceName.getText().toString();
        refreshItems();
    }

    @OnClick
    void clickDeleteServiceName() {
        // Setting empty text fires the text watcher, so changeServiceName resets the adapter to
        // the full list.
        this.editServiceName.setText("");
    }
}
