/*
 * Stores one food or calorie entry of a plan as a row of the "PlanItem" table, located by planId,
 * day and timePeriod. The food-based constructors copy a Food's name, number, macros, serving text
 * and image into the row, so later changes to that Food do not reach saved items. Calories per
 * serving come from the macros, and count comes from AppPrefs.calculateCount. Other constructors
 * and addFoodToPlan fill only the slot or a title and count. isValid reports the first missing
 * required value, and compareTo sorts entries by dateAdded.
 */
package com.valberen.dietplan.common.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.valberen.dietplan.common.units.AppPrefs;

@Table(name = "PlanItem")
public class PlanItem extends Model implements Comparable<PlanItem> {
    @Column(name = "planId")
    private long planId;

    @Column(name = "title")
    private String title;
    @Column(name = "dateAdded")
    private long dateAdded;
    @Column(name = "foodNo")
    private String foodNo;
    @Column(name = "foodServings")
    private String foodServings;
    @Column(name = "foodServingNum")
    private double foodServingNum;
    @Column(name = "foodCalories")
    private long foodCalories;
    @Column(name = "foodProtein")
    private double foodProtein;
    @Column(name = "foodCarb")
    private double foodCarb;
    @Column(name = "foodFiber")
    private double foodFiber;
    @Column(name = "target")
    private long target;
    @Column(name = "count")
    private long count;
    @Column(name = "timePeriod")
    private long timePeriod;
    @Column(name = "foodFat")
    private double foodFat;
    @Column(name = "day")
    private long day;

    @Column(name = "type")
    private long type;

    @Column(name = "image")
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public PlanItem() {
        // Stamps the creation time so the dateAdded check in isValid passes for items built this
        // way.
        dateAdded = AppPrefs.now();
    }

    public PlanItem(long planId, double foodServingNum, Food food, long dateAdded, long timePeriod) {
        this.planId = planId;

        this.title = food.getName();
        this.dateAdded = dateAdded;
        this.timePeriod = timePeriod;
        this.foodServingNum = foodServingNum;
        this.foodNo = food.getNo();

        this.foodProtein = food.getProtein();
        this.foodCarb = food.getCarb();
        this.foodFat = food.getFat();

        // Energy is fat×9 + protein×4 + carb×4, and each macro is truncated to an int before
        // multiplying. For example, fat 2.7, protein 10.5 and carb 3.9 give 2×9 + 10×4 + 3×4 = 70.
        this.foodCalories = Double.valueOf(foodFat).intValue() * 9
                + Double.valueOf(foodProtein).intValue() * 4
                + Double.valueOf(foodCarb).intValue() * 4;

        // count is derived from the serving number and the per-serving calories, then truncated
        // toward zero to a long.
        double calories = AppPrefs.calculateCount(foodServingNum, this.foodCalories);
        this.count = Double.valueOf(calories).longValue();

        this.setFoodServings(food.getServing());
        this.image = food.getImage();
    }

    /**
     * Creates an empty slot for a plan's day and period, with no title, macros or count.
     */
    public PlanItem(long planId, long day, long timePeriod) {
        dateAdded = AppPrefs.now();
        this.planId = planId;
        this.day = day;
        this.timePeriod = timePeriod;
    }

    /**
     * Entry with a title and calorie count only, without food data, plan or slot.
     */
    public PlanItem(String title, long count, long dateAdded) {
        this.title = title;
        this.count = count;
        this.dateAdded = dateAdded;
    }

    /**
     * Unlike the planId constructor, this one leaves planId, image and dateAdded unset. dateAdded
     * stays 0, so isValid reports the date as empty until it is set.
     */
    public PlanItem(double foodServingNum, Food food, long timePeriod) {
        this.title = food.getName();
        this.timePeriod = timePeriod;
        this.foodServingNum = foodServingNum;
        this.foodNo = food.getNo();

        this.foodProtein = food.getProtein();
        this.foodCarb = food.getCarb();
        this.foodFat = food.getFat();

        this.foodCalories = Double.valueOf(foodFat).intValue() * 9
                + Double.valueOf(foodProtein).intValue() * 4
                + Double.valueOf(foodCarb).intValue() * 4;

        double calories = AppPrefs.calculateCount(foodServingNum, this.foodCalories);
        this.count = Double.valueOf(calories).longValue();

        this.setFoodServings(food.getServing());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public double getFoodFat() {
        return foodFat;
    }

    /**
     * Overload taking int; an int argument selects this version and a double argument selects
     * setFoodFat(double). Both write the same field.
     */
    public void setFoodFat(int foodFat) {
        this.foodFat = foodFat;
    }

    public String getFoodServings() {
        return foodServings;
    }

    public void setFoodServings(String foodServings) {
        this.foodServings = foodServings;
    }


    public String getFoodNo() {
        return foodNo;
    }

    public void setFoodNo(String foodNo) {
        this.foodNo = foodNo;
    }

    public long getFoodCalories() {
        return foodCalories;
    }

    public void setFoodCalories(long foodCalories) {
        this.foodCalories = foodCalories;
    }


    public double getFoodProtein() {
        return foodProtein;
    }

    public void setFoodProtein(double foodProtein) {
        this.foodProtein = foodProtein;
    }

    public double getFoodCarb() {
        return foodCarb;
    }

    public void setFoodCarb(double foodCarb) {
        this.foodCarb = foodCarb;
    }

    public long getTarget() {
        return this.target;
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public double getFoodServingNum() {
        return foodServingNum;
    }

    public void setFoodServingNum(double foodServingNum) {
        this.foodServingNum = foodServingNum;
    }

    public long getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(long timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public long getPlanId() {
        return this.planId;
    }

    public void setFoodFat(double foodFat) {
        this.foodFat = foodFat;
    }

    /**
     * Loads the row with this id through ActiveAndroid.
     */
    public static PlanItem load(long id) {
        return load(PlanItem.class, id);
    }

    public double getFoodFiber() {
        return foodFiber;
    }

    public void setFoodFiber(double foodFiber) {
        this.foodFiber = foodFiber;
    }

    public static void delete(long id) {
        delete(PlanItem.class, id);
    }

    /**
     * Checks title, then count, then date, and returns the message for the first failure or null
     * when all pass. Only a count of exactly zero is rejected, so a negative count passes.
     */
    public String isValid() {
        if (title == null || title.trim().length() == 0) {
            return "Title cannot be empty!";
        }
        if (count == 0) {
            return "Calorie cannot be zero!";
        }
        if (dateAdded <= 0) {
            return "Date cannot be empty!";
        }
        return null;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    @Override
    public int compareTo(PlanItem another) {
        // Ascending by dateAdded. Long.compare avoids the overflow that subtracting two longs
        // could cause.
        return Long.compare(dateAdded, another.getDateAdded());
    }

    /**
     * Saves a slot entry right away with the food's name, number and image but no macros, servings
     * or count. The int day and period are widened to the long columns.
     */
    public static void addFoodToPlan(long planId, int day, int timePeriod, Food food) {

        PlanItem planItem = new PlanItem();
        planItem.title = food.getName();
        planItem.timePeriod = timePeriod;
        planItem.planId = planId;
        planItem.day = day;
        planItem.foodNo = food.getNo();
        planItem.image = food.getImage();
        planItem.save();
    }
}
