/*
 * Shows a quick-add form with name, weight and carbohydrate fields and hands its input to the
 * presenter. Once the view exists, the fragment passes its arguments to the presenter, looks up
 * the three fields and then wires the toolbar. The back icon closes the screen through the
 * activity. The check icon sends the current fields and the activity to the presenter's add
 * handler.
 */
package com.briritia.uglevodovnet.ui.menu.diary.adding_product.quick_adding_to_diary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.ui.base.BaseFragment;

public class QuickAddingToDiaryFragment extends BaseFragment<QuickAddingToDiaryView, QuickAddingToDiaryPresenter> implements QuickAddingToDiaryView {

    public static final String TAG = "QuickAddingToDiaryFragment";

    /**
     * Set in initViews and read only when the check icon is tapped.
     */
    EditText editTextName, editTextWeight, editTextCarbohydratesCount;

    public static QuickAddingToDiaryFragment newInstance(Bundle args) {
        QuickAddingToDiaryFragment fragment = new QuickAddingToDiaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quick_adding_to_diary, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must already be set, as newInstance does, because the presenter reads the day
        // position from them straight away.
        presenter.setParams(getArguments());
        initViews(view);
        setToolbar(view);
    }


    @Override
    protected void setToolbar(View view) {

        //set visibility
        setToolbarElementsVisibility(view, true, false, true);

        setLeftImageById(view, R.drawable.back_white);
        setRightImage2ById(view, R.drawable.check_white);

        setToolbarTitle(view, getString(R.string.quick_adding));
        setLeftImageClickListener(view, () -> getActivity().onBackPressed());
        // The EditText views themselves are passed, not their text, so the presenter reads
        // whatever is typed at the moment of the tap.
        setRightImage2ClickListener(view, () -> presenter.onClickAdd(editTextName, editTextWeight, editTextCarbohydratesCount, getActivity()));
    }

    @Override
    protected void initViews(View view) {
        editTextName = view.findViewById(R.id.fragment_quick_adding_to_diary_editTextName);
        editTextWeight = view.findViewById(R.id.fragment_quick_adding_to_diary_editTextWeight);
        editTextCarbohydratesCount = view.findViewById(R.id.fragment_quick_adding_to_diary_editTextCarbohydratesCount);
    }

    @Override
    public QuickAddingToDiaryPresenter createPresenter() {
        return new QuickAddingToDiaryPresenter();
    }
}
