/*
 * Reads a food calorie table from its own database file, foodEnergy.db in the app's internal files
 * directory, using a private DbUtils instead of the shared client. findAll runs raw SQL and copies
 * four text columns of each row into a FoodCaloriesData.
 */
package com.quatelix.ihealth.database;

import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.quatelix.ihealth.model.FoodCaloriesData;
import com.quatelix.ihealth.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

public class FoodEnergyDao {

    public static final String DB_NAME = "foodEnergy.db";

    private static DbUtils mDbUtils;

    static {
        if (mDbUtils == null) {
            // AppContext must already hold a context when this class first loads, or building the
            // config fails.
            DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(AppContext.getContext());
            daoConfig.setDbVersion(2);
            daoConfig.setDbDir(AppContext.getContext().getFilesDir().getAbsolutePath());
            daoConfig.setDbName(FoodEnergyDao.DB_NAME);
            mDbUtils = DbUtils.create(daoConfig);
        }
    }


    public static List<FoodCaloriesData> findAll() {
        List<FoodCaloriesData> list = new ArrayList<>();
        Cursor c = null;
        try {
            // The sys_food_energy table is queried by name and never created here, so it must
            // already exist in the file.
            c = mDbUtils.execQuery("select * from sys_food_energy");
            while (c.moveToNext()) {
                FoodCaloriesData entity = new FoodCaloriesData();
                // Every column, energy included, is read as a string and stored unconverted.
                String food_name = c.getString(c.getColumnIndex("food_name"));
                String energy = c.getString(c.getColumnIndex("energy"));
                String unit = c.getString(c.getColumnIndex("unit"));
                String num = c.getString(c.getColumnIndex("num"));
                entity.food_name = food_name;
                entity.energy = energy;
                entity.unit = unit;
                entity.num = num;
                list.add(entity);
            }
            // An empty table gives an empty list, whereas a DbException gives null, so callers
            // must handle both.
            return list;
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally releases the cursor on both the success and the failure path.
            if (c != null)
                c.close();
        }
    }
}
