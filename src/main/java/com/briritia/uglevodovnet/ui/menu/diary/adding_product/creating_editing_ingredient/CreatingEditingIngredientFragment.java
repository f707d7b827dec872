/*
 * Runs the screen for creating or editing one ingredient. newInstance stores the item in the
 * arguments under "data". onViewCreated then finds the views, gives those arguments to the
 * presenter, wires the clicks and sets up the toolbar, in that order. setData, part of the view
 * interface, stores the item. It fills the fields only when the presenter's isCreatingNew is
 * false, then loads the image. The check button passes the stored item, both edit texts and the
 * activity to the presenter's onClickRightToolbarImage.
 */
package com.briritia.uglevodovnet.ui.menu.diary.adding_product.creating_editing_ingredient;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.IngredientItem;
import com.briritia.uglevodovnet.ui.base.BaseFragment;
import com.briritia.uglevodovnet.ui.dialogs.ChooseImageDialog;
import com.squareup.picasso.Picasso;

public class CreatingEditingIngredientFragment extends BaseFragment<CreatingEditingIngredientView, CreatingEditingIngredientPresenter> implements CreatingEditingIngredientView {

    public static final String TAG = "CreatingEditingIngredientFragment";

    public static CreatingEditingIngredientFragment newInstance(IngredientItem ingredientItem) {
        CreatingEditingIngredientFragment fragment = new CreatingEditingIngredientFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", ingredientItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_creating_editing_ingredient, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because setData, setImage and the click listeners all use these
        // view fields.
        initViews(view);
        presenter.setData(getArguments());
        setOnClickListeners();
        setToolbar(view);
    }

    @Override
    protected void setToolbar(View view) {
        setToolbarElementsVisibility(view, true, false, true);
        setLeftImageById(view, R.drawable.back_white);
        setRightImage2ById(view, R.drawable.check_white);
        setToolbarTitle(view, getString(R.string.quick_adding));

        // The back arrow acts like the system back button.
        setLeftImageClickListener(view, () -> getActivity().onBackPressed());

        // The edit texts themselves are passed, not their text, so the presenter sees whatever is
        // typed at click time.
        setRightImage2ClickListener(view, () -> presenter.onClickRightToolbarImage(ingredientItem, editTextName, editTextCarbohydratesCount, getActivity()));
    }

    ImageView mainImage;
    EditText editTextName, editTextCarbohydratesCount;
    TextView textViewToBaseProduct;
    LinearLayout linearLayoutMain;

    @Override
    protected void initViews(View view) {
        mainImage = view.findViewById(R.id.fragment_creating_editing_ingredient_mainImage);
        editTextName = view.findViewById(R.id.fragment_creating_editing_ingredient_editTextName);
        editTextCarbohydratesCount = view.findViewById(R.id.fragment_creating_editing_ingredient_editTextCarbohydratesCount);
        textViewToBaseProduct = view.findViewById(R.id.fragment_creating_editing_ingredient_textViewToBaseProduct);
        linearLayoutMain = view.findViewById(R.id.fragment_creating_editing_ingredient_linearLayoutMain);
    }

    private void setOnClickListeners() {
        // The link refills both fields from the stored item, which overwrites what the user typed.
        textViewToBaseProduct.setOnClickListener(v -> setNameAndCarbohydratesCount());

        mainImage.setOnClickListener(v -> {
            ChooseImageDialog dialog = presenter.getChooseImageDialog(ingredientItem, getActivity());
            // The presenter may return null, and then no dialog is shown.
            if (dialog != null) dialog.show(getFragmentManager(), ChooseImageDialog.TAG);
        });

        // Swallows clicks so they don't reach views underneath
        linearLayoutMain.setOnClickListener(v -> {});
    }

    @Override
    public CreatingEditingIngredientPresenter createPresenter() {
        return new CreatingEditingIngredientPresenter();
    }

    /**
     * Stays null until setData runs; the toolbar and image clicks pass whatever this field holds
     * when they fire.
     */
    IngredientItem ingredientItem;

    @Override
    public void setData(IngredientItem ingredientItem) {
        this.ingredientItem = ingredientItem;

        // When creating, the link is hidden and the fields are left as they are; when editing,
        // both fields are filled from the item.
        if (presenter.isCreatingNew()) {
            textViewToBaseProduct.setVisibility(View.GONE);
        } else {
            textViewToBaseProduct.setVisibility(View.VISIBLE);
            setNameAndCarbohydratesCount();
        }

        // ingredientItem must be non-null here, because getFullThumbName is called on it without a
        // check.
        setImage(ingredientItem.getFullThumbName());
    }

    @Override
    public void setImage(String imageUrl) {
        // The same drawable is shown while loading and when loading fails, so a failed load looks
        // the same as having no picture.
        Picasso.with(getActivity()).load(imageUrl).placeholder(R.drawable.sutsystemy_photo2).error(R.drawable.sutsystemy_photo2).into(mainImage);
    }


    private void setNameAndCarbohydratesCount() {
        // If ingredientItem is null, the NullPointerException is swallowed and both fields keep
        // their current text.
        try {
            editTextName.setText(ingredientItem.getName());
            editTextCarbohydratesCount.setText(ingredientItem.getCarbohydrates());
        } catch (NullPointerException e) {
        }
    }
}
