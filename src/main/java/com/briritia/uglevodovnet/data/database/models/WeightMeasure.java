package com.briritia.uglevodovnet.data.database.models;

import com.briritia.uglevodovnet.ui.menu.weight.charts.ChartEntry;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One weight measure as stored locally, keyed by the server's id. month is zero-based, as in
 * Calendar; x is the day and y is the weight.
 */
@DatabaseTable(tableName = "weight_measures")
public class WeightMeasure implements ChartEntry {

    @DatabaseField(id = true)
    private int id;

    @DatabaseField(columnName = "year")
    private int year;

    @DatabaseField(columnName = "month")
    private int month;

    @DatabaseField
    private int day;

    @DatabaseField
    private float weight;

    @DatabaseField
    private String image;

    @DatabaseField
    private String thumb;

    /**
     * Used by ORMLite to create rows read from the table.
     */
    public WeightMeasure() {
    }

    public WeightMeasure(int id, int year, int month, int day, float weight, String image, String thumb) {
        this.id = id;
        this.year = year;
        this.month = month;
        this.day = day;
        this.weight = weight;
        this.image = image;
        this.thumb = thumb;
    }

    public String getImage() {
        return image;
    }

    public String getThumb() {
        return thumb;
    }

    @Override
    public float getX() {
        return day;
    }

    @Override
    public float getY() {
        return weight;
    }
}
