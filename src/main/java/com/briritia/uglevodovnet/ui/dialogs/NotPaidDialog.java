/*
 * A title-less dialog for content the user has not paid for, showing a caller-supplied title with
 * buy and cancel buttons. newInstance stores the title in the arguments bundle, onCreate reads it
 * back, and onCreateView fills the view after initViews has found it. The buy button uses the
 * injected Cicerone router to replace the navigation stack with the "PROFILE" screen and then
 * closes the dialog.
 */
package com.briritia.uglevodovnet.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.ui.utils.Dimensions;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class NotPaidDialog extends DialogFragment {

    public static final String TAG = "NotPaidDialog";
    private static final String EXTRA_textTitle = "textTitle";
    @Inject
    Router router;


    private TextView textViewTitle;

    private Button buyButton;
    private Button cancelButton;

    private String textTitle;

    /**
     * Passing the title through setArguments lets it survive the fragment being recreated by the
     * framework.
     */
    public static NotPaidDialog newInstance(String textTitle){
        NotPaidDialog notPaidDialog = new NotPaidDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_textTitle, textTitle);
        notPaidDialog.setArguments(args);
        return notPaidDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Components.getAppComponent().inject(this);
        // The dialog must be built through newInstance, because getArguments() returns null when
        // no arguments were set.
        textTitle = getArguments().getString(EXTRA_textTitle);
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.dialog_not_paid, null);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        initViews(v);
        // Must come after initViews, since textViewTitle is only assigned there.
        setData();
        setOnClickListeners();

        return v;
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps the retained dialog open when its view is torn down
        // on a configuration change.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    private LinearLayout linearLayoutMain;

    private void initViews(final View view) {
        textViewTitle = (TextView) view.findViewById(R.id.dialog_not_paid_textViewTitle);
        buyButton = (Button) view.findViewById(R.id.dialog_not_paid_buttonBuy);
        cancelButton = (Button) view.findViewById(R.id.dialog_not_paid_buttonCancel);
        linearLayoutMain = (LinearLayout) view.findViewById(R.id.dialog_not_paid_linearLayoutMain);

        // Minimum width is 0.9 times density times screenWidthDp, truncated to int. For
        // example, 3.0 and 360 give 972.
        linearLayoutMain.setMinimumWidth((int) (Dimensions.density * Dimensions.screenWidthDp * 0.9));
    }

    private void setData() {
        textViewTitle.setText(textTitle);
    }

    private void setOnClickListeners() {
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buy();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void buy(){
        // Cicerone's newRootScreen clears the current screen chain and opens the screen keyed
        // "PROFILE" as the new root.
        router.newRootScreen("PROFILE");
        dismiss();
    }

}
