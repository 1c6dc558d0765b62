/*
 * Keeps per-device data (MainHealthAllData) in the shared database, using the MAC address as the
 * primary key, and resolves a product URL for a measurement tag. save, update and findById pass
 * straight through to DbUtils. Errors are printed and swallowed, giving null or no change.
 */
package com.quatelix.ihealth.database;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.quatelix.ihealth.model.rs.MainHealthAllData;

public class DeviceProductDao {

    private static Class<MainHealthAllData> clazz = MainHealthAllData.class;

    static {
        // Static initializers run in textual order, so clazz is already set here, and mDbUtils is
        // read from DbClientHolder only after the table exists.
        DbClientHolder.crateTable(clazz);

    }

    private static DbUtils mDbUtils = DbClientHolder.getDbClient();

    public static void save(MainHealthAllData data) {
        try {
            mDbUtils.save(data);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void update(MainHealthAllData info) {
        try {
            mDbUtils.update(info);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static MainHealthAllData findById(String mac) {
        MainHealthAllData data = null;
        try {
            // findById matches the entity's primary-key column, so mac must be that id value.
            data = mDbUtils.findById(clazz, mac);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String findProductUrl(String mac, String tag) {
        String data = null;
        MainHealthAllData d = findById(mac);
        if (d != null) {
            // Default before the switch: a tag matching no case, such as "steps", gets the blood
            // glucose URL; an unknown mac gives null. tag must not be null, since a switch on a
            // null String throws NullPointerException.
            data = d.bloodGlucose_product_url;
            switch (tag) {
                case "weight":
                    data = d.weight_product_url;
                    break;
                case "bloodGlucose":
                    data = d.bloodGlucose_product_url;
                    break;
                case "bloodPressure":
                    data = d.bloodPressure_product_url;
                    break;

                case "oxygen":
                    data = d.oxygen_product_url;
                    break;
                case "ECG":
                    data = d.ECG_product_url;
                    break;
                case "temperature":
                    data = d.temperature_product_url;
                    break;
            }
        }
        return data;
    }
}
