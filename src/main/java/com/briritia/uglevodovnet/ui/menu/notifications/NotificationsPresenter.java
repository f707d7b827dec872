/*
 * Presenter for the notifications list screen. It loads notifications from the repository on an IO
 * thread, marks them as read, and hands results to the view on the main thread. Any stream error
 * goes to the router as a system message. The injected router and the repository created in the
 * constructor are shared by every method. Each view call first checks getView(), so results that
 * arrive after the view detaches are dropped.
 */
package com.briritia.uglevodovnet.ui.menu.notifications;

import android.view.View;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.database.models.Notification;
import com.briritia.uglevodovnet.data.menu.notifications.INotificationsRepository;
import com.briritia.uglevodovnet.data.menu.notifications.NotificationsRepository;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class NotificationsPresenter extends BaseFragmentPresenter<NotificationsView> {

    @Inject
    Router router;
    private final INotificationsRepository repository;

    public NotificationsPresenter() {
        // Injection runs first so that router is set before any load or navigation call uses it.
        Components.getAppComponent().inject(this);
        repository = new NotificationsRepository();
    }

    void loadList() {
        // doOnSuccess sits before observeOn, so marking the list as read runs on the IO thread and
        // finishes before the subscriber sees the list.
        repository.loadNotificationsAndRead()
                .doOnSuccess(this::saveListAsRead)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseList -> {
            if (getView() != null) {
                // A null or empty result shows the info state instead of the list, so an empty
                // list never reaches setRecyclerView.
                if (responseList != null && responseList.size() > 0) {
                    getView().setRecyclerView(responseList);
                } else {
                    getView().showInfo();
                }
            }
        }, throwable -> router.showSystemMessage(throwable.getMessage()));
    }

    void saveListAsRead(List<Notification> responseList) {
        repository.saveNotificationsAsRead(responseList);
    }

    void loadListOffline(List<Notification> responseList) {
        if (getView() != null) {
            getView().setRecyclerViewOffline(responseList);
        }
    }

    // Appends the newest notification (last in the loaded list) to the view
    void loadLastItem() {
        // Unlike loadList, this reload does not mark anything as read.
        repository.loadNotifications().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(notificationList -> {
                    if (getView() != null) {
                        // For a list of size 3 this takes index 2.
                        Notification lastItem = notificationList.get(notificationList.size() - 1);
                        getView().addToRecyclerView(lastItem);
                    }
                    }, throwable -> {
                    router.showSystemMessage(throwable.getMessage());
                });
    }

    void deleteFromList(Notification notification, int position) {
        repository.deleteNotification(notification).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deletedNotification -> {
                    if (getView() != null) {
                        // The position is the one captured when deletion was requested, and it is
                        // used only after the repository reports success.
                        getView().removeFromRecyclerView(position);
                    }
                    }, throwable -> {
                    router.showSystemMessage(throwable.getMessage());
                });
    }

    void showPopupMenu(View view, int position) {
        if (getView() != null) {
            getView().showPopupMenu(view, position);
        }
    }

    void navigateToConcreteFragment(Notification notification) {
        // The screen key is a plain string, and the tapped notification is passed as the screen's
        // data.
        router.navigateTo("NotificationFragment", notification);
    }
}
