/*
 * Opens the app's SQLite database through OrmLite. It creates the weight-measure and notification
 * tables on first use and rebuilds them whenever the version changes. It also hands out one DAO
 * per table, built lazily on the shared connection source and dropped on close.
 */
package com.briritia.uglevodovnet.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.briritia.uglevodovnet.data.database.dao.NotificationsDAO;
import com.briritia.uglevodovnet.data.database.dao.WeightMeasuresDAO;
import com.briritia.uglevodovnet.data.database.models.Notification;
import com.briritia.uglevodovnet.data.database.models.WeightMeasure;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private final static String TAG = DatabaseHelper.class.getSimpleName();

    private final static String DATABASE_NAME = "uglevodov.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which throws away every stored
     * row.
     */
    private final static int DATABASE_VERSION = 3;

    private WeightMeasuresDAO weightMeasures;
    private NotificationsDAO notifications;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connSrc) {
        try {
            TableUtils.createTable(connSrc, WeightMeasure.class);
            TableUtils.createTable(connSrc, Notification.class);
        } catch (SQLException e) {
            Log.e(TAG, "error creating DB " + DATABASE_NAME);
            // The error is wrapped in an unchecked exception because the overridden method cannot
            // declare SQLException, so a failed table setup is not silently ignored.
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connSrc, int oldVer, int newVer) {
        try {
            // The true flag ignores drop errors, so a table missing from the old schema does not
            // stop the rebuild. Moving from version 2 to 3 therefore empties both tables and then
            // recreates them.
            TableUtils.dropTable(connSrc, WeightMeasure.class, true);
            TableUtils.dropTable(connSrc, Notification.class, true);
            onCreate(db, connSrc);
        } catch (SQLException e) {
            Log.e(TAG, "error upgrading db " + DATABASE_NAME + "from ver " + oldVer);
            throw new RuntimeException(e);
        }

    }

    /**
     * Builds the DAO on the first call and returns that same instance until close resets the
     * field; getNotificationsDAO below works the same way.
     */
    public WeightMeasuresDAO getWeightMeasuresDAO() throws SQLException {
        if (weightMeasures == null) {
            weightMeasures = new WeightMeasuresDAO(getConnectionSource(), WeightMeasure.class);
        }
        return weightMeasures;
    }

    public NotificationsDAO getNotificationsDAO() throws SQLException {
        if (notifications == null) {
            notifications = new NotificationsDAO(getConnectionSource(), Notification.class);
        }
        return notifications;
    }

    @Override
    public void close() {
        // Clearing the cached DAOs afterwards makes the next getter call build new ones instead of
        // returning those made before closing.
        super.close();
        weightMeasures = null;
        notifications = null;
    }
}
