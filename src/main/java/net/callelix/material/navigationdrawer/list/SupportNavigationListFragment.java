/*
 * Builds the drawer's view tree in code rather than inflating it. Every setter stores its value
 * and calls rebuild, which removes all children of root and recreates the header, dividers,
 * headings and rows from the stored sections and selectedItem. rebuild does nothing while no view
 * exists, so setters may run before onCreateView and take effect there. A row click goes through
 * onItemClick, which may change the selection, and so rebuild again, before the host callback is
 * sent.
 */
package net.callelix.material.navigationdrawer.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import net.callelix.material.navigationdrawer.descriptors.CompositeNavigationItemDescriptor;
import net.callelix.material.navigationdrawer.descriptors.GraphicNavigationItemDescriptor;
import net.callelix.material.navigationdrawer.descriptors.NavigationItemDescriptor;
import net.callelix.material.navigationdrawer.descriptors.NavigationSectionDescriptor;
import net.callelix.material.navigationdrawer.internal.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation drawer's list: an optional header, then each section (heading and items) with a
 * divider between sections. A click on an enabled item is reported through
 * NavigationListFragmentCallbacks to the parent fragment when it implements them, else to the host
 * activity; the selected item is drawn in its active color.
 */
public class SupportNavigationListFragment extends Fragment {
    /**
     * A private copy of the list passed in; later changes to that list are not shown until
     * setSections is called again.
     */
    private final List<NavigationSectionDescriptor> sections = new ArrayList<>();
    private View headerView;
    private boolean headerPinned;
    private int backgroundColor = Color.WHITE;
    /**
     * -1 means no item is selected, as long as no item uses id -1.
     */
    private int selectedItem = -1;
    /**
     * Non-null only between onCreateView and onDestroyView; rebuild uses this to tell whether a
     * view exists.
     */
    private LinearLayout root;

    public void setSections(List<NavigationSectionDescriptor> sections) {
        this.sections.clear();
        // Passing null clears all sections.
        if (sections != null) {
            this.sections.addAll(sections);
        }
        rebuild();
    }

    /**
     * pinned keeps the header above the list, out of its scrolling; otherwise it scrolls with the
     * items.
     */
    public void setHeaderView(View header, boolean pinned) {
        this.headerView = header;
        this.headerPinned = pinned;
        rebuild();
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        // Only the background changes; no rebuild is needed because rows do not use this color.
        if (root != null) {
            root.setBackgroundColor(color);
        }
    }

    /**
     * Selects the item with this id.
     */
    public void setSelectedItem(int id) {
        // Any id is accepted; if no item has it, no row is drawn as selected.
        this.selectedItem = id;
        rebuild();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Whether rows show their text next to the icon.
     */
    protected boolean showsText() {
        // The compact subclass returns false, which drops section headings and the gap after each
        // icon as well as the text.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(backgroundColor);
        // Builds from whatever the setters stored before the view existed.
        rebuild();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (root != null) {
            // Detaches the header and rows so the same header view is free to join the next view
            // tree.
            root.removeAllViews();
        }
        root = null;
    }

    private void rebuild() {
        if (root == null) {
            return;
        }
        Context context = root.getContext();
        root.removeAllViews();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        if (headerView != null) {
            // A view can have only one parent, and addView throws for a view that already has one,
            // so the header is detached first.
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            (headerPinned ? root : list).addView(headerView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Counts item rows only, across all sections. With sections of 2 and 3 items, the first
        // item of the second section gets position 2.
        int position = 0;
        for (int s = 0; s < sections.size(); s++) {
            NavigationSectionDescriptor section = sections.get(s);
            // Dividers go between sections only, never before the first; each is 1dp high with 8dp
            // above and below.
            if (s > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(0x1F000000);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(context, 1));
                params.topMargin = params.bottomMargin = Utils.dpToPx(context, 8);
                list.addView(divider, params);
            }
            if (section.getHeading() != null && showsText()) {
                TextView heading = new TextView(context);
                heading.setText(section.getHeading());
                heading.setTextColor(0x8A000000);
                heading.setTextSize(14);
                heading.setTypeface(Typeface.DEFAULT_BOLD);
                int pad = Utils.dpToPx(context, 16);
                heading.setPadding(pad, Utils.dpToPx(context, 8), pad, Utils.dpToPx(context, 8));
                list.addView(heading);
            }
            for (NavigationItemDescriptor item : section) {
                list.addView(createRow(context, item, position++));
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        // Height 0 with weight 1 lets the scroll view take the space left under a pinned header.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private View createRow(Context context, NavigationItemDescriptor item, int position) {
        boolean selected = item.getId() == selectedItem;
        View row;
        if (item instanceof CompositeNavigationItemDescriptor) {
            CompositeNavigationItemDescriptor composite = (CompositeNavigationItemDescriptor) item;
            // Composite items build and fill their own view from the selected flag; no tint or
            // background is applied to them here.
            row = composite.createView(context, root);
            composite.loadInto(row, selected);
        } else {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setMinimumHeight(Utils.dpToPx(context, 48));
            int pad = Utils.dpToPx(context, 16);
            line.setPadding(pad, 0, pad, 0);
            if (item instanceof GraphicNavigationItemDescriptor) {
                GraphicNavigationItemDescriptor graphic = (GraphicNavigationItemDescriptor) item;
                // The text always takes this color; selection decides between active and passive.
                int color = selected ? graphic.getActiveColor(context) : graphic.getPassiveColor(context);
                Drawable icon = graphic.getIcon(context);
                if (icon != null) {
                    ImageView image = new ImageView(context);
                    int iconColor = selected || !graphic.isIconColorAlwaysPassiveOff() ? color : graphic.getPassiveColor(context);
                    image.setImageDrawable(Utils.tintDrawable(icon, iconColor));
                    int size = Utils.dpToPx(context, 24);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    // Icon-only rows drop the 32dp gap after the icon.
                    params.rightMargin = showsText() ? Utils.dpToPx(context, 32) : 0;
                    line.addView(image, params);
                }
                if (showsText()) {
                    TextView text = new TextView(context);
                    text.setText(graphic.getText(context));
                    text.setTextColor(color);
                    text.setTextSize(14);
                    if (selected) {
                        text.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    line.addView(text);
                }
                if (selected) {
                    // Keeps the active color's RGB and sets alpha to 0x1F. For example, 0xFF3F51B5
                    // becomes 0x1F3F51B5.
                    line.setBackgroundColor((graphic.getActiveColor(context) & 0x00FFFFFF) | 0x1F000000);
                }
            }
            row = line;
        }
        // onItemClick checks isEnabled again, so a click that still reaches it from a disabled
        // item is ignored.
        row.setEnabled(item.isEnabled());
        // position and item are captured for each row when it is built.
        row.setOnClickListener(v -> onItemClick(v, position, item));
        return row;
    }

    private void onItemClick(@NonNull View view, int position, NavigationItemDescriptor item) {
        if (!item.isEnabled()) {
            return;
        }
        // A composite item whose onClick returns true has handled the click itself: the selection
        // does not change and no callback is sent.
        if (item instanceof CompositeNavigationItemDescriptor && ((CompositeNavigationItemDescriptor) item).onClick(view)) {
            return;
        }
        if (item.isSticky()) {
            // This rebuilds the whole list before the callback runs, so the clicked view is
            // already detached when the host receives it.
            setSelectedItem(item.getId());
        }
        // A parent fragment that implements the interface takes priority. Otherwise the activity
        // is used, and requireActivity throws if the fragment is not attached.
        Object host = getParentFragment() instanceof NavigationListFragmentCallbacks ? getParentFragment() : requireActivity();
        // If neither implements the interface, the click ends here after any selection change.
        if (host instanceof NavigationListFragmentCallbacks) {
            ((NavigationListFragmentCallbacks) host).onNavigationItemSelected(view, position, item.getId(), item);
        }
    }
}
