/*
 * Reads and writes Plan rows: all plans, plans tagged "meal_plan", one meal plan by title,
 * creation of a tagged meal plan, and deletion of a plan together with its items. savePlan stores
 * the title, image and url as a JSON string map in the plan's demo field.
 */
package com.valberen.dietplan.common.db.query;

import com.activeandroid.query.Select;
import com.google.gson.GsonBuilder;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.units.AppPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanQuery {
    public static List<Plan> getAllPlans() {
        return new Select().from(Plan.class).orderBy("title asc").execute();
    }

    public static List<Plan> getMealPlans() {
        return new Select().from(Plan.class).where("tag=?", "meal_plan").orderBy("title asc").execute();
    }

    public static Plan getMealPlanByTitle(String title) {
        // When several meal plans share a title, the one added earliest is returned.
        return new Select().from(Plan.class).where("tag=? and title=?", "meal_plan", title).orderBy("dateAdded asc").executeSingle();
    }

    public static void savePlan(String title, String image, String url) {
        Plan plan = new Plan();
        plan.setTitle(title);
        plan.setTag("meal_plan");
        plan.setDateAdded(AppPrefs.now());

        // The demo JSON holds the keys P_TITLE, url and P_IMAGE. Gson writes a HashMap in its
        // iteration order, so the key order in the string is not fixed.
        Map<String, String> demoMap = new HashMap<String, String>();
        demoMap.put("P_TITLE", title);
        demoMap.put("url", url);
        demoMap.put("P_IMAGE", image);
        plan.setDemo(new GsonBuilder().create().toJson(demoMap));

        plan.save();
    }

    /**
     * A null plan is ignored. Removes the plan and every PlanItem whose planId is this plan's id.
     */
    public static void deletePlan(Plan plan) {
        if (plan == null) {
            return;
        }

        // Items are removed first, using the id of the plan while the plan still exists.
        PlanItemQuery.deletePlanItems(plan.getId());
        plan.delete();

    }
}
