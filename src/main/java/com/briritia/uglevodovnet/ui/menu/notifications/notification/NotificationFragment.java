/*
 * Shows a single notification on its own screen. newInstance stores the Notification as a
 * Parcelable argument. Once the view exists, onViewCreated builds the toolbar with the
 * notification's name as its title, binds the widgets, and hands the same argument to the
 * presenter. The presenter then calls back into setLayout to fill in the date, name, description
 * and image, so the argument must be present before the fragment is shown.
 */
package com.briritia.uglevodovnet.ui.menu.notifications.notification;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.database.models.Notification;
import com.briritia.uglevodovnet.ui.base.BaseFragment;
import com.squareup.picasso.Picasso;

public class NotificationFragment extends BaseFragment<NotificationView, NotificationPresenter> implements NotificationView {

    public static final String TAG = "NotificationFragment";
    public static final String ARG = "Notification";

    TextView nameTextView;
    TextView dateTextView;
    TextView descriptionTextView;
    ImageView imageView;

    /**
     * Callers must create the fragment here, because both setToolbar and onViewCreated read the
     * item back from the arguments under ARG and would fail without it.
     */
    public static NotificationFragment newInstance(Notification item) {
        Bundle args = new Bundle();
        args.putParcelable(ARG, item);
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public NotificationPresenter createPresenter() {
        return new NotificationPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbar(view);
        initViews(view);

        // Runs after initViews so the text and image fields are bound before the presenter's
        // callback writes into them.
        presenter.setLayout(getArguments().getParcelable(ARG));
    }

    @Override
    protected void setToolbar(View view) {
        setToolbarElementsVisibility(view, true, false, false);
        setLeftImageById(view, R.drawable.back_white);
        setToolbarTitle(view, ((Notification)getArguments().getParcelable(ARG)).getName());
        setLeftImageClickListener(view, () -> {
            goBack();
        });
    }

    @Override
    protected void initViews(View view) {
        dateTextView = view.findViewById(R.id.date_text_view);
        nameTextView = view.findViewById(R.id.name_text_view);
        descriptionTextView = view.findViewById(R.id.text_view);
        imageView = view.findViewById(R.id.image_view);

        // INVISIBLE keeps the space of more_image_view in the layout, while GONE removes the
        // header from it entirely.
        view.findViewById(R.id.more_image_view).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.header).setVisibility(View.GONE);
    }

    @Override
    public void setLayout(Notification item) {
        dateTextView.setText(item.getDate());
        nameTextView.setText(item.getName());
        descriptionTextView.setText(item.getDescription());
        // If the image fails to load, Picasso shows the bundled placeholder drawable instead.
        Picasso.with(getContext()).load(item.getImage()).error(R.drawable.sutsystemy_photo2).into(imageView);
    }

}
