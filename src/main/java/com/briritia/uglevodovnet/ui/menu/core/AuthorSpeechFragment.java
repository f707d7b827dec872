/*
 * Shows a fixed text screen. onCreateView inflates fragment_author_speech. onViewCreated finds the
 * text view, sets up the toolbar inside this fragment's own view, and fills the text from a string
 * resource. The screen has no logic of its own, so it uses a plain BaseFragmentPresenter.
 */
package com.briritia.uglevodovnet.ui.menu.core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.ui.base.BaseFragment;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;
import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

/**
 * The author's word: a static text under a toolbar that opens the drawer.
 */
public class AuthorSpeechFragment extends BaseFragment<BaseFragmentView, BaseFragmentPresenter<BaseFragmentView>> {

    TextView textView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_author_speech, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before setText, because textView is null until initViews finds it.
        initViews(view);
        // Unlike the authentication screens, the toolbar here is looked up inside the fragment's
        // own view.
        setToolbar(view);
        textView.setText(R.string.author_speech_text);
    }

    @Override
    public BaseFragmentPresenter<BaseFragmentView> createPresenter() {
        // A bare base presenter, since nothing on this screen needs loading or handling.
        return new BaseFragmentPresenter<>();
    }

    @Override
    protected void initViews(View view) {
        // R.id.text_view must exist in fragment_author_speech, or the setText call in
        // onViewCreated throws.
        textView = view.findViewById(R.id.text_view);
    }

    @Override
    protected void setToolbar(View view) {
        setToolbarElementsVisibility(view, true, false, false);
        setLeftImageById(view, R.drawable.menu_icon);
        setToolbarTitle(view, getString(R.string.author_speech));
        setLeftImageClickListener(view, () -> openDrawer());
    }
}
