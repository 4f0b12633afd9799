/*
 * One row of the ShopItem table: a shopping list entry that belongs to the plan whose id is
 * planId, with its title and the tag it is grouped by. ShopItemActivity sets planId when it
 * creates an entry and edits the title.
 */
package com.valberen.dietplan.common.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One entry of a plan's shopping list, grouped by its tag.
 */
@Table(name = "ShopItem")
public class ShopItem extends Model {
    @Column(name = "planId")
    private long planId;
    @Column(name = "title")
    private String title;
    @Column(name = "tag")
    private String tag;

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
