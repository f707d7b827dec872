/*
 * Screen for composing a new dish in the category passed in its arguments. It builds an empty
 * DishItem, wires the name, description, image and check-mark actions to the presenter, and shows
 * the ingredients in a horizontal list with weight and carbohydrate totals. Ingredients chosen
 * elsewhere arrive through onFragmentResult, are appended to the dish's ingredient list and
 * refresh the totals. Setup runs in a fixed order in myOnViewCreated, which subclasses can
 * override along with the protected helpers. The check mark saves only when the dish has a name
 * and at least one ingredient.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.creating_new_dish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.DishItem;
import com.briritia.uglevodovnet.data.models.IngredientInDishItem;
import com.briritia.uglevodovnet.ui.base.BaseFragment;
import com.briritia.uglevodovnet.ui.base.OnFragmentResultListener;
import com.briritia.uglevodovnet.ui.dialogs.ChooseImageDialog;
import com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.inner_fragment.IngredientsInDishRecyclerAdapter;
import com.briritia.uglevodovnet.ui.utils.Dimensions;
import com.squareup.picasso.Picasso;

public class CreatingNewDishFragment<T extends CreatingNewDishView, V extends CreatingNewDishPresenter<T>> extends BaseFragment<T, V> implements CreatingNewDishView, OnFragmentResultListener{

    public static final String TAG = "CreatingNewDishFragment";
    private static final String EXTRA_category = "category";

    /**
     * The one dish being built; the toolbar check, click listeners, adapter and totals all read
     * this instance.
     */
    protected DishItem dishItem;
    // image area takes a bit more than half of the screen height
    private int height = (int) (Dimensions.screenHeightDp * Dimensions.density * 0.53);
    private int category;
    protected TextView textName, carbohydratesText, carbohydratesCount, textAllWeight, textCooking;
    protected ImageView carbohydratesImage, image;
    protected LinearLayout linearLayoutCarbohydratesCount;
    protected RecyclerView recyclerView;
    protected IngredientsInDishRecyclerAdapter adapter;
    protected RelativeLayout relativeLayout;

    /**
     * The category goes into the arguments so onCreate can read it back even when the fragment is
     * recreated.
     */
    public static CreatingNewDishFragment newInstance(int category) {
        CreatingNewDishFragment fragment = new CreatingNewDishFragment<>();
        Bundle args = new Bundle();
        args.putInt(EXTRA_category, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set in newInstance.
        category = getArguments().getInt(EXTRA_category);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_new_dish, container, false);
    }

    @Override
    public V createPresenter() {
        return (V) new CreatingNewDishPresenter<T>();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myOnViewCreated(view);
    }

    /**
     * Order matters: dishItem must exist before anything reads it, views before totals fill them,
     * the adapter before resetToEdit, and listeners before callOnClick fires the name listener.
     */
    protected void myOnViewCreated(View view){
        dishItem = new DishItem();
        // The dish type is the category index as text, e.g. category 3 gives "3".
        dishItem.setType(String.valueOf(category));
        setToolbar(view);
        initViews(view);
        setFullWeightAndCarbohydratesCount();
        setOnClickListeners();
        setAdapter(true);
        adapter.resetToEdit(true);
        // open the name editor right away for a new dish
        textName.callOnClick();
    }

    /**
     * Needs recyclerView and relativeLayout, so initViews calls it last, after the lookups.
     */
    protected void setParams() {
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        relativeLayout.setLayoutParams(layoutParams);
    }

    protected void setOnClickListeners() {
        // Both text fields hand the presenter the view, a title, the activity, the dish and a mode
        // constant that tells it which field to edit.
        textName.setOnClickListener(v -> presenter.onClickEditTextView(textName, getString(R.string.name_of_product), (AppCompatActivity) getActivity(), dishItem, CreatingNewDishPresenter.editName));

        textCooking.setOnClickListener(v -> presenter.onClickEditTextView(textCooking, getString(R.string.cooking), (AppCompatActivity) getActivity(), dishItem, CreatingNewDishPresenter.editDescription));
        image.setOnClickListener(v -> {
            ChooseImageDialog dialog = presenter.getChooseImageDialog(dishItem, getActivity());
            // A null dialog means no picker is shown.
            if (dialog != null) dialog.show(getFragmentManager(), ChooseImageDialog.TAG);
        });
    }


    @Override
    protected void setToolbar(View view) {
        setToolbarElementsVisibility(view, true, false, true);
        setLeftImageById(view, R.drawable.back_white);
        setRightImage2ById(view, R.drawable.check_white);
        // The category indexes the nominative names array, so it must be between 0 and that
        // array's length minus one.
        setToolbarTitle(view, getActivity().getResources().getStringArray(R.array.array_recipe_menu_names_nominative)[category]);
        setLeftImageClickListener(view, () -> getActivity().onBackPressed());
        setRightImage2ClickListener(view, () -> {
            // The nested if takes the inner else: a missing or empty name shows the name message,
            // a named dish without ingredients shows the ingredient message, and only otherwise is
            // the dish created.
            if (dishItem.getName() != null && dishItem.getName().length() != 0)
                if (dishItem.getIngredients().size() == 0)
                    Toast.makeText(getContext(), "Необходимо добавить ингредиент", Toast.LENGTH_LONG).show();
                else presenter.createNewDish(dishItem, getActivity());
            else Toast.makeText(getContext(), "Введите нзвание рецепта", Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public void initViews(View view) {
        relativeLayout = view.findViewById(R.id.fragment_create_new_dish_relativeLayout);
        image = view.findViewById(R.id.fragment_create_new_dish_image);
        textName = view.findViewById(R.id.fragment_create_new_dish_textName);
        carbohydratesText = view.findViewById(R.id.fragment_recipe_item_carbohydratesText);
        carbohydratesCount = view.findViewById(R.id.fragment_recipe_item_carbohydratesCount);
        carbohydratesImage = view.findViewById(R.id.fragment_recipe_item_carbohydratesImage);
        linearLayoutCarbohydratesCount = view.findViewById(R.id.fragment_recipe_item_linearLayoutCarbohydratesCount);
        textAllWeight = view.findViewById(R.id.fragment_recipe_item_textAllWeight);
        textCooking = view.findViewById(R.id.fragment_recipe_item_textCooking);
        recyclerView = view.findViewById(R.id.fragment_recipe_item_recyclerView);
        setParams();
    }

    @Override
    public void onFragmentResult(Object item) {
        // Every result is treated as an ingredient; any other type fails the cast.
        addNewIngredientInDish((IngredientInDishItem)item);
    }

    @Override
    public void setImage(){
        try {
            // Loads the dish image at screen width by image-area height, centre-cropped; while
            // loading or on failure the default photo shows, and exceptions thrown while building
            // the request are only printed.
            Picasso.with(getActivity())
                    .load(dishItem.getFullImageName())
                    .resize((int) (Dimensions.screenWidthDp * Dimensions.density), height)
                    .centerCrop()
                    .placeholder(R.drawable.new_recept_photo)
                    .error(R.drawable.new_recept_photo)
                    .into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setAdapter(boolean isSetToEdit){
        // The first callback asks the presenter to open the ingredient picker, whose choice comes
        // back through onFragmentResult; the second recomputes the totals when the adapter reports
        // a change.
        adapter = new IngredientsInDishRecyclerAdapter(dishItem.getIngredients(), getActivity(), isSetToEdit,
                () -> presenter.onClickAddNewIngredientInDish(getActivity()),
                () -> setFullWeightAndCarbohydratesCount());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void addNewIngredientInDish(IngredientInDishItem ingredientInDishItem){
        // Adds to the list returned by getIngredients, the same source the adapter was given, then
        // redraws the whole list.
        dishItem.getIngredients().add(ingredientInDishItem);
        adapter.notifyDataSetChanged();
        setFullWeightAndCarbohydratesCount();
    }

    protected void setFullWeightAndCarbohydratesCount(){
        // The carbohydrate total is shown only when the presenter reports a bought account;
        // otherwise a grey "~" and grey icon appear, while the weight total is always shown with
        // the "~ " prefix and "г" unit.
        if (presenter.isUserBuyAccount()){
            carbohydratesCount.setText(dishItem.getFullDishCarbohydratesCount("~ "));
            carbohydratesCount.setTextColor(getResources().getColor(R.color.colorPrimary));
            carbohydratesText.setTextColor(getResources().getColor(android.R.color.white));
            carbohydratesImage.setImageResource(R.drawable.wheat);
        } else {
            carbohydratesCount.setText("~");
            carbohydratesCount.setTextColor(getResources().getColor(android.R.color.darker_gray));
            carbohydratesText.setTextColor(getResources().getColor(android.R.color.darker_gray));
            carbohydratesImage.setImageResource(R.drawable.wheat_gray);
        }
        textAllWeight.setText(dishItem.getFullDishWeight("~ ", "г"));
    }


}
