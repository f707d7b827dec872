/*
 * Loads FAQ entries per category through IFaqRepository and keeps two parallel lists indexed by
 * category: childData with question-title maps for the view, and data with the full responses for
 * navigation. Requests run on the io scheduler, and results are written on the main thread into
 * slots reserved before subscribing. A child tap is resolved through data into a header and text
 * pair sent to the Router.
 */
package com.briritia.uglevodovnet.ui.menu.faq;

import android.util.Pair;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.faq.FaqRepository;
import com.briritia.uglevodovnet.data.menu.faq.IFaqRepository;
import com.briritia.uglevodovnet.data.models.FaqResponse;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class FaqPresenter extends BaseFragmentPresenter<FaqView> {

    private ArrayList<Map<String, String>> childDataItem = new ArrayList<>();
    private ArrayList<ArrayList<Map<String, String>>> childData = new ArrayList<>();
    private ArrayList<List<FaqResponse>> data = new ArrayList<>();

    @Inject
    Router router;

    private final IFaqRepository iFaqRepository;

    FaqPresenter() {
        Components.getAppComponent().inject(this);
        iFaqRepository = new FaqRepository();
    }

    /**
     * Category ids run from 1 to size, so id i lands at index i - 1; the view gets childData at
     * once, before any response, and later responses replace its slots in that same list.
     */
    void loadAll(int size) {
        for(int i=1; i<=size;i++)
            getItemsById(i);
        getView().setExpandableListView(childData);
    }

    void getItemsById(int id) {
        // Each category keeps its slot in request order, whatever order the responses arrive in.
        int index = childData.size();
        childData.add(new ArrayList<>());
        data.add(new ArrayList<>());
        iFaqRepository.getItems(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // A null response leaves the category's slot empty.
                            if (response != null) {
                                childDataItem = new ArrayList<>();
                                // Titles come from getHeader; the full entries stay in data for
                                // navigation.
                                for (FaqResponse faqResponse : response.getData()) {
                                    Map<String, String> m = new HashMap<>();
                                    m.put("questionTitle", faqResponse.getHeader());
                                    childDataItem.add(m);
                                }
                                childData.set(index, childDataItem);
                                data.set(index, response.getData());
                            }
                        }
                        , e -> {
                            // A failed request only shows the error message; the category slot
                            // stays empty.
                            router.showSystemMessage(e.getMessage());
                        });
    }

    public void navigateToConcreteFragment(int groupPosition, int childPosition) {
        // groupPosition and childPosition index data exactly as they index childData.
        router.navigateTo("ConcreteFragment", new Pair<>(data.get(groupPosition).get(childPosition).getHeader(), data.get(groupPosition).get(childPosition).getText()));
    }
}
