/*
 * Maps one row of the Food table through ActiveAndroid: each annotated field is a column of the
 * same name, and saving and deleting come from Model. Rows are filled from assets/foods.json by
 * Gson at first start, or built in code for a favourite web recipe, where both no and data hold
 * the page url. The nutrient values have getters but no setters here, so they come only from the
 * seed JSON.
 */
package com.valberen.dietplan.common.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A food, recipe or web recipe. Names are stored in upper case, as FoodQuery searches them. A tag
 * of "favorite" marks a favourite; data holds a recipe's url for web recipes.
 */
@Table(name = "Food")
public class Food extends Model {
    /**
     * The number that FoodQuery.getFoodByNo looks foods up by; for a web recipe favourite it is
     * the page url.
     */
    @Column(name = "no")
    private String no;
    @Column(name = "name")
    private String name;
    @Column(name = "foodGroup")
    private String foodGroup;
    /**
     * CollectionActivity selects the foods whose asin equals its extra, so this value groups a
     * book's recipes.
     */
    @Column(name = "asin")
    private String asin;
    @Column(name = "tag")
    private String tag;
    @Column(name = "image")
    private String image;
    @Column(name = "data")
    private String data;
    @Column(name = "cate")
    private String cate;
    @Column(name = "serving")
    private String serving;
    @Column(name = "protein")
    private double protein;
    @Column(name = "carb")
    private double carb;
    @Column(name = "fat")
    private double fat;
    @Column(name = "calories")
    private double calories;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFoodGroup() {
        return foodGroup;
    }

    public String getAsin() {
        return asin;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getServing() {
        return serving;
    }

    public double getProtein() {
        return protein;
    }

    public double getCarb() {
        return carb;
    }

    public double getFat() {
        return fat;
    }

    public double getCalories() {
        return calories;
    }

    /**
     * The calories rounded to whole kcal.
     */
    public long getMainCalories() {
        // Math.round rounds half up, so 99.5 kcal gives 100 and 99.4 gives 99.
        return Math.round(calories);
    }
}
