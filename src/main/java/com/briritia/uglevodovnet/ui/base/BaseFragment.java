/*
 * Base for MVP fragments: it links each subclass to its presenter through Mosby's MvpFragment and
 * gives helpers that configure a toolbar view the subclass passes in. setLeftImageById remembers
 * that toolbar, so onResume can check whether its left image is the back arrow and lock the
 * navigation drawer. initSearch turns the second right image into a search opener with a close
 * button. The BaseFragmentView actions open the drawer, go back or show a toast.
 */
package com.briritia.uglevodovnet.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.ui.authentication.LoginActivity;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

public abstract class BaseFragment<T extends BaseFragmentView, V extends BaseFragmentPresenter<T>>
        extends MvpFragment<T, V> implements BaseFragmentView{

    /**
     * This is the toolbar from the last setLeftImageById call. It stays null until then, and while
     * it is null onResume skips the drawer check.
     */
    private View leftImageToolbar;
    private boolean needToBlockNavDrawer;

    /**
     * Receives the search field's text when the keyboard's search action fires.
     */
    public interface OnSearchCallback {
        void search(String request);
    }

    public interface OnClickToolbarListener {
        void onClick();
    }

    protected abstract void initViews(View view);
    protected abstract void setToolbar(View view);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Search widgets start hidden; on a layout without them the call has no effect.
        setToolbarSearchVisibility(view, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (leftImageToolbar != null) {
            // The left image counts as the back arrow when its constant state matches a fresh load
            // of back_white. Then the drawer is locked closed; any other image unlocks it. The
            // host must implement MainActivityView.
            needToBlockNavDrawer = ((ImageView) leftImageToolbar.findViewById(R.id.toolbar_leftImage))
                    .getDrawable().getConstantState() == getActivity().getResources()
                    .getDrawable(R.drawable.back_white).getConstantState();
            ((MainActivityView)getActivity()).getNavigationDrawer()
                    .setDrawerLockMode(needToBlockNavDrawer ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        // The soft keyboard is hidden on every resume; getView() must be non-null here.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    protected void setToolbarVisibility(View view, boolean visible) {
        // INVISIBLE, not GONE, so the toolbar keeps its space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Each flag maps to VISIBLE or INVISIBLE; all three image ids must exist in the layout.
     */
    protected void setToolbarElementsVisibility(View view, boolean leftImageVisible, boolean rightImage1Visible, boolean rightImage2Visible){
        view.findViewById(R.id.toolbar_leftImage).setVisibility(leftImageVisible ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.toolbar_rightImage1).setVisibility(rightImage1Visible ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.toolbar_rightImage2).setVisibility(rightImage2Visible ? View.VISIBLE : View.INVISIBLE);
    }

    protected void setToolbarTitle(View layout, String toolbarTitle){
        ((TextView) layout.findViewById(R.id.toolbar_centerText)).setText(toolbarTitle);
    }

    protected void setButtonText(View layout, String buttonText){
        ((TextView) layout.findViewById(R.id.toolbar_buttonText)).setText(buttonText);
    }

    protected void setLeftImageById(View layout, int id){
        // Only this setter records the toolbar that onResume's drawer check uses.
        leftImageToolbar = layout;
        ((ImageView) layout.findViewById(R.id.toolbar_leftImage)).setImageResource(id);
    }

    protected void setRightImage1ById(View layout, int id){
        ((ImageView) layout.findViewById(R.id.toolbar_rightImage1)).setImageResource(id);
    }

    protected void setRightImage2ById(View layout, int id){
        ((ImageView) layout.findViewById(R.id.toolbar_rightImage2)).setImageResource(id);
    }

    protected void setLeftImageClickListener(View layout, OnClickToolbarListener onClickToolbarListener){
        layout.findViewById(R.id.toolbar_leftImage).setOnClickListener(v -> onClickToolbarListener.onClick());
    }

    protected void setRightImage1ClickListener(View layout, OnClickToolbarListener onClickToolbarListener){
        layout.findViewById(R.id.toolbar_rightImage1).setOnClickListener(v -> onClickToolbarListener.onClick());
    }

    protected void setRightImage2ClickListener(View layout, OnClickToolbarListener onClickToolbarListener){
        layout.findViewById(R.id.toolbar_rightImage2).setOnClickListener(v -> onClickToolbarListener.onClick());
    }

    protected void setButtonTextClickListener(View layout, OnClickToolbarListener onClickToolbarListener){
        layout.findViewById(R.id.toolbar_buttonText).setOnClickListener(v -> onClickToolbarListener.onClick());
    }

    /**
     * Clears the field, then sets three handlers: the keyboard search action, the second right
     * image as the opener, and the close button.
     */
    protected void initSearch(View view, OnSearchCallback onSearchCallback){
        EditText editText = (EditText) view.findViewById(R.id.searchViewEdit);
        editText.setText("");
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchCallback.search(v.getText().toString());
            }
            // Returning true marks every editor action as handled, whether it is search or not.
            return true;
        });

        view.findViewById(R.id.toolbar_rightImage2).setOnClickListener(v -> {
            // Opening hides the opener and the title, shows the search widgets, focuses the field
            // and asks for the keyboard.
            view.findViewById(R.id.toolbar_rightImage2).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.toolbar_centerText).setVisibility(View.INVISIBLE);
            setToolbarSearchVisibility(view, true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        });

        view.findViewById(R.id.searchViewClose).setOnClickListener(v -> {
            // Close works in two steps. With text such as "abc", the first tap only clears it.
            // With empty or whitespace-only text such as "  ", trim gives length 0, so the search
            // collapses, the opener returns and the keyboard is hidden.
            if (editText.getText().toString().trim().length() > 0) {
                editText.setText("");
            } else {
                setToolbarSearchVisibility(view, false);
                view.findViewById(R.id.toolbar_rightImage2).setVisibility(View.VISIBLE);
                editText.setText("");
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });
    }

    protected void setToolbarSearchVisibility(View view, boolean visible) {
        // A missing search view makes findViewById return null and the call throw. The catch turns
        // that into no effect, so any layout may be passed.
        try{
            view.findViewById(R.id.searchViewClose).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            view.findViewById(R.id.searchViewEdit).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            ((EditText)view.findViewById(R.id.searchViewEdit)).setText("");
        } catch (NullPointerException exception){}
    }

    @Override
    public void openDrawer() {
        // The host class decides which drawer opens; with a host of neither class, nothing
        // happens.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openDrawer();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
        if (getActivity() instanceof LoginActivity){
            ((LoginActivity)getActivity()).openDrawer();
            // Only on the LoginActivity path is hiding the keyboard wrapped, so a failure there is
            // printed, not thrown.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void goBack() {
        getActivity().onBackPressed();
    }

    @Override
    public void showMessage(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
    }
}
