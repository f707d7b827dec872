/*
 * Feeds recipe pages to the ViewPager from a growing list of RecipeListItem. getItem builds each
 * InnerRecipesListFragment on first use and caches it by position in innerFragments. Separately,
 * registeredFragments tracks which fragments are attached right now, via instantiateItem and
 * destroyItem.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.recipes_list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.briritia.uglevodovnet.data.models.DishItem;
import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.inner_fragment.InnerRecipesListFragment;
import com.briritia.uglevodovnet.ui.utils.MyInt;

import java.util.ArrayList;
import java.util.List;

class RecipesPagerAdapter extends FragmentPagerAdapter {

    private List<RecipeListItem> recipesList;
    /**
     * Indexed by pager position; addToList can leave null gaps below positions not yet built.
     */
    private List<InnerRecipesListFragment> innerFragments;
    private RecipesListFragment recipesListFragment;
    private String editingItemId;
    private MyInt status;
    /**
     * Holds only the positions between instantiateItem and destroyItem.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public RecipesPagerAdapter(final FragmentManager fm, String editingItemId,
                               MyInt status, RecipesListFragment recipesListFragment) {
        super(fm);
        recipesList = new ArrayList<>();
        innerFragments = new ArrayList<>();
        this.editingItemId = editingItemId;
        this.status = status;
        this.recipesListFragment = recipesListFragment;
    }

    @Override
    public Fragment getItem(final int position) {
        InnerRecipesListFragment fragment;
        try {
            // A cached fragment is reused if one exists. Otherwise a new one is built, flagged as
            // editing when its id equals editingItemId, and cached. On any exception a blank
            // fragment is returned and is not cached.
            if (innerFragments.size() > position && innerFragments.get(position) != null) {
                fragment = innerFragments.get(position);
            } else {
                fragment = InnerRecipesListFragment.newInstance(recipesList.get(position),
                        editingItemId.equals(recipesList.get(position).getId()), status, position).setRecipesListFragment(recipesListFragment);
                addToList(position, fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment = new InnerRecipesListFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // One page per loaded recipe, so each addData batch lengthens the pager.
        return recipesList.size();
    }

    public void addData(final List<RecipeListItem> recipesListNew) {
        try {
            recipesList.addAll(recipesListNew);
        } catch (NullPointerException e) {
            recipesList = new ArrayList<>();
            recipesList.addAll(recipesListNew);
        }
        // The default getItemPosition of PagerAdapter keeps existing pages, so this call mainly
        // makes the ViewPager pick up the new count.
        notifyDataSetChanged();
    }

    public RecipeListItem getCurrentItem(final int currentPosition) {
        return recipesList.get(currentPosition);
    }

    /**
     * Throws IndexOutOfBoundsException beyond the highest position built so far, and returns null
     * for a gap.
     */
    public InnerRecipesListFragment getInnerFragment(final int position) {
        return innerFragments.get(position);
    }

    private void addToList(int position, InnerRecipesListFragment innerFragment) {
        // For example, with size 2 and position 4, set throws; the loop then appends null at 2, 3
        // and 4, and the retry stores the fragment at 4.
        try {
            innerFragments.set(position, innerFragment);
        } catch (IndexOutOfBoundsException e) {
            for (int i = innerFragments.size(); i < position + 1; i++)
                innerFragments.add(i, null);
            innerFragments.set(position, innerFragment);
        }
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The FragmentPagerAdapter superclass may return a fragment it already has in the
        // FragmentManager without calling getItem, so this records whichever fragment is actually
        // attached.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(final int position) {
        return registeredFragments.get(position);
    }

    public void update(DishItem item) {
        // Matches by id and renames only the first matching item.
        for (RecipeListItem listItem : recipesList) {
            if (item.getId().equals(listItem.getId())) {
                listItem.setName(item.getName());
                break;
            }
        }
        notifyDataSetChanged();
    }

}
