package com.valberen.dietplan.common.db.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A favourite web meal plan, read from Plan.demo (the keys PlanQuery.savePlan writes).
 */
public class MealPlanEntry {
    @SerializedName("P_TITLE")
    private String title;
    @SerializedName("url")
    private String url;
    @SerializedName("P_IMAGE")
    private String image;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
