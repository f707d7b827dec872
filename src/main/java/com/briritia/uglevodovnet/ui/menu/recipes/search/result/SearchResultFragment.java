/*
 * Shows the search results screen: a toolbar with a back button above a container holding a
 * RecipesListFragment built from the SearchInfo passed in. newInstance stores that SearchInfo in
 * the arguments, and onViewCreated reads it back to build the child list, which is not limited to
 * own or favorite recipes.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.search.result;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.ui.menu.recipes.search.SearchInfo;
import com.briritia.uglevodovnet.ui.menu.recipes.search.result.list.RecipesListFragment;
import com.briritia.uglevodovnet.ui.utils.binders.ToolbarViewBinder;

public class SearchResultFragment extends Fragment {

    public static final String TAG = "search_result_fragment";
    private static final String SEARCH_INFO = "search_info";

    /**
     * Arguments survive recreation, so getSearchInfo still finds the query after the system
     * rebuilds this fragment.
     */
    public static SearchResultFragment newInstance(SearchInfo searchInfo) {
        Bundle args = new Bundle();
        args.putSerializable(SEARCH_INFO, searchInfo);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_result, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ToolbarViewBinder toolbarViewBinder = new ToolbarViewBinder(view);
        toolbarViewBinder.setToolbarElementsVisibility(true, false, false);
        toolbarViewBinder.setToolbarTitle("");
        toolbarViewBinder.setControlButtonImage(R.drawable.back_white);
        // The back button defers to the activity's own back handling, so it acts like the system
        // back key.
        toolbarViewBinder.setControlButtonOnClickListener(v -> getActivity().onBackPressed());

        // On recreation the child fragment manager restores the existing list itself; replacing it
        // here would create a new list and start a fresh load.
        if (savedInstanceState == null) {
            Fragment fragment = RecipesListFragment.newInstance(false, false, getSearchInfo());
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    private SearchInfo getSearchInfo() {
        return (SearchInfo) getArguments().getSerializable(SEARCH_INFO);
    }
}
