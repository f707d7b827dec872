/*
 * Shows a screen with four ways to add food to one diary day, and sends each tap to the presenter
 * as a screen key plus a Bundle. newInstance puts the day position into the arguments, onCreate
 * reads it, and every click bundle carries it forward. onViewCreated sets up the toolbar, looks up
 * the four option rows, then attaches their listeners, in that order.
 */
package com.briritia.uglevodovnet.ui.menu.diary.adding_product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.ui.base.BaseFragment;
import com.briritia.uglevodovnet.ui.utils.MyInt;

public class AddingProductFragment extends BaseFragment<AddingProductView, AddingProductPresenter> implements AddingProductView {

    //variables
    public static final String TAG = "AddingProductFragment";
    /**
     * Key for reading the day position from this fragment's arguments and for writing it into
     * every outgoing bundle.
     */
    public static final String EXTRA_dayPosition = "dayPosition";

    /**
     * Set only in onCreate from the arguments, so the fragment must be created through
     * newInstance.
     */
    private int dayPosition;

    //views
    LinearLayout linearFromDatabase;
    LinearLayout linearRecipesFromFavorite;
    LinearLayout linearMyRecipes;
    LinearLayout linearQuickAdding;

    /**
     * Arguments are kept when the system recreates the fragment, so the day position survives
     * recreation.
     */
    public static AddingProductFragment newInstance(int dayPosition) {
        AddingProductFragment fragment = new AddingProductFragment();

        Bundle args = new Bundle();
        args.putInt(AddingProductFragment.EXTRA_dayPosition, dayPosition);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dayPosition = getArguments().getInt(EXTRA_dayPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adding_product, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbar(view);
        // Must run before setOnClickListeners, or the row fields are still null and attaching a
        // listener throws NullPointerException.
        initViews(view);
        setOnClickListeners();
    }

    //Initiate Views
    @Override
    protected void setToolbar(View view) {
        setToolbarElementsVisibility(view, true, false, false);
        setLeftImageById(view, R.drawable.back_white);
        setToolbarTitle(view, getString(R.string.adding_product));
        // The back arrow hands control to the activity's normal back handling.
        setLeftImageClickListener(view, () -> getActivity().onBackPressed());
    }

    @Override
    protected void initViews(View view) {
        linearFromDatabase = view.findViewById(R.id.fragment_adding_product_from_database);
        linearRecipesFromFavorite = view.findViewById(R.id.fragment_adding_product_recipes_from_favorite);
        linearMyRecipes = view.findViewById(R.id.fragment_adding_product_my_recipes);
        linearQuickAdding = view.findViewById(R.id.fragment_adding_product_quick_adding);
    }

    private void setOnClickListeners(){
        // Database option passes isMy 1, group 0 and status 0 as plain ints.
        linearFromDatabase.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("isMy", 1);
            bundle.putInt("group", 0);
            bundle.putInt("status", 0);
            bundle.putInt(EXTRA_dayPosition, dayPosition);

            presenter.onClick("AddingIngredientsFromDatabaseFragment", bundle);
        });

        // Favorite recipes pass paramIsMy 1 and paramFavorite 1, and send status as a MyInt
        // parcelable rather than an int.
        linearRecipesFromFavorite.setOnClickListener(v -> {
            Bundle bundle2 = new Bundle();
            bundle2.putInt("paramIsMy", 1);
            bundle2.putInt("paramCategory", 0);
            bundle2.putInt("paramFavorite", 1);
            bundle2.putParcelable("status", new MyInt(0));
            bundle2.putInt(EXTRA_dayPosition, dayPosition);

            presenter.onClick("RecipesListFragment", bundle2);
        });

        // Same target screen as the favorites option, but with paramIsMy 2 and paramFavorite 0.
        linearMyRecipes.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("paramIsMy", 2);
            bundle.putInt("paramCategory", 0);
            bundle.putInt("paramFavorite", 0);
            bundle.putParcelable("status", new MyInt(0));
            bundle.putInt(EXTRA_dayPosition, dayPosition);

            presenter.onClick("RecipesListFragment", bundle);
        });

        // Quick adding needs only the day position.
        linearQuickAdding.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt(EXTRA_dayPosition, dayPosition);

            presenter.onClick("QuickAddingToDiaryFragment", bundle);
        });
    }

    @Override
    public AddingProductPresenter createPresenter() {
        return new AddingProductPresenter();
    }
}
