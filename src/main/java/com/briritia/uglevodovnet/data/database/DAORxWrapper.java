/*
 * Wraps the weight-measure and notification DAOs from DatabaseHelper in RxJava. Writes either run
 * at once on the io scheduler or, for a single notification, make the caller wait. Deletes and
 * loads come back as Single values that touch the database only when subscribed.
 */
package com.briritia.uglevodovnet.data.database;

import com.briritia.uglevodovnet.data.database.models.Notification;
import com.briritia.uglevodovnet.data.database.models.WeightMeasure;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DAORxWrapper {

    private DatabaseHelper databaseHelper;

    public DAORxWrapper(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    /**
     * Returns at once: the write runs later on an io thread, and the caller is not told when it
     * finishes or whether it failed.
     */
    public void saveWeightMeasures(List<WeightMeasure> weightList){
        Single.fromCallable(() -> weightList)
                .subscribeOn(Schedulers.io())
                .doOnSuccess(list -> {
                    databaseHelper.getWeightMeasuresDAO().saveWeightMeasures(weightList);
                })
                .subscribe();
    }

    /**
     * No scheduler is set, so the query runs on whichever thread subscribes unless the caller adds
     * subscribeOn; the same holds for the notification loads below.
     */
    public Single<List<WeightMeasure>> loadWeightMeasures(int year, int month){
        return Single.fromCallable(() -> {
            return databaseHelper.getWeightMeasuresDAO().loadWeightMeasures(year, month);
        });
    }

    /**
     * Unlike the other saves, this one ends in blockingGet, so the caller waits until the io
     * thread has stored the item, and a DAO failure is rethrown to the caller.
     */
    public void saveNotification(Notification item){
        Single.fromCallable(() -> item)
                .subscribeOn(Schedulers.io())
                .doOnSuccess(it -> {
                    databaseHelper.getNotificationsDAO().saveItem(it);
                })
                .blockingGet();
    }

    public void saveNotificationsAsRead(List<Notification> list){
        Single.fromCallable(() -> list)
                .subscribeOn(Schedulers.io())
                .doOnSuccess(it -> {
                    databaseHelper.getNotificationsDAO().saveItemsAsRead(it);
                })
                .subscribe();
    }

    /**
     * Nothing is deleted until the returned Single is subscribed; the Single then deletes the item
     * on an io thread and emits that same item.
     */
    public Single<Notification> deleteNotification(Notification item){
        return Single.fromCallable(() -> item)
                .subscribeOn(Schedulers.io())
                .doOnSuccess(it -> {
                    databaseHelper.getNotificationsDAO().delete(it);
                });
    }

    public Single<List<Notification>> loadNotifications() {
        return Single.fromCallable(() -> {
            return databaseHelper.getNotificationsDAO().loadList();
        });
    }

    public Single<List<Notification>> loadNewNotifications() {
        return Single.fromCallable(() -> {
            return databaseHelper.getNotificationsDAO().loadListNew();
        });
    }

    public Single<List<Notification>> loadNotificationsAndRead() {
        return Single.fromCallable(() -> {
            return databaseHelper.getNotificationsDAO().loadListAndRead();
        });
    }

}
