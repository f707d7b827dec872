/*
 * Shows a swipeable list of recipes with one pager page and one tab per recipe, loading them in
 * batches of PAGE_SIZE from the presenter. onViewCreated builds both adapters and then requests
 * page 0. Each addData batch is appended to the pager adapter and the tab adapter in the same
 * order, so tab index and page index stay aligned. Most actions (toolbar, edit status, results,
 * the current dish) go to the inner fragment at the pager's current item.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.recipes_list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.DishItem;
import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.briritia.uglevodovnet.ui.base.BaseFragment;
import com.briritia.uglevodovnet.ui.base.OnFragmentResultListener;
import com.briritia.uglevodovnet.ui.utils.MyInt;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

import java.util.List;

/**
 * One pager page and one tab per recipe, loaded in batches of PAGE_SIZE; the tab strip and the
 * pager share the same appended list.
 */
public class RecipesListFragment extends BaseFragment<RecipesView, RecipesPresenter> implements RecipesView, OnFragmentResultListener {

    /**
     * Batch size passed to presenter.getData and used to work out which batch to request next.
     */
    private static final int PAGE_SIZE = 15;
    public static final String TAG = "RecipesListFragment";
    public static final String TAG_CHANGED_POSITION = "TAG_CHANGED_POSITION";
    public static final String TAG_RATING_VALUE = "TAG_RATING_VALUE";
    private ViewPager viewPager;
    private RecyclerTabLayout recyclerTabLayout;
    private RecyclerRecipeTabAdapter recyclerRecipeTabAdapter;
    private RecipesPagerAdapter recipesPagerAdapter;
    /**
     * toolbarTitle, rightImageId, editingItemId and status are read by setToolbar and
     * setViewPagerParams inside onViewCreated, so setInfo has to have filled them before then.
     */
    private String toolbarTitle;
    private int rightImageId;
    private MyInt status;
    private String editingItemId;
    /**
     * Kept so setStatus can swap the toolbar icon after creation.
     */
    private View view;
    // The list that gets the rating change back; it lives in another fragment manager, so it
    // cannot be a target fragment.
    private Fragment ratingTarget;
    private int ratingRequestCode;

    public static RecipesListFragment newInstance(final Bundle bundle) {
        final RecipesListFragment fragment = new RecipesListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recipes_list, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter gets the arguments before anything else runs. The views have to exist
        // before the adapters are built, and the adapters before the first getData, since its
        // results land in addData.
        presenter.setParams(getArguments());
        this.view = view;
        initViews(view);
        setViewPagerParams();
        setToolbar(view);
        presenter.getData(0, PAGE_SIZE);
    }

    @Override
    protected void setToolbar(final View view) {
        setToolbarElementsVisibility(view, true, false, true);
        setLeftImageById(view, R.drawable.back_white);
        setRightImage2ById(view, rightImageId);
        setToolbarTitle(view, toolbarTitle);
        setLeftImageClickListener(view, new BaseFragment.OnClickToolbarListener() {
            @Override
            public void onClick() {
                getActivity().onBackPressed();
            }
        });
        setRightImage2ClickListener(view, new BaseFragment.OnClickToolbarListener() {
            @Override
            public void onClick() {
                presenter.onClickRightToolbarImage(RecipesListFragment.this, getCurrentDish(), getActivity());
            }
        });
    }

    @Override
    protected void initViews(final View view) {
        recyclerTabLayout = view.findViewById(R.id.recycler_tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
    }

    private void setViewPagerParams() {
        // The child fragment manager is used because each page is a fragment nested inside this
        // one.
        recipesPagerAdapter = new RecipesPagerAdapter(
                getChildFragmentManager(), editingItemId, status, RecipesListFragment.this);

        viewPager.setAdapter(recipesPagerAdapter);
        recyclerRecipeTabAdapter = new RecyclerRecipeTabAdapter(
                viewPager, getActivity());

        recyclerTabLayout.setUpWithAdapter(recyclerRecipeTabAdapter);
        // With auto selection on, the highlighted tab follows the pager as it swipes.
        recyclerTabLayout.setAutoSelectionMode(true);
        recyclerTabLayout.setIndicatorColor(getActivity().getResources().getColor(R.color.colorPrimary));
        recyclerTabLayout.setIndicatorHeight(5);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // request the next page of recipes once the user has scrolled far enough
                if (position > 10) {
                    // The next batch index is the loaded count divided by PAGE_SIZE, rounded up.
                    // For example, 15 loaded gives 15/15 = 1.0, so page 1; 20 loaded gives
                    // ceil(1.33), so page 2.
                    double page = recipesPagerAdapter.getCount() / ((double) PAGE_SIZE);
                    presenter.getData((int) Math.ceil(page), PAGE_SIZE);
                }
                // innerFragments is filled only by getItem and may have gaps, so the page may not
                // be there yet. The resulting exception is dropped.
                try {
                    recipesPagerAdapter.getInnerFragment(position).resetToEdit();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
    }

    @Override
    public RecipesPresenter createPresenter() {
        return new RecipesPresenter();
    }

    /**
     * Both adapters get the same batch in the same order, which keeps tab positions matching page
     * positions.
     */
    public void addData(final List<RecipeListItem> recipesListNew) {
        recipesPagerAdapter.addData(recipesListNew);
        recyclerRecipeTabAdapter.addData(recipesListNew);
    }

    public void setAdapterPosition(final int position) {
        viewPager.setCurrentItem(position);
    }

    public void resetToolbarStatus() {
        recipesPagerAdapter.getInnerFragment(viewPager.getCurrentItem()).resetToEdit();
    }

    public void setEditStatus(final boolean b) {
        recipesPagerAdapter.getInnerFragment(viewPager.getCurrentItem()).setEditStatus(false);
    }

    public void setInfo(final String toolbarTitle, final int rightImageId, final String editingItemId, final MyInt status) {
        this.toolbarTitle = toolbarTitle;
        this.rightImageId = rightImageId;
        this.editingItemId = editingItemId;
        this.status = status;
    }

    /**
     * Writes the new rating into the star text view of the fragment the pager currently shows,
     * found through registeredFragments. That lookup holds only pages that are attached now.
     */
    public void setRating(final String rating) {
        ((TextView) recipesPagerAdapter.getRegisteredFragment(viewPager.getCurrentItem()).getView().findViewById(R.id.fragment_recipe_item_starRating))
                .setText(rating);
        // The listener gets the pager position and the new rating. Nothing is sent when no rating
        // target is set.
        Intent intent = new Intent();
        intent.putExtra(TAG_CHANGED_POSITION, viewPager.getCurrentItem());
        intent.putExtra(TAG_RATING_VALUE, rating);
        if (ratingTarget != null) {
            ratingTarget.onActivityResult(ratingRequestCode, Activity.RESULT_OK, intent);
        }
    }

    /**
     * The request code is stored and handed back unchanged when setRating reports to this
     * fragment.
     */
    public void setRatingTarget(final Fragment fragment, final int requestCode) {
        ratingTarget = fragment;
        ratingRequestCode = requestCode;
    }

    public AppCompatActivity getContext() {
        return (AppCompatActivity) getActivity();
    }

    /**
     * The views are looked up through the activity, because the toolbar and info views belong to
     * its layout, not to this fragment's view.
     */
    public void showPlaceHolder() {
        getActivity().findViewById(R.id.recycler_tab_layout).setVisibility(View.GONE);
        getActivity().findViewById(R.id.toolbar_rightImage2).setVisibility(View.GONE);
        getActivity().findViewById(R.id.info).setVisibility(View.VISIBLE);
        ((ImageView) getActivity().findViewById(R.id.info_image_view)).setImageResource(R.drawable.recipes);
        ((TextView) getActivity().findViewById(R.id.info_text_view)).setText("Рецепты отсутствуют");
    }

    public DishItem getCurrentDish() {
        return recipesPagerAdapter.getInnerFragment(viewPager.getCurrentItem()).getDishItem();
    }

    /**
     * The status is stored here and also sent to the presenter. The icon is a check mark when
     * MyInt.compareTo matches EditingDishStatus; otherwise it is a full or empty star, set by
     * isFavorite.
     */
    public void setStatus(MyInt status, boolean isFavorite) {
        this.status = status;
        presenter.setStatus(status.getValue());
        int id;
        if (status.compareTo(RecipesPresenter.EditingDishStatus)) {
            id = R.drawable.check_white;
        } else {
            if (isFavorite)
                id = R.drawable.big_star_full;
            else
                id = R.drawable.star_white;
        }
        setRightImage2ById(view, id);
    }

    public int getCurrentViewPagerPosition() {
        return viewPager.getCurrentItem();
    }

    /**
     * Results from other screens go to the inner fragment of the current page.
     */
    @Override
    public void onFragmentResult(final Object item) {
        recipesPagerAdapter.getInnerFragment(viewPager.getCurrentItem()).onFragmentResult(item);
    }

    /**
     * The rename is made on the RecipeListItem objects held by the pager adapter, which are the
     * same objects passed to the tab adapter in addData. The tab adapter is then only told to
     * redraw.
     */
    public void updateList(DishItem item) {
        recipesPagerAdapter.update(item);
        recyclerRecipeTabAdapter.notifyDataSetChanged();
    }

}
