/*
 * Binds an ingredient search field and a container of component rows to a SearchGroupCallback.
 * Suggestions for a typed query come from the callback as a Single, and a chosen query is reported
 * through addComponent. showComponent works on its own: it inflates a row whose delete action
 * reports removeComponent and then drops that row. bind must run before any row is removed,
 * because the removal path uses the stored callback.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.search.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.Ingredient;
import com.briritia.uglevodovnet.ui.utils.binders.atv.AutoCompleteTextViewBinder;
import com.briritia.uglevodovnet.ui.utils.binders.atv.RequestDataListener;

import io.reactivex.Single;

import java.util.List;

public class SearchGroupViewBinder {

    private AutoCompleteTextView atvAddComponent;

    private ViewGroup componentsContainer;

    private AutoCompleteTextViewBinder atvComponentsBinder;

    private SearchGroupCallback searchGroupCallback;

    public SearchGroupViewBinder(View containerView) {
        componentsContainer = containerView.findViewById(R.id.fl_components_container);
        atvAddComponent = containerView.findViewById(R.id.atv_component);
        atvComponentsBinder = new AutoCompleteTextViewBinder(atvAddComponent);
    }

    public void bind(SearchGroupCallback searchGroupCallback) {
        this.searchGroupCallback = searchGroupCallback;

        atvComponentsBinder.bind(new RequestDataListener<Ingredient>() {

            @Override
            public Single<List<Ingredient>> requestData(String query) {
                return searchGroupCallback.requestComponentsList(query);
            }
        }, query -> {
            // Clears the field after reporting, so the next component starts from an empty input.
            searchGroupCallback.addComponent(query);
            atvAddComponent.setText(null);

        });
    }

    public void showComponent(String text) {

        View componentContainer = View.inflate(componentsContainer.getContext(), R.layout.component_item_view, null);

        ComponentViewBinder componentViewBinder = new ComponentViewBinder(componentContainer);
        // The lambda ignores its argument and uses the captured text, and it removes exactly the
        // row inflated for this call.
        componentViewBinder.setComponentName(text, string -> {
            searchGroupCallback.removeComponent(text);
            componentsContainer.removeView(componentContainer);
        });
        componentsContainer.addView(componentContainer);
    }
}
