/*
 * Lists shopping items for one plan id, with a horizontal strip of tag filters above the list and
 * dialogs for reassigning tags. onCreateView binds the views and builds both adapters; onStart
 * registers with EventBus and reloads all items. ShopEvents received on the main thread either
 * remove an item, open the item editor, or open the tag picker, which can lead on to a free-text
 * tag dialog. Both dialogs share selectedPosition and reuse their adapter and AlertDialog across
 * openings. Any tag change saves the item and reloads the list filtered to the new tag.
 */
package com.valberen.dietplan.common.ui.fragment;

import de.greenrobot.event.EventBus;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.dietplan.common.units.AppConstants;
import com.valberen.dietplan.common.units.FontManager;
import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.ui.adapter.ShopItemAdapter;
import com.valberen.dietplan.common.ui.adapter.TagFilterAdapter;
import com.valberen.dietplan.common.ui.activity.ShopItemActivity;
import com.valberen.dietplan.common.ui.event.ShopEvent;
import com.valberen.dietplan.common.ui.widget.HorizontalListView;
import com.valberen.dietplan.pro.ketodiet.R;

import java.util.Objects;

public class ShopListFragment extends Fragment {
    private ShopItemAdapter itemAdapter;
    private TagFilterAdapter filterAdapter;
    /**
     * Default used when setPlanId is not called before the view is created.
     */
    private long planId = 99999999L;
    private AlertDialog editTagDialog;
    private AlertDialog tagPickerDialog;
    private EditText tagInput;
    /**
     * Adapter position of the item a tag dialog acts on. It is set on each opening because the
     * dialog listeners are built once and read it on every click.
     */
    private int selectedPosition;
    private ArrayAdapter<String> tagAdapter;

    @BindView(R.id.item_list)
    HorizontalListView filterListView;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.empty_msg)
    View emptyMessage;
    @BindView(R.id.placeholder)
    View placeHolder;

    public ShopListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.list_shop, container, false);
        ButterKnife.bind(this, contentView);

        setupList();
        setupFilter();
        return contentView;
    }

    private void setupList() {
        itemAdapter = new ShopItemAdapter(Objects.requireNonNull(getActivity()));
        listView.setAdapter(itemAdapter);
        listView.setOnItemClickListener((parent, convertView, position, id) -> {
            Intent intent = new Intent(getActivity(), ShopItemActivity.class);
            // The row id from the adapter is passed to ShopItemActivity as the item id.
            intent.putExtra("P_ID", id);
            Objects.requireNonNull(getActivity()).startActivity(intent);
        });

        FontManager.applyRegularTypeface(emptyMessage);
    }

    private void refreshList() {
        // An empty tag string loads the unfiltered list; list and placeholder visibility are then
        // set as exact opposites based on the count.
        itemAdapter.loadItems(planId, "");
        listView.setVisibility(itemAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        placeHolder.setVisibility(itemAdapter.getCount() != 0 ? View.GONE : View.VISIBLE);
    }

    private void setupFilter() {
        if (getActivity() == null) {
            return;
        }

        // The adapter and its listener are created only once; later calls just refresh the tag
        // set.
        if (filterAdapter == null) {
            filterAdapter = new TagFilterAdapter(getActivity(), planId);
            filterListView.setAdapter(filterAdapter);
            filterListView.setDivider(null);
            filterListView.setOnItemClickListener((parent, convertView, position, id) -> {
                // Selecting a filter reloads items for that tag without changing list or
                // placeholder visibility.
                filterAdapter.select(position);
                itemAdapter.loadItems(planId, filterAdapter.getTag(position));
            });
        }

        filterAdapter.refresh();
        filterAdapter.notifyDataSetChanged();
        // The strip is hidden when there are no tags.
        filterListView.setVisibility(filterAdapter.getCount() >= 1 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.placeholder)
    void clickPlaceHolder() {
        // The placeholder is visible only while the list is empty, so after clearing it stays
        // shown and the list stays hidden.
        itemAdapter.clearItems();
        listView.setVisibility(itemAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        placeHolder.setVisibility(itemAdapter.getCount() != 0 ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.btn_add)
    void clickNewItem() {
        if (getActivity() != null) {
            // The new item is tied to planId; onStart reloads the list when the user returns.
            getActivity().startActivity(new Intent(getActivity(), ShopItemActivity.class).putExtra("P_PLAN_ID", planId));
        }
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop; refreshList runs on every start so edits made in
        // ShopItemActivity show on return.
        EventBus.getDefault().register(this);
        refreshList();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(ShopEvent event) {
        // Type 101 removes the row at the event's position, 103 opens the tag picker for that row,
        // and 102 opens the editor for the Integer stored under P_ID; other types are ignored.
        if (event.getType() == 101) {
            itemAdapter.removeItem(event.getPosition());
        } else if (event.getType() == 103) {
            showTagPicker(event.getPosition());
        } else if (event.getType() == 102) {
            Integer itemId = (Integer) event.getExtra("P_ID");
            Intent intent = new Intent(getActivity(), ShopItemActivity.class);
            intent.putExtra("P_ID", itemId);
            Objects.requireNonNull(getActivity()).startActivity(intent);
        }
    }

    private void showTagDialog(int position) {
        selectedPosition = position;
        // The item's current tag; an empty tag or AppConstants.noTag is shown as an empty field.
        String tag = itemAdapter.getShopItem(selectedPosition).getTag();
        // The dialog and its listeners are built on first use only; later openings just reset the
        // input text and show the dialog again.
        if (editTagDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getContext()));
            builder.setTitle("Edit Tag");
            if (tagInput == null) {
                tagInput = new EditText(getContext());
            }
            tagInput.setText(TextUtils.isEmpty(tag) || AppConstants.noTag.equalsIgnoreCase(tag) ? "" : tag);
            builder.setView(tagInput);
            builder.setPositiveButton(R.string.label_ok, (dialog, i) -> {
                String tagAfter = tagInput.getText().toString();
                ShopItem item = itemAdapter.getShopItem(selectedPosition);
                item.setTag(tagAfter);
                item.save();
                // A typed tag not yet in the strip is added before it is selected, so the filter
                // can show it.
                if (!filterAdapter.containsTag(tagAfter)) {
                    filterAdapter.addTag(tagAfter);
                }

                filterAdapter.selectTag(tagAfter);
                itemAdapter.loadItems(planId, tagAfter);
                editTagDialog.dismiss();
            });
            builder.setNegativeButton(R.string.label_cancel, (dialog, i) -> dialog.cancel());
            // builder.show() both creates and displays the dialog, so the first opening needs no
            // separate show call.
            editTagDialog = builder.show();
        } else {
            tagInput.setText(TextUtils.isEmpty(tag) || AppConstants.noTag.equalsIgnoreCase(tag) ? "" : tag);
            editTagDialog.show();
        }
    }

    private void showTagPicker(int pos) {
        selectedPosition = pos;

        if (tagAdapter == null) {
            tagAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.select_dialog_item);
        }
        // Entries are rebuilt on every opening: index 0 creates a tag, index 1 is
        // AppConstants.noTag, and the rest follow filterAdapter's tags with empty and noTag values
        // skipped. For example, tags [noTag, Dairy, Meat] give [Create New Tag..., noTag, Dairy,
        // Meat].
        tagAdapter.clear();
        tagAdapter.add("Create New Tag...");
        tagAdapter.add(AppConstants.noTag);
        for (String item : filterAdapter.getTags()) {
            if (TextUtils.isEmpty(item) || AppConstants.noTag.equalsIgnoreCase(item)) {
                continue;
            }

            tagAdapter.add(item);
        }

        if (tagPickerDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getContext()));
            builder.setAdapter(tagAdapter, (dialog, which) -> {
                if (which == 0) {
                    showTagDialog(selectedPosition);
                } else {
                    String tagAfter = tagAdapter.getItem(which);
                    if (which == 1) {
                        // Choosing the noTag entry stores null rather than the constant, which
                        // clears the item's tag.
                        tagAfter = null;
                    }

                    ShopItem item = itemAdapter.getShopItem(selectedPosition);
                    item.setTag(tagAfter);
                    item.save();

                    filterAdapter.selectTag(tagAfter);
                    itemAdapter.loadItems(planId, tagAfter);
                }

                // The picker is dismissed after either branch; for index 0, the tag dialog has
                // already been opened.
                dialog.dismiss();
            });
            tagPickerDialog = builder.show();
        } else {
            // The adapter was refilled above, so notifying it makes the reused dialog show the new
            // entries.
            tagAdapter.notifyDataSetChanged();
            tagPickerDialog.show();
        }
    }
}
