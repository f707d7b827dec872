/*
 * ORMLite data access for Notification rows keyed by Integer, built on a ConnectionSource. Saves
 * go through createOrUpdate. Two paths mark items read before writing them, so stored rows and
 * returned objects agree on read state. loadListNew filters on the is_new column.
 */
package com.briritia.uglevodovnet.data.database.dao;

import com.briritia.uglevodovnet.data.database.models.Notification;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NotificationsDAO extends BaseDaoImpl<Notification, Integer> {

    public NotificationsDAO(ConnectionSource connectionSource,
                            Class<Notification> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public void saveItem(Notification item) throws SQLException {
        createOrUpdate(item);
    }

    /**
     * Each item is marked read in memory before createOrUpdate, so the row written already holds
     * the read state. An empty list writes nothing.
     */
    public void saveItemsAsRead(List<Notification> list) throws SQLException {
        for (Notification item : list) {
            item.read();
            createOrUpdate(item);
        }
    }

    public List<Notification> loadList() throws SQLException {
        PreparedQuery<Notification> preparedQuery = queryBuilder().prepare();
        return query(preparedQuery);
    }

    /**
     * Every row is read, marked read and updated one by one, and then returned. Plain update fits
     * here because each object came from the table.
     */
    public List<Notification> loadListAndRead() throws SQLException {
        List<Notification> list = queryForAll();
        for (Notification item : list) {
            item.read();
            update(item);
        }
        return list;
    }

    public List<Notification> loadListNew() throws SQLException {
        // The string must match the column name mapped on Notification; only rows where it is true
        // come back.
        PreparedQuery<Notification> preparedQuery = queryBuilder().where().eq("is_new", true).prepare();
        return query(preparedQuery);
    }
}
