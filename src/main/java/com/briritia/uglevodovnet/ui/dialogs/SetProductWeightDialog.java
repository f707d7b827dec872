/*
 * Asks the user for a product weight in grams as a whole number and hands the parsed value to a
 * caller-supplied listener. newInstance packs the product's name, image URL, carbohydrate text and
 * optional previous weight into the fragment arguments, and onCreate reads them back into fields.
 * onCreateView fills the views, prefills the weight and loads the image through Picasso into the
 * target field. OK passes the number to the listener and dismisses the dialog only when the input
 * is valid; Cancel just dismisses.
 */
package com.briritia.uglevodovnet.ui.dialogs;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briritia.uglevodovnet.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class SetProductWeightDialog extends DialogFragment {

    public static final String EXTRA_imageUrl = "imageUrl";
    public static final String EXTRA_productName = "productName";
    public static final String EXTRA_carbohydratesCount = "carbohydratesCount";
    public static final String EXTRA_weight = "EXTRA_weight";

    public static final String TAG = "SetProductWeightDialog";

    private ImageView imageView;
    private TextView textViewName;
    private TextView textCarbohydratesCount;
    private EditText editText;
    private Button okButton;
    private Button cancelButton;

    private String imageUrl;
    private String productName;
    private String carbohydratesCount;
    private String weight;


    /**
     * Set only through setOnOkClickListener, and not stored in the arguments. The OK handler calls
     * it without a null check, so it has to be set before the user can press OK.
     */
    private OnOkClickListener onOkClickListener;

    /**
     * Storing the values in the arguments bundle, not in fields, lets onCreate recover them when
     * the fragment is recreated. The weight may be null when there is nothing to prefill.
     */
    public static SetProductWeightDialog newInstance(String carbohydratesCount, String imageUrl,
                                                     String productName, String weight) {
        SetProductWeightDialog dialog = new SetProductWeightDialog();

        Bundle args = new Bundle();
        args.putString(EXTRA_carbohydratesCount, carbohydratesCount);
        args.putString(EXTRA_imageUrl, imageUrl);
        args.putString(EXTRA_productName, productName);
        args.putString(EXTRA_weight, weight);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Returns this so the call can be chained onto newInstance before show.
     */
    public SetProductWeightDialog setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any key missing from the arguments reads back as null. The null checks below prefill the
        // weight only when one was passed.
        imageUrl = getArguments().getString(EXTRA_imageUrl);
        productName = getArguments().getString(EXTRA_productName);
        carbohydratesCount = getArguments().getString(EXTRA_carbohydratesCount);
        weight = getArguments().getString(EXTRA_weight);
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_set_product_weight, null);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        initViews(v);

        // A null weight leaves the field empty, which the OK check rejects until the user types
        // digits.
        if (weight != null) {
            editText.setText(weight);
        }

        setData();
        setOnClickListeners();

        return v;
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    private void initViews(View view) {
        imageView = (ImageView) view.findViewById(R.id.dialog_set_weight_image);
        textViewName = (TextView) view.findViewById(R.id.dialog_set_weight_textName);
        textCarbohydratesCount = (TextView) view.findViewById(R.id.dialog_set_weight_textCarbohydratesCount);
        editText = (EditText) view.findViewById(R.id.dialog_set_weight_editText);
        okButton = (Button) view.findViewById(R.id.dialog_set_weight_buttonOk);
        cancelButton = (Button) view.findViewById(R.id.dialog_set_weight_buttonCancel);
    }

    private void setData() {
        textViewName.setText(productName);
        textCarbohydratesCount.setText(carbohydratesCount);
        // Loads into the target field and not into imageView directly, so the placeholder and
        // failure images can be set in the callbacks below.
        Picasso.with(getActivity()).load(imageUrl).into(target);
    }

    private void setOnClickListeners() {
        okButton.setOnClickListener(v -> {
            // Only one to nine digits pass, which Integer.valueOf always parses; empty text, a sign,
            // a decimal point or a longer number such as "99999999999" get the toast instead.
            if (editText.getText().toString().matches("\\d{1,9}")) {
                onOkClickListener.onClick(Integer.valueOf(editText.getText().toString()));
                dismiss();
            } else {
                // Stays open on invalid input so the user can correct the number.
                Toast.makeText(getActivity(), getString(R.string.empty), Toast.LENGTH_LONG).show();
            }
        });

        cancelButton.setOnClickListener(v -> dismiss());
    }

    /**
     * Kept in a field because Picasso holds a Target only weakly; an anonymous Target that nothing
     * else references could be collected before the bitmap arrives.
     */
    Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            imageView.setImageBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // The same drawable serves as placeholder and failure image, so a failed load looks
            // like a load still in progress.
            imageView.setImageResource(R.drawable.new_recept_photo);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            imageView.setImageResource(R.drawable.new_recept_photo);
        }
    };

    /**
     * Receives the weight already parsed from one to nine digits, so it is never negative and
     * never null.
     */
    public interface OnOkClickListener {
        void onClick(Integer i);
    }
}
