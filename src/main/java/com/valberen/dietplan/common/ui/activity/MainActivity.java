/*
 * Main screen that pairs a four-page view pager with a bottom navigation bar and keeps each in
 * sync with the other. While started it is registered on the default EventBus, which delivers
 * action, plan and page-select events on the main thread. A plan action can open a bottom sheet
 * for one plan entry, from which the entry can be deleted or its detail opened in
 * FoodRecipeDetailActivity. The back key first closes the sheet, then returns to the first page,
 * and only then leaves.
 */
package com.valberen.dietplan.common.ui.activity;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.db.query.FoodQuery;
import com.valberen.dietplan.common.units.AppPrefs;
import com.valberen.dietplan.common.ui.adapter.MainPagerAdapter;
import com.valberen.dietplan.common.ui.event.PageSelectEvent;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.event.PlanActionEvent;
import com.valberen.dietplan.common.ui.widget.NonSwipeableViewPager;
import com.valberen.dietplan.pro.ketodiet.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private NonSwipeableViewPager viewPager;
    private MainPagerAdapter pagerAdapter;
    private BottomNavigationView bottomNavigation;
    private MenuItem favoriteItem;

    /**
     * Tracks whether the sheet is on screen so the back key can close it. It is cleared on item
     * click, on cancel, and by back.
     */
    private boolean sheetShowing;

    private BottomSheetMenuDialog bottomSheet;
    private AppBarLayout appBar;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_main);

        appBar = findViewById(R.id.appbar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);

        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.vpPager);

        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 keeps all four pages alive when switching tabs, so none is rebuilt.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    bottomNavigation.setSelectedItemId(R.id.navigation_search);
                }
                else if (position == 1) {
                    bottomNavigation.setSelectedItemId(R.id.navigation_discover);
                } else if (position == 2) {
                    bottomNavigation.setSelectedItemId(R.id.navigation_calendar);
                }
                else if (position == 3) {
                    bottomNavigation.setSelectedItemId(R.id.navigation_video);
                }
            }
        });

        bottomNavigation = findViewById(R.id.navigation);
        // Maps each tab to its page. Unknown items return false, so their selection is not
        // applied.
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_search:
                    viewPager.setCurrentItem(0);
                    return true;
                case R.id.navigation_discover:
                    viewPager.setCurrentItem(1);
                    return true;
                case R.id.navigation_calendar:
                    viewPager.setCurrentItem(2);
                    return true;
                case R.id.navigation_video:
                    viewPager.setCurrentItem(3);
                    return true;
            }
            return false;
        });
    }

    /**
     * Runs the event's own action. EventBus picks these handlers by the onEventMainThread name and
     * calls them on the main thread.
     */
    public void onEventMainThread(ActionEvent event) {
        event.perform();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Id 1 marks the single toolbar action, which opens the favorites list.
        favoriteItem = menu.add(Menu.NONE, 1, Menu.NONE, R.string.title_favorites);
        favoriteItem.setIcon(R.drawable.ic_star_border_white_24dp);
        favoriteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        favoriteItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent intent = new Intent(MainActivity.this, FavoriteFoodsActivity.class);
                startActivity(intent);
                return false;
            }
        });

        return true;
    }

    @Override
    public void onBackPressed() {
        if (bottomSheet != null && sheetShowing) {
            bottomSheet.dismiss();
            sheetShowing = false;
            return;
        }

        // From any other page, back returns to page 0 before the activity can be left.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the activity is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(PlanActionEvent event) {
        // Only action 300 opens the sheet. The event must carry P_LOG_ID, because unboxing a
        // missing value into the long parameter throws.
        if (event.getAction() == 300) {
            Long logId = (Long) event.getParams().get("P_LOG_ID");
            String foodNo = (String) event.getParams().get("P_FOOD_NO");
            String recipe = (String) event.getParams().get("P_FOOD_RECIPE");
            showItemSheet(recipe, logId, foodNo);
        }
    }

    public void onEventMainThread(PageSelectEvent event) {
        // Action 102 switches pages only for an index below the page count; with four pages, 3
        // works but 4 is ignored.
        if (event.getAction() == 102 && event.getPage() < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(event.getPage());
        }
    }

    /**
     * Opens a list-style bottom sheet for one plan entry. logId names the entry to delete, and
     * noteId is the food number used both for the lookup and for the detail view.
     */
    public void showItemSheet(String recipe, long logId, String noteId) {
        // if bottom sheet already given, dismiss it
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        bottomSheet = new BottomSheetBuilder(MainActivity.this, R.style.AppTheme_BottomSheetDialog_Custom).setMode(BottomSheetBuilder.MODE_LIST)
                .setAppBarLayout(appBar)
                .setMenu(R.menu.menu_bottom_headers_sheet)
                .expandOnStart(true)
                .setItemClickListener(item -> {
                    sheetShowing = false;
                    if (item.getItemId() == R.id.delete) {
                        // After deleting, actions 211 and 212 are posted on the event bus for
                        // whichever screens handle them.
                        PlanItem.delete(logId);
                        PlanActionEvent.post(211);
                        PlanActionEvent.post(212);
                    }
                    else if (item.getItemId() == R.id.view) {

                        Food food = FoodQuery.getFoodByNo(noteId);

                        // The flag is read under the food's asin as key, with null passed when no
                        // food matches the number. The detail opens only when that flag is set;
                        // otherwise a toast says it is premium.
                        boolean premium = AppPrefs.getFlag(MainActivity.this, food != null? food.getAsin() : null);

                        if(!premium){
                            Toast.makeText(MainActivity.this, "More detail is premium content.", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Intent intent = new Intent(MainActivity.this, FoodRecipeDetailActivity.class);
                        intent.putExtra("P_FOOD_RECIPE", recipe);
                        intent.putExtra("P_ID", noteId);
                        startActivity(intent);
                    }
                }).createDialog();
        // Dismissing by touching outside or pressing back goes through cancel, which clears the
        // showing flag.
        bottomSheet.setOnCancelListener(dialogInterface -> sheetShowing = false);

        sheetShowing = true;
        bottomSheet.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // A grant for request 8002 posts page-select action 101; denials are ignored.
        if(8002 == requestCode){
            PageSelectEvent.post(101);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }
}
