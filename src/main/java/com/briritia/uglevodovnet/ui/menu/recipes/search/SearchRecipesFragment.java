/*
 * Fragment that shows the recipe filter form and forwards every user action to a presenter that
 * owns the criteria. Typing, autocomplete picks and button taps call presenter methods. The
 * presenter answers through the view callbacks, which inflate chip and group views into three
 * containers. The instance is retained, and the presenter redraws its state each time a view
 * attaches, so a recreated layout is refilled from presenter data rather than from saved widget
 * state.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.Ingredient;
import com.briritia.uglevodovnet.ui.dialogs.NotPaidDialog;
import com.briritia.uglevodovnet.ui.menu.recipes.search.view.ComponentViewBinder;
import com.briritia.uglevodovnet.ui.menu.recipes.search.view.OnRemoveAction;
import com.briritia.uglevodovnet.ui.menu.recipes.search.view.SearchGroupCallback;
import com.briritia.uglevodovnet.ui.menu.recipes.search.view.SearchGroupViewBinder;
import com.briritia.uglevodovnet.ui.utils.KeyboardUtils;
import com.briritia.uglevodovnet.ui.utils.SimpleTextWatcher;
import com.briritia.uglevodovnet.ui.utils.binders.ToolbarViewBinder;
import com.briritia.uglevodovnet.ui.utils.binders.atv.AutoCompleteTextViewBinder;
import com.briritia.uglevodovnet.ui.utils.binders.atv.OnTextReadyListener;
import com.briritia.uglevodovnet.ui.utils.binders.atv.RequestDataListener;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

import io.reactivex.Single;

import java.util.List;

public class SearchRecipesFragment extends MvpFragment<ISearchRecipesView, SearchRecipesPresenter> implements ISearchRecipesView {

    public static final String TAG = "search_fragment";
    private Button btnSearch;
    private ViewGroup componentsContainer;
    private AutoCompleteTextView atvAddComponent;
    private EditText etDishName;
    private AutoCompleteTextViewBinder atvComponentsBinder;
    private AutoCompleteTextViewBinder atvIgnoredComponentsBinder;
    private AutoCompleteTextView atvIgnoredComponent;
    private ViewGroup ignoredComponentsContainer;
    private ViewGroup searchGroupContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this fragment, and the presenter it holds, alive across configuration changes so
        // the entered criteria survive a rotation.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        btnSearch = (Button) view.findViewById(R.id.btn_search);
        // Only asks the presenter to navigate; the presenter builds the search object from its own
        // state, not from the widgets.
        btnSearch.setOnClickListener(v -> getPresenter().startResultFragment());

        componentsContainer = (ViewGroup) view.findViewById(R.id.fl_components_container);

        ignoredComponentsContainer = (ViewGroup) view.findViewById(R.id.fl_ignored_components_container);

        etDishName = (EditText) view.findViewById(R.id.et_dish_name);
        // Every edit is sent to the presenter, so its dish name always matches the field,
        // including after showDishName sets the text programmatically.
        etDishName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                getPresenter().onDishNameChanged(s.toString());
            }
        });

        atvAddComponent = (AutoCompleteTextView) view.findViewById(R.id.atv_components);
        atvComponentsBinder = new AutoCompleteTextViewBinder(atvAddComponent);
        // Suggestions come from the presenter's repository query for the typed text. When an entry
        // is confirmed, the presenter adds it as a chip, ignoring it if it is empty or already
        // present, and the field is then cleared.
        atvComponentsBinder.bind(new RequestDataListener<Ingredient>() {
            @Override
            public Single<List<Ingredient>> requestData(String text) {
                return getPresenter().requestComponentsList(text);
            }
        }, (OnTextReadyListener) s -> {
            getPresenter().addComponent(s);
            atvAddComponent.setText(null);
        });

        atvIgnoredComponent = (AutoCompleteTextView) view.findViewById(R.id.atv_ignored_components);
        atvIgnoredComponentsBinder = new AutoCompleteTextViewBinder(atvIgnoredComponent);
        // Same wiring as the required-ingredient field, but confirmed entries go to the excluded
        // list.
        atvIgnoredComponentsBinder.bind(new RequestDataListener<Ingredient>() {
            @Override
            public Single<List<Ingredient>> requestData(String text) {
                return getPresenter().requestComponentsList(text);
            }
        }, (OnTextReadyListener) s -> {
            getPresenter().addIgnoredComponent(s);
            atvIgnoredComponent.setText(null);
        });

        searchGroupContainer = (ViewGroup) view.findViewById(R.id.ll_search_group_container);

        View btnAddSearchGroup = view.findViewById(R.id.btn_add_search_group);
        // The presenter appends an empty group and calls showSearchGroup back with its index.
        btnAddSearchGroup.setOnClickListener(v -> getPresenter().addSearchGroup());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ToolbarViewBinder toolbarViewBinder = new ToolbarViewBinder(view);
        toolbarViewBinder.setToolbarElementsVisibility(true, false, false);
        toolbarViewBinder.setToolbarTitle(getString(R.string.filter));
        toolbarViewBinder.setControlButtonImage(R.drawable.back_white);
        toolbarViewBinder.setControlButtonOnClickListener(v -> getActivity().onBackPressed());
        toolbarViewBinder.setButtonText(getString(R.string.clear));
        // Clears the views here first, because the presenter's clearAll redraws from its now-empty
        // lists and would not remove views that are already shown.
        toolbarViewBinder.setButtonTextClickListener(v -> clearAll());

        // Wires the whole view tree through the shared keyboard helper.
        KeyboardUtils.setupUI(getActivity(), view);
    }

    @NonNull
    @Override
    public SearchRecipesPresenter createPresenter() {
        return new SearchRecipesPresenter();
    }

    @Override
    public void showDishName(String dishName) {
        etDishName.setText(dishName);
    }

    @Override
    public void showEditedComponent(String components) {
        atvAddComponent.setText(components);
    }

    @Override
    public void showComponent(String component) {
        // Each chip is a separate inflated view. Its remove action drops the captured name from
        // the presenter's list and removes this exact view, so two chips never share state.
        View view = View.inflate(getContext(), R.layout.component_item_view, null);
        ComponentViewBinder componentViewBinder = new ComponentViewBinder(view);
        componentViewBinder.setComponentName(component, (OnRemoveAction) o -> {
            getPresenter().removeComponent(component);
            componentsContainer.removeView(view);
        });
        componentsContainer.addView(view);
    }

    @Override
    public void showIgnoredComponent(String ignoredComponentName) {
        View view = View.inflate(getContext(), R.layout.component_item_view, null);
        ComponentViewBinder componentViewBinder = new ComponentViewBinder(view);
        // Unlike the required-ingredient chip, this removal uses the value the remove action
        // supplies rather than the captured name.
        componentViewBinder.setComponentName(ignoredComponentName, (OnRemoveAction) o -> {
            getPresenter().removeIgnoredComponent((String) o);
            ignoredComponentsContainer.removeView(view);
        });
        ignoredComponentsContainer.addView(view);
    }

    /**
     * Resets the form and the presenter state together, so the next search starts from nothing.
     */
    private void clearAll() {
        componentsContainer.removeAllViews();
        ignoredComponentsContainer.removeAllViews();
        searchGroupContainer.removeAllViews();
        getPresenter().clearAll();
    }

    @Override
    public void showEditedIgnoredComponent(String ignoredComponentName) {
        atvIgnoredComponent.setText(ignoredComponentName);
    }

    @Override
    public void showBuyAppDialog() {
        // Shown through the activity's fragment manager under a fixed tag.
        NotPaidDialog.newInstance(getString(R.string.advanced_search_not_allowed))
                .show(getActivity().getSupportFragmentManager(), "NotPaidDialog");
    }

    @Override
    public void showSearchGroup(List<String> searchGroup, int searchGroupId) {
        // Inserts the group at its index, so groups keep the presenter's order. Example: with two
        // groups shown, a new group gets id 2 and becomes the third child.
        View view = View.inflate(getContext(), R.layout.view_search_group, null);
        searchGroupContainer.addView(view, searchGroupId);

        SearchGroupViewBinder searchGroupViewBinder = new SearchGroupViewBinder(view);
        // The callback captures searchGroupId and the binder, so components added in this view go
        // to the matching list in the presenter, and only this group's view shows the new chip.
        searchGroupViewBinder.bind(new SearchGroupCallback() {
            @Override
            public Single<List<Ingredient>> requestComponentsList(String text) {
                return getPresenter().requestComponentsList(text);
            }

            @Override
            public void addComponent(String component) {
                getPresenter().addComponentInGroup(component, searchGroupId, searchGroupViewBinder);
            }

            @Override
            public void removeComponent(String component) {
                getPresenter().removeComponentInGroup(component, searchGroupId);
            }
        });
        // Replays the components already in the group, which is needed when groups are redrawn
        // after the view is recreated.
        for (String component : searchGroup) {
            searchGroupViewBinder.showComponent(component);
        }
    }

}
