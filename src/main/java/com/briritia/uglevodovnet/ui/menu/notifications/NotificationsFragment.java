/*
 * Lists the user's notifications. The list is either loaded by the presenter or, when the view is
 * re-created, taken from the list kept in a field. A broadcast receiver, registered for the
 * fragment's whole life, asks the presenter for the newest item, and that item arrives through
 * addToRecyclerView. Row clicks, the overflow popup and deletes all go through the presenter,
 * which calls back into removeFromRecyclerView. The host activity must implement
 * OnNotificationsShownListener and is told each time an adapter is installed. Each onResume clears
 * the app's system notifications.
 */
package com.briritia.uglevodovnet.ui.menu.notifications;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.database.models.Notification;
import com.briritia.uglevodovnet.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends BaseFragment<NotificationsView, NotificationsPresenter> implements NotificationsView {

    public static final String TAG = "NotificationsFragment";
    /**
     * Key for a notification that should open its detail screen once, as soon as this fragment's
     * view is created.
     */
    private static String FROM_NOTIFICATION_ARG = "FROM_NOTIFICATION_ARG";
    private RecyclerView recyclerView;
    private NotificationsRecyclerViewAdapter recyclerViewAdapter;
    private OnNotificationsShownListener shownListener;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the shown items across view re-creation, because the fragment instance outlives its
     * view. Only setRecyclerView and addToRecyclerView assign it.
     */
    private List<Notification> list;
    private BroadcastReceiver receiver;
    /**
     * Counts taps on the empty-state panel and is reset at seven.
     */
    private int pashalnyClick;

    public static NotificationsFragment newInstance(Notification notification) {
        Bundle args = new Bundle();
        args.putParcelable(FROM_NOTIFICATION_ARG, notification);
        NotificationsFragment fragment = new NotificationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public NotificationsPresenter createPresenter() {
        return new NotificationsPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_toolbar_and_recycler, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Every system notification this app has posted is cancelled whenever the list becomes
        // visible.
        notificationManager.cancelAll();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, the receiver survives view re-creation.
        // The action string must match the one the sender broadcasts.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                presenter.loadLastItem();
            }
        };
        getActivity().registerReceiver(receiver, new IntentFilter("PUSH_NOTIFICATION"));
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbar(view);
        initViews(view);
        // The first view creation loads the list. Later re-creations hand the retained list
        // straight back to the presenter.
        if (list == null) {
            presenter.loadList();
        } else {
            presenter.loadListOffline(list);
        }
        if (getArguments() != null && getArguments().getParcelable(FROM_NOTIFICATION_ARG) != null) {
            presenter.navigateToConcreteFragment(getArguments().getParcelable(FROM_NOTIFICATION_ARG));
            // Clearing the arguments makes the detail screen open only once, so coming back to
            // this view does not reopen it.
            getArguments().clear();
        }
        // These empty-state views are looked up in the activity's layout, not in this fragment's
        // own view.
        ImageView imageView = getActivity().findViewById(R.id.info_image_view);
        imageView.setImageResource(R.drawable.notification);
        TextView textView = getActivity().findViewById(R.id.info_text_view);
        textView.setText("Здесь будут Ваши уведомления");
        getActivity().findViewById(R.id.info).setOnClickListener(view1 -> {
            pashalnyClick++;
            // Taps one to six only count up. The seventh plays the chime and resets the counter,
            // so the fourteenth tap plays it again.
            if (pashalnyClick == 7) {
                pashalnyClick = 0;
                MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.chime);
                // Each chime's player is released once it has played.
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                mediaPlayer.start();
            }
        });
    }

    @Override
    protected void setToolbar(View view) {
        setToolbarElementsVisibility(view, true, false, false);
        setLeftImageById(view, R.drawable.menu_icon);
        setToolbarTitle(view, getString(R.string.notifications));
        setLeftImageClickListener(view, () -> openDrawer());
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    public void setRecyclerView(List<Notification> list) {
        // Storing the same list object the adapter shows lets later adds and removals change what
        // is displayed. Row clicks look up the item by adapter position.
        this.list = list;
        recyclerViewAdapter = new NotificationsRecyclerViewAdapter(list, getContext());
        recyclerViewAdapter.setOnItemClickListener(position -> presenter.navigateToConcreteFragment(list.get(position)));
        recyclerViewAdapter.setOnMoreClickListener((anchor, position) -> presenter.showPopupMenu(anchor, position));
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // A reversed layout draws the last list element first, so the most recently appended item
        // appears at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recyclerViewAdapter);
        // shownListener is set only between onAttach and onDetach.
        shownListener.onNotificationsShown();
    }


    @Override
    public void setRecyclerViewOffline(List<Notification> list) {
        // The caller passes the retained field itself, so the field is not reassigned here.
        recyclerViewAdapter = new NotificationsRecyclerViewAdapter(list, getContext());
        recyclerViewAdapter.setOnItemClickListener(position -> presenter.navigateToConcreteFragment(list.get(position)));
        recyclerViewAdapter.setOnMoreClickListener((anchor, position) -> presenter.showPopupMenu(anchor, position));
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recyclerViewAdapter);
        shownListener.onNotificationsShown();
    }

    @Override
    public void addToRecyclerView(Notification item) {
        // At least one item will be shown after this, so the empty-state panel is hidden.
        getActivity().findViewById(R.id.info).setVisibility(View.GONE);
        // When no load has finished yet, a fresh empty list and adapter are set up, so the new
        // item becomes the only entry.
        if (list == null) {
            list = new ArrayList<>();
            recyclerViewAdapter = new NotificationsRecyclerViewAdapter(list, getContext());
            recyclerViewAdapter.setOnItemClickListener(position -> presenter.navigateToConcreteFragment(list.get(position)));
            recyclerViewAdapter.setOnMoreClickListener((anchor, position) -> presenter.showPopupMenu(anchor, position));
            linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setReverseLayout(true);
            linearLayoutManager.setStackFromEnd(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(recyclerViewAdapter);
            shownListener.onNotificationsShown();
        }
        list.add(item);
        // After the add, the new item's index is size minus one; for example, three items give
        // index 2. A full refresh follows that insert notice.
        recyclerViewAdapter.notifyItemInserted(list.size() - 1);
        recyclerViewAdapter.notifyDataSetChanged();
        // The scroll target is the item count, one past the last index, which moves toward the
        // newest item.
        recyclerView.smoothScrollToPosition(recyclerViewAdapter.getItemCount());
    }

    @Override
    public void removeFromRecyclerView(int position) {
        // Removal is by index. For example, removing index 0 from a one-item list leaves it empty,
        // and the empty-state panel reappears.
        list.remove(position);
        recyclerViewAdapter.notifyDataSetChanged();
        if (list.size() == 0) {
            getActivity().findViewById(R.id.info).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPopupMenu(View anchor, int position) {
        // The shared popup menu is reused without its edit entry.
        PopupMenu popupMenu = new PopupMenu(getContext(), anchor);
        popupMenu.setGravity(Gravity.RIGHT);
        popupMenu.inflate(R.menu.popup);
        popupMenu.getMenu().removeItem(R.id.edit);
        popupMenu.setOnMenuItemClickListener(item -> {
            // Any remaining menu entry deletes. The presenter receives both the item and the
            // position captured when the menu opened.
            presenter.deleteFromList(list.get(position), position);
            return true;
        });
        popupMenu.show();
    }

    @Override
    public void showInfo() {
        getActivity().findViewById(R.id.info).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // This unregister pairs with the registration in onCreate.
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the callback fails right away, rather than
        // later when the list is shown.
        if (context instanceof OnNotificationsShownListener) {
            shownListener = (OnNotificationsShownListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnNotificationsShownListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference means the fragment keeps no hold on the activity after detaching.
        shownListener = null;
    }

    /**
     * The host is called after each adapter is installed on the list.
     */
    public interface OnNotificationsShownListener {
        void onNotificationsShown();
    }
}
