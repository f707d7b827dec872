/*
 * Shows one recipe's dish inside the view pager of a RecipesListFragment and switches it between
 * viewing and editing. newInstance packs the list item, edit flag, status and pager position into
 * the arguments, and onCreate reads them back. myOnViewCreated binds the views and click
 * listeners. It then shows an already-set dish or asks the presenter to load it by id, and the
 * presenter answers through setData. setData fills the views and, when this page is the host's
 * current pager page, applies the edit mode. Entering edit mode needs a logged-in user with a paid
 * account.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.inner_fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.DishItem;
import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.briritia.uglevodovnet.ui.dialogs.ChooseImageDialog;
import com.briritia.uglevodovnet.ui.menu.recipes.creating_new_dish.CreatingNewDishFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.creating_new_dish.CreatingNewDishPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.RecipesListFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.RecipesPresenter;
import com.briritia.uglevodovnet.ui.utils.MyInt;

public class InnerRecipesListFragment extends CreatingNewDishFragment<InnerRecipesView, InnerRecipesPresenter> implements InnerRecipesView {

    /**
     * The list entry passed in through the arguments; only its id is read, to load the full dish.
     */
    private RecipeListItem recipeItem;


    /**
     * Argument keys; newInstance writes and onCreate reads them, so the two must use the same
     * keys.
     */
    private static final String EXTRA_data = "data";
    private static final String EXTRA_isSetToEdit = "isSetToEdit";
    private static final String EXTRA_status = "status";
    private static final String EXTRA_position = "position";


    private ImageView imageCook;
    private TextView toStartRecipe;

    private View layoutDescription;

    private TextView starRating;

    /**
     * Edit-mode flag; it starts from the arguments and is changed by resetToEdit(boolean).
     */
    private boolean isSetToEdit = false;

    /**
     * Mode passed from the host; canEdit compares it with AddingToDiaryStatus to decide whether
     * editing controls are wired at all.
     */
    private MyInt status;

    /**
     * Host page set through setRecipesListFragment; it can stay null, so both uses check it first.
     */
    private RecipesListFragment recipesListFragment;

    /**
     * Index of this page in the host's pager, compared with getCurrentViewPagerPosition in
     * setData.
     */
    private int position;

    public void setEditStatus(boolean setToEdit) {
        isSetToEdit = setToEdit;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public InnerRecipesListFragment setRecipesListFragment(RecipesListFragment recipesListFragment) {
        this.recipesListFragment = recipesListFragment;
        return this;
    }

    public InnerRecipesListFragment() {
    }

    /**
     * State goes into the arguments Bundle rather than fields, so onCreate can restore it; item
     * and status are stored with putParcelable.
     */
    public static InnerRecipesListFragment newInstance(RecipeListItem item, boolean isSetToEdit, MyInt status, int position) {
        InnerRecipesListFragment fragment = new InnerRecipesListFragment();
        Bundle b = new Bundle();
        b.putParcelable(EXTRA_data, item);
        b.putBoolean(EXTRA_isSetToEdit, isSetToEdit);
        b.putParcelable(EXTRA_status, status);
        b.putInt(EXTRA_position, position);
        fragment.setArguments(b);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments being present, which holds when the fragment comes from newInstance.
        recipeItem = getArguments().getParcelable(EXTRA_data);
        isSetToEdit = getArguments().getBoolean(EXTRA_isSetToEdit);
        position = getArguments().getInt(EXTRA_position);
        status = getArguments().getParcelable(EXTRA_status);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recipe_item, container, false);
    }

    @Override
    protected void myOnViewCreated(View view) {
        initViews(view);
        setOnClickListeners();
        // dishItem is a base-class field; if it is already set it is shown without a reload,
        // otherwise setData runs later when the presenter's load completes.
        if (dishItem != null) {
            setData(dishItem);
        } else {
            presenter.getDishById(recipeItem.getId());
        }
    }

    @Override
    public void initViews(View view) {
        relativeLayout = view.findViewById(R.id.fragment_recipe_item_relativeLayout);
        image = view.findViewById(R.id.fragment_recipe_item_image);
        textName = view.findViewById(R.id.fragment_recipe_item_textName);
        carbohydratesText = view.findViewById(R.id.fragment_recipe_item_carbohydratesText);
        carbohydratesCount = view.findViewById(R.id.fragment_recipe_item_carbohydratesCount);
        carbohydratesImage = view.findViewById(R.id.fragment_recipe_item_carbohydratesImage);
        linearLayoutCarbohydratesCount = view.findViewById(R.id.fragment_recipe_item_linearLayoutCarbohydratesCount);
        starRating = view.findViewById(R.id.fragment_recipe_item_starRating);
        textAllWeight = view.findViewById(R.id.fragment_recipe_item_textAllWeight);
        textCooking = view.findViewById(R.id.fragment_recipe_item_textCooking);
        recyclerView = view.findViewById(R.id.fragment_recipe_item_recyclerView);
        imageCook = view.findViewById(R.id.fragment_recipe_item_imageCook);
        toStartRecipe = view.findViewById(R.id.fragment_recipe_item_toStartRecipe);
        layoutDescription = view.findViewById(R.id.layout_description);
        setParams();
    }


    @Override
    protected void setOnClickListeners() {
        // Name and cooking text open an editor only in edit mode with an editable status; the
        // presenter constant tells it which dish property to change.
        textName.setOnClickListener(v -> {
            if (isSetToEdit && canEdit()) {
                presenter.onClickEditTextView(textName, getString(R.string.name_of_product), (AppCompatActivity) getActivity(), dishItem, CreatingNewDishPresenter.editName);
            }
        });
        textCooking.setOnClickListener(v -> {
            if (isSetToEdit && canEdit()) {
                presenter.onClickEditTextView(textCooking, getString(R.string.cooking), (AppCompatActivity) getActivity(), dishItem, CreatingNewDishPresenter.editDescription);
            }
        });
        // Users without a paid account get a purchase dialog here; for paid users the tap does
        // nothing.
        linearLayoutCarbohydratesCount.setOnClickListener(v->{
            if (!presenter.isUserBuyAccount()) {
                presenter.openNotPaidDialog(getActivity(), getActivity().getString(R.string.for_see_carbohydrates_count_buy_ac));
            }
        });
    }

    @Override
    public InnerRecipesPresenter createPresenter() {
        return new InnerRecipesPresenter();
    }

    @Override
    public void setData(DishItem dishItem) {
        // Stored first because the click lambdas and resetToEdit read the field.
        this.dishItem = dishItem;
        // The edit, leave-edit and image listeners are attached only when editing is possible; in
        // AddingToDiaryStatus these views get no listeners.
        if (canEdit()) {
            imageCook.setOnClickListener(v -> resetToEdit(true));
            toStartRecipe.setOnClickListener(v -> outFromEditing());
            image.setOnClickListener(v -> {
                if (isSetToEdit) {
                    ChooseImageDialog dialog = presenter.getChooseImageDialog(dishItem,getActivity());
                    // The presenter may return no dialog, in which case nothing is shown.
                    if (dialog!=null) dialog.show(getFragmentManager(), ChooseImageDialog.TAG);
                }
            });
        }
        setImage();
        textName.setText(dishItem.getName());
        // A null or empty description hides the whole description block instead of leaving a blank
        // section.
        if (dishItem.getDescription() == null || dishItem.getDescription().length() == 0) {
            layoutDescription.setVisibility(View.GONE);
        } else {
            layoutDescription.setVisibility(View.VISIBLE);
            textCooking.setText(dishItem.getDescription());
        }
        starRating.setText(dishItem.getRating());
        setFullWeightAndCarbohydratesCount();
        setAdapter(isSetToEdit);
        // Only the page the host currently shows pushes its mode to the host, so other pages that
        // finish loading don't overwrite the host's status.
        if (recipesListFragment!=null && recipesListFragment.getCurrentViewPagerPosition() == position) {
            resetToEdit();
        }
    }


    /**
     * Checks login first, then the paid account; if either fails a dialog opens and the mode stays
     * as it was. Leaving edit mode through outFromEditing passes the same checks.
     */
    public void resetToEdit(boolean isSetToEdit) {
        if (!presenter.isUserLogged()) {
            presenter.openNotLoggedDialog(getActivity());
        } else if (!presenter.isUserBuyAccount()) {
            presenter.openNotPaidDialog(getActivity(), getString(R.string.for_editing_and_creating_dishes_buy_acc));
        } else {
            this.isSetToEdit = isSetToEdit;
            resetToEdit();
        }
    }

    /**
     * Applies the current flag without any checks. Editable and editing: imageCook hidden, host
     * told EditingDishStatus, toStartRecipe shown. Editable and not editing: imageCook shown, host
     * told WatchingDishesStatus, toStartRecipe hidden.
     */
    public void resetToEdit() {
        adapter.resetToEdit(isSetToEdit);
        if (canEdit()) {
            imageCook.setVisibility(isSetToEdit ? View.GONE : View.VISIBLE);
            MyInt status = new MyInt(isSetToEdit ? RecipesPresenter.EditingDishStatus : RecipesPresenter.WatchingDishesStatus);
            // The host also receives the dish's favourite flag along with the status.
            if (recipesListFragment!=null) recipesListFragment.setStatus(status, dishItem.getIsFavorite());
        } else {
            imageCook.setVisibility(View.GONE);
        }
        toStartRecipe.setVisibility(isSetToEdit?View.VISIBLE:View.GONE);
    }

    /**
     * Reloads the dish by id so the views are refilled from the repository; that setData arrives
     * asynchronously and rebuilds the adapter with the flag as it then stands.
     */
    private void outFromEditing(){
        presenter.getDishById(recipeItem.getId());
        resetToEdit(false);
    }


    /**
     * Editable exactly when the status is not AddingToDiaryStatus.
     */
    private boolean canEdit() {
        return !status.compareTo(RecipesPresenter.AddingToDiaryStatus);
    }

    /**
     * The dish currently shown; null until setData has run.
     */
    public DishItem getDishItem() {
        return dishItem;
    }

}
