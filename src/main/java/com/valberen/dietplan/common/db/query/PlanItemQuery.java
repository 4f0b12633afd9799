/*
 * Reads and deletes PlanItem rows by plan id. Lists can be narrowed to one day or to one day and
 * time period and are sorted by title; the whole-plan list is sorted by day and then period.
 * PlanQuery.deletePlan calls deletePlanItems before removing the plan itself.
 */
package com.valberen.dietplan.common.db.query;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.valberen.dietplan.common.db.entity.PlanItem;

import java.util.List;

public class PlanItemQuery {
    public static List<PlanItem> getPlanItemsInPeriod(long planId, long day, long timePeriod) {
        return new Select().from(PlanItem.class).where("planId=? and day=? and timePeriod=?", planId, day, timePeriod).orderBy("title asc").execute();
    }

    public static List<PlanItem> getPlanItemsOnDay(long planId, long day) {
        return new Select().from(PlanItem.class).where("planId=? and day=?", planId, day).orderBy("title asc").execute();
    }


    public static List<PlanItem> getPlanItemsOfPlan(long planId) {
        // "asc" applies to timePeriod; day uses SQLite's default ascending order, so both sort
        // ascending.
        return new Select().from(PlanItem.class).where("planId=?", planId).orderBy("day, timePeriod asc").execute();
    }

    public static void deletePlanItems(long planId) {
        new Delete().from(PlanItem.class).where("planId=?", planId).execute();
    }
}
