/*
 * ORMLite data access for WeightMeasure rows keyed by Integer. It saves lists of measures and
 * reads back those stored for one year and month pair.
 */
package com.briritia.uglevodovnet.data.database.dao;

import com.briritia.uglevodovnet.data.database.models.WeightMeasure;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class WeightMeasuresDAO extends BaseDaoImpl<WeightMeasure, Integer> {

    public WeightMeasuresDAO(ConnectionSource connectionSource,
                             Class<WeightMeasure> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Each measure is inserted or updated one at a time with no wrapping transaction, so a failure
     * partway leaves the earlier ones saved.
     */
    public void saveWeightMeasures(List<WeightMeasure> weightList) throws SQLException {
        for (WeightMeasure weightMeasure : weightList) {
            createOrUpdate(weightMeasure);
        }
    }

    public List<WeightMeasure> loadWeightMeasures(int year, int month) throws SQLException {
        // Both columns must match, so the result holds a single month of one year. The year and
        // month values must use the same numbering that was used when saving.
        PreparedQuery<WeightMeasure> preparedQuery = queryBuilder().where().eq("year", year).and().eq("month", month).prepare();
        return query(preparedQuery);
    }
}
