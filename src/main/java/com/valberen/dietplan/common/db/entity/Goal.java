/*
 * Maps a person's goal profile (sex, weight, body fat, height, age, activity level and two
 * timestamps) to a row of the "Goals" table through ActiveAndroid. Height and weight are kept in a
 * storage unit: their setters convert input through UnitSettings before storing, and their getters
 * convert back for display. getOriginHeight and getOriginWeight return the raw stored numbers.
 * isCompleted checks the stored values to decide whether the profile holds enough data.
 */
package com.valberen.dietplan.common.db.entity;

import android.content.Context;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.valberen.dietplan.common.units.UnitSettings;
import com.valberen.dietplan.pro.ketodiet.R;

@Table(name = "Goals")
public class Goal extends Model {
    @Column(name = "sync")
    private long sync;
    @Column(name = "sex")
    private long sex = 1;
    @Column(name = "weight")
    public double weight;
    @Column(name = "body_fat")
    private double fat;
    @Column(name = "height")
    private double height;
    @Column(name = "age")
    private long age;
    @Column(name = "dateModifed")
    private long dateModifed;
    @Column(name = "dateTarget")
    private long dateTarget;
    @Column(name = "activity")
    private long activity;

    public long getSync() {
        return sync;
    }

    public void setSync(long sync) {
        this.sync = sync;
    }


    public double getFat() {
        return fat;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public long getDateTarget() {
        return dateTarget;
    }

    public void setDateTarget(long dateTarget) {
        this.dateTarget = dateTarget;
    }

    public long getDateModifed() {
        return dateModifed;
    }

    public void setDateModifed(long dateModifed) {
        this.dateModifed = dateModifed;
    }

    public long getAge() {
        return age;
    }

    public void setAge(long age) {
        this.age = age;
    }

    public double getHeight() {
        // Converts the stored height to display units; setHeight does the reverse, so a set
        // followed by a get round-trips through UnitSettings.
        return UnitSettings.toDisplayHeight(height);
    }

    public void setHeight(double height) {
        this.height = UnitSettings.toStoredHeight(height);
    }

    public double getOriginHeight() {
        return this.height;
    }

    public long getSex() {
        return sex;
    }

    public void setSex(long sex) {
        this.sex = sex;
    }

    public double getWeight() {
        return UnitSettings.toDisplayWeight(weight);
    }

    /**
     * Raw stored value with no unit conversion, matching what isCompleted compares.
     */
    public double getOriginWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = UnitSettings.toStoredWeight(weight);
    }


    // 1 = female, 0 = male
    public String getSexValue(Context context) {
        // Any value other than 1 or 0 falls through and shows "--".
        String sexVal = "--";
        if (sex == 1) {
            sexVal = context.getString(R.string.label_female);
        } else if (sex == 0) {
            sexVal = context.getString(R.string.label_male);
        }
        return sexVal;
    }

    public boolean isCompleted() {
        // Uses the stored, unconverted height and weight. Body fat, activity and the dates are not
        // required, so a profile with fat 0 still counts as complete.
        return sex >= 0 && height > 0 && weight > 0 && age > 0;
    }
}
