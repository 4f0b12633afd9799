package com.valberen.dietplan.common.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A meal plan of some days, or (tag "meal_plan") a favourite web meal plan whose demo column holds
 * its JSON, as PlanQuery.savePlan writes it.
 */
@Table(name = "Plan")
public class Plan extends Model {
    @Column(name = "title")
    private String title;
    @Column(name = "tag")
    private String tag;
    @Column(name = "dateAdded")
    private long dateAdded;
    @Column(name = "demo")
    private String demo;
    @Column(name = "days")
    private int days;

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

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getDemo() {
        return demo;
    }

    public void setDemo(String demo) {
        this.demo = demo;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
