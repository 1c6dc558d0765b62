/*
 * Plain holder for one health reading, with time, unit, type and location as strings and the level
 * as a float; BloodSugarAgent copies each field into its data block.
 */
package com.quatelix.analytics.health;

public class HealthMeasurement {
    private String collectionTime;
    /**
     * Defaults to 0 when never set, which BloodSugarAgent reports as "0.0"; the string fields stay
     * null until set.
     */
    private float  level;
    private String unit;
    private String collectionType;
    private String collectionLocation;

    public String getCollectionLocation() {
        return collectionLocation;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public String getCollectionType() {
        return collectionType;
    }

    public float getLevel() {
        return level;
    }

    public String getUnit() {
        return unit;
    }

    public void setCollectionLocation(String collectionLocation) {
        this.collectionLocation = collectionLocation;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
