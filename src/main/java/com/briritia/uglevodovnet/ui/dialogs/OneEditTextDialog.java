/*
 * Edits one line of text in a dialog. newInstance stores the title and starting text in the
 * arguments bundle, and onCreateView fills the views from it. OK passes the field's current text
 * to the listener set through setOnOkClickListener and then dismisses; Cancel only dismisses. The
 * instance is retained across configuration changes. onDestroyView clears the dismiss message, so
 * the retained dialog is not closed when its view is torn down.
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
import android.widget.EditText;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;

/**
 * Shows a title and one field prefilled with a text, and passes the edited text to
 * OnOkClickListener.
 */
public class OneEditTextDialog extends DialogFragment {

    /**
     * Keys into the arguments bundle for the title and the starting text.
     */
    public static final String EXTRA_title = "title";
    public static final String EXTRA_text = "text";

    private TextView textViewTitle;
    private EditText editText;
    private Button okButton;
    private Button cancelButton;

    /**
     * Held only in this field, so it must be set through setOnOkClickListener before OK is
     * pressed.
     */
    private OnOkClickListener onOkClickListener;

    public static OneEditTextDialog newInstance(String title, String text) {
        OneEditTextDialog dialog = new OneEditTextDialog();

        // Arguments are saved with the fragment's state, so title and text come back when the view
        // is rebuilt.
        Bundle args = new Bundle();
        args.putString(EXTRA_title, title);
        args.putString(EXTRA_text, text);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Returns this, so the call can follow newInstance in a single expression.
     */
    public OneEditTextDialog setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the listener survives rotation.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout parameters on the layout's root element are not applied;
        // the dialog window sizes the view.
        View v = inflater.inflate(R.layout.dialog_one_edit_text, null);

        // requestFeature must be called before the dialog's content is set, which has not happened
        // yet when onCreateView runs.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window lets only the inflated layout's own background show, without the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        textViewTitle = (TextView) v.findViewById(R.id.dialog_one_edit_text_title);
        editText = (EditText) v.findViewById(R.id.dialog_one_edit_text_editText);
        okButton = (Button) v.findViewById(R.id.dialog_one_edit_text_buttonOk);
        cancelButton = (Button) v.findViewById(R.id.dialog_one_edit_text_buttonCancel);

        textViewTitle.setText(getArguments().getString(EXTRA_title));
        editText.setText(getArguments().getString(EXTRA_text));

        okButton.setOnClickListener(view -> {
            onOkClickListener.onClick(editText.getText().toString());
            // The listener gets the text before the dialog closes.
            dismiss();
        });
        cancelButton.setOnClickListener(view -> dismiss());

        return v;
    }

    @Override
    public void onDestroyView() {
        // Without this, a retained DialogFragment's dialog would send its dismiss message as the
        // view is destroyed on rotation and close itself.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    /**
     * Receives the text in the field when OK is pressed.
     */
    public interface OnOkClickListener {
        void onClick(String text);
    }
}
