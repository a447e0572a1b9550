/*
 * Shows a flat list of privacy settings as a collapsible tree in a RecyclerView. Header rows have
 * indent -1, and setting rows use their indent as their depth. The full list stays in items, while
 * visibleItems holds the rows on screen. visibleItems is built once at construction by
 * rebuildVisibleItems and addChildren, which add a row's children only when that row is expanded
 * and its own parent is absent or expanded. expand and collapse then insert or remove rows in
 * place, notify RecyclerView for each row, tell each changed item's listener, and hand the
 * animator the list it uses to work out slide distances.
 */
package de.velleren.connected.usersettings.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.velleren.connected.R;
import de.velleren.connected.usersettings.SettingsObjectHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrivacyByDesignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Items currently shown, headers included.
    public ArrayList visibleItems;
    /**
     * Must be set before expand or collapse runs, since both write its adapterItems.
     */
    public PrivacyByDesignAnimator animator;
    private List<PrivacyByDesignItemModel> items = Collections.emptyList();
    /**
     * Pixel width of one indent level.
     */
    private int indent;
    /**
     * Click listener for every item toggle button; the button's tag carries the model it was bound
     * to.
     */
    private SettingsObjectHelper settingsHelper;
    /**
     * Spacer width and text margin read from the latest inflated item layout, restored on rows at
     * indent 0.
     */
    private int baseIndentationWidth;
    private int baseTextMargin;

    public PrivacyByDesignAdapter(ArrayList dataset, int aIndent, SettingsObjectHelper aListener) {
        items = dataset;
        visibleItems = new ArrayList();
        indent = aIndent;
        settingsHelper = aListener;
        rebuildVisibleItems();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup aParent, int aViewType) {
        switch (aViewType) {
            case 0:
                View v = LayoutInflater.from(aParent.getContext()).inflate(R.layout.item_privacy_by_design, aParent, false);
                PrivacyByDesignViewHolder holder = new PrivacyByDesignViewHolder(v);
                holder.toggleButton.setOnClickListener(settingsHelper);
                baseIndentationWidth = holder.indentationView.getLayoutParams().width;
                baseTextMargin = ((ViewGroup.MarginLayoutParams) holder.textContainer.getLayoutParams()).leftMargin;
                return holder;
            case 1:
                v = LayoutInflater.from(aParent.getContext()).inflate(R.layout.item_privacy_by_design_header, aParent, false);
                return new PrivacyByDesignHeaderViewHolder(v);
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PrivacyByDesignHeaderViewHolder) {
            PrivacyByDesignHeaderViewHolder viewHolder = (PrivacyByDesignHeaderViewHolder) holder;
            PrivacyByDesignItemModel currentItem = (PrivacyByDesignItemModel) visibleItems.get(position);
            viewHolder.titleView.setText(currentItem.title);

        } else if (holder instanceof PrivacyByDesignViewHolder) {
            PrivacyByDesignViewHolder viewHolder = (PrivacyByDesignViewHolder) holder;
            PrivacyByDesignItemModel currentItem = (PrivacyByDesignItemModel) visibleItems.get(position);
            // Links the model to the button now showing it; a recycled holder is re-linked on its
            // next bind.
            currentItem.toggleButton = viewHolder.toggleButton;
            viewHolder.title.setText(currentItem.title);
            viewHolder.description.setText(currentItem.description);
            // The animator reads this tag back to find the row's model and its index.
            viewHolder.toggleButton.setTag(visibleItems.get(position));

            // The active icon appears only when the row is expanded and its parent, if any, is
            // expanded too.
            if (currentItem.expanded && (currentItem.parent == null || currentItem.parent.expanded)) {
                viewHolder.toggleButton.setImageResource(R.drawable.icon_toggle_active);
            } else {
                viewHolder.toggleButton.setImageResource(R.drawable.icon_toggle);
            }
            // Items at indent 0 get back the layout widths from inflation. For indent 2 with a
            // 16 px unit the spacer is 32 px and the text margin 48 px.
            if (currentItem.indent > 0) {
                viewHolder.indentationView.getLayoutParams().width = currentItem.indent * indent;
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.textContainer.getLayoutParams();
                params.leftMargin = viewHolder.indentationView.getLayoutParams().width + indent;
                viewHolder.textContainer.setLayoutParams(params);
            } else {
                // A recycled holder may still carry widths from an indented row, so both values
                // are reset here.
                viewHolder.indentationView.getLayoutParams().width = baseIndentationWidth;
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.textContainer.getLayoutParams();
                params.leftMargin = baseTextMargin;
                viewHolder.textContainer.setLayoutParams(params);
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Only indent -1 maps to the header type 1; any other negative indent binds as an item
        // row.
        PrivacyByDesignItemModel item = (PrivacyByDesignItemModel) visibleItems.get(position);
        if (item.indent == -1)
            return 1;
        return 0;
    }

    @Override
    public final int getItemCount() {
        return visibleItems.size();
    }

    /**
     * Method used for building the visible items from the original collection.
     */
    private void rebuildVisibleItems() {

        // Appends without clearing visibleItems, so it relies on the fresh list from the
        // constructor. Rows deeper than 0 are skipped here unless addChildren reaches them from an
        // expanded top-level row.
        for (int i = 0; i < items.size(); i++) {
            PrivacyByDesignItemModel item = items.get(i);
            if (item.indent < 0) {
                visibleItems.add(item);
            } else if (item.indent == 0) {
                visibleItems.add(item);
                if (item.expanded) {
                    // addChildren returns the index of the last item it used, and i++ moves past
                    // it. With H(-1), A(0, expanded), B(1), D(0), the call from A adds B, meets D
                    // and returns 2, so the loop goes on at D.
                    i = addChildren(i + 1, item.indent + 1, item);
                }
            }
        }
    }

    /**
     * Walks items from index at depth indent, with parent tracking the latest row at that depth so
     * deeper rows know whether to show. The walk ends at a header, which is added and its index
     * returned; at a top-level row, where the index before it is returned; or at the end of items.
     */
    private int addChildren(int index, int indent, PrivacyByDesignItemModel parent) {
        int position = index;
        while (position < items.size()) {
            PrivacyByDesignItemModel item = items.get(position);
            if (item.indent < 0) {
                visibleItems.add(item);
                break;
            }
            if (item.indent == indent) {
                parent = item;
                visibleItems.add(item);
            } else if (item.indent == indent + 1) {
                // A deeper row appears only if its parent row is expanded and that parent's own
                // parent is null or expanded; otherwise it is skipped.
                if (parent.expanded) {
                    if (parent.parent == null || parent.parent.expanded) {
                        item.parent = parent;
                        visibleItems.add(item);
                        position = addChildren(position + 1, item.indent, parent);
                        break;
                    }
                }
            } else {
                // An item at neither this level nor one below hands the walk to a call at that
                // item's own indent; a top-level item goes back to the rebuild loop.
                if (item.indent == 0) {
                    // One less, so the rebuild loop's i++ lands on this top-level row instead of
                    // skipping it.
                    return position - 1;
                }
                position = addChildren(position, item.indent, parent);
                break;
            }
            position++;
        }
        return position;
    }

    public final void collapse(PrivacyByDesignItemModel aItem) {
        // The model does not override equals, so this is an identity search; an item not on screen
        // leaves everything unchanged.
        int adapterPosition = visibleItems.indexOf(aItem);
        if (adapterPosition >= 0) {
            int indent = aItem.indent;
            // Removes the unbroken run of deeper rows right after aItem. i stays put because later
            // rows shift down after each removal. The first row at aItem's depth or shallower ends
            // the run, and headers at -1 always do. Each removed row is set to not expanded, and
            // its clickListener, which must be non-null, is told.
            for (int i = adapterPosition + 1; i < visibleItems.size(); ) {
                if (((PrivacyByDesignItemModel) visibleItems.get(i)).indent > indent) {
                    ((PrivacyByDesignItemModel) visibleItems.get(i)).expanded = false;
                    (((PrivacyByDesignItemModel) visibleItems.get(i)).clickListener).onExpandedChanged(false);
                    visibleItems.remove(i);
                    notifyItemRemoved(i);
                    continue;
                } else {
                    break;
                }
            }
            // The animator measures slide distances from indices in the full list here, but from
            // visible positions after expand.
            animator.adapterItems = items;
        }
    }

    public final void expand(PrivacyByDesignItemModel aItem) {
        int adapterPosition = visibleItems.indexOf(aItem);
        int i = adapterPosition + 1;
        // Goes on only when aItem is on screen and adapterPosition + 1 is below the full list's
        // size.
        if (i < items.size() && i > 0) {

            i = items.indexOf(aItem) + 1;
            if (i > 0 && i != items.size()) {
                int originalPosition = adapterPosition + 1;
                // Inserts each deeper item after aItem in list order, marking it expanded and
                // telling its listener, and skips shallower items. It stops at the next row at
                // aItem's depth or at any row already visible. For example, A(0) followed by B(1),
                // C(2), D(0) inserts B and C after A.
                for (int j = i; j < items.size(); ) {

                    if (visibleItems.contains(items.get(j))) {
                        //Already visible, stop.
                        break;
                    }
                    if (items.get(j).indent == aItem.indent) {
                        //Reached same level as item, stop.
                        break;
                    } else if ((items.get(j).indent > aItem.indent)) {
                        visibleItems.add(originalPosition, items.get(j));
                        (((PrivacyByDesignItemModel) visibleItems.get(originalPosition))).expanded = true;
                        (((PrivacyByDesignItemModel) visibleItems.get(originalPosition))).clickListener.onExpandedChanged(true);
                        notifyItemInserted(originalPosition);
                        j++;
                        ++originalPosition;
                    } else {
                        j += 1;
                    }
                }
                animator.adapterItems = visibleItems;
            }
        }
    }

}
