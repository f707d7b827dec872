/*
 * Shows FAQ questions as an expandable list grouped by category. onViewCreated finds the views,
 * sets up the toolbar, then asks FaqPresenter to load one request per entry of the category string
 * array; the presenter calls back setExpandableListView, which builds group rows from the same
 * array and child rows from the presenter's lists. Tapping a question hands its group and child
 * positions back to the presenter for navigation, and a button toggles all groups open or closed.
 */
package com.briritia.uglevodovnet.ui.menu.faq;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FaqFragment extends BaseFragment<FaqView, FaqPresenter> implements FaqView {

    public static final String TAG = "FaqFragment";

    /**
     * One map per category under the key groupName, rebuilt on each setExpandableListView call.
     */
    ArrayList<Map<String, String>> groupData;
    Map<String, String> m;
    private ExpandableListView expandableListView;
    private TextView openAllButton;
    /**
     * Tracks whether the last button tap expanded all groups; opening or closing a group by hand
     * does not change it.
     */
    private boolean isOpenAll = false;

    @NonNull
    @Override
    public FaqPresenter createPresenter() {
        return new FaqPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setToolbar(view);
        // initViews must come first: loadAll calls setExpandableListView before returning, and
        // that uses expandableListView and openAllButton.
        presenter.loadAll(Arrays.asList(getContext().getResources().getStringArray(R.array.array_faq_categories)).size());
    }

    @Override
    protected void setToolbar(View view) {
        setToolbarElementsVisibility(view, true,false, false);
        setLeftImageById(view, R.drawable.menu_icon);
        setToolbarTitle(view, getString(R.string.faq));
        setLeftImageClickListener(view, () -> openDrawer());
        setRightImage2ClickListener(view,() -> {
                Toast.makeText(getContext() , "Тут будет поиск по вопросам" , Toast.LENGTH_LONG).show();
        });
    }

    @Override
    protected void initViews(View view) {
        expandableListView = view.findViewById(R.id.expandable_list_view);
        openAllButton = view.findViewById(R.id.openAllButton);
    }

    @Override
    public void setExpandableListView(ArrayList<ArrayList<Map<String, String>>> childData) {
        groupData = new ArrayList<>();
        for (String group : Arrays.asList(getContext().getResources().getStringArray(R.array.array_faq_categories))) {
            m = new HashMap<>();
            m.put("groupName", group);
            groupData.add(m);
        }

        // Keys must match the maps: groupName from groupData, and questionTitle, which
        // FaqPresenter writes into each child map.
        String groupFrom[] = {"groupName"};
        int groupTo[] = {android.R.id.text1};
        String childFrom[] = {"questionTitle"};
        int childTo[] = {android.R.id.text1};
        SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(
                getContext(), groupData,
                android.R.layout.simple_expandable_list_item_1,
                groupFrom, groupTo, childData, R.layout.item_faq, childFrom,
                childTo);
        expandableListView.setAdapter(adapter);
        // Returning false leaves the click unconsumed, so the list's default handling still runs.
        expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            presenter.navigateToConcreteFragment(groupPosition, childPosition);
            return false;
        });
        // isOpenAll flips on each tap and every group follows it; the label is set per group,
        // ending on the text for the next tap.
        openAllButton.setOnClickListener(view -> {
            isOpenAll = !isOpenAll;
            for(int i=0; i<groupData.size();i++)
                if(isOpenAll) {
                    expandableListView.expandGroup(i);
                    openAllButton.setText("Свернуть все");
                } else {
                    expandableListView.collapseGroup(i);
                    openAllButton.setText("Развернуть все");
                }

        });
    }

}
