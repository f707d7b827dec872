/*
 * Shows one FAQ entry: a header and an HTML-formatted body, handed in as a pair and kept in the
 * fragment's arguments bundle. When the view is created, the fragment binds its text views, sets
 * the toolbar title to the header with a back arrow that asks the presenter to route back, and
 * then fills the card. initViews must run before setCardView, because setCardView writes into the
 * fields that initViews assigns.
 */
package com.briritia.uglevodovnet.ui.menu.faq.concrete;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.ui.base.BaseFragment;

public class ConcreteFragment extends BaseFragment<ConcreteView, ConcretePresenter> implements ConcreteView {

    public static final String TAG = "ConcreteFragment";
    private static final String HEADER_ARG = "HEADER_ARG";
    private static final String TEXT_ARG = "TEXT_ARG";

    TextView textView;
    TextView headerTextView;

    /**
     * The pair's first value becomes the header and its second the body. Both go into the
     * arguments bundle so that every later read takes them from there.
     */
    public static ConcreteFragment newInstance(Pair<String, String> info) {
        Bundle args = new Bundle();
        args.putString(HEADER_ARG, info.first);
        args.putString(TEXT_ARG, info.second);
        ConcreteFragment fragment = new ConcreteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq_concrete, container, false);
    }

    @Override
    public ConcretePresenter createPresenter() {
        return new ConcretePresenter();
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setToolbar(view);
        setCardView();
        // This empty listener makes the card clickable, so taps on it are consumed instead of
        // reaching whatever lies behind it.
        view.findViewById(R.id.card_view).setOnClickListener(view1 -> {
         //do nothing
        });

    }

    @Override
    protected void setToolbar(View view) {
        setToolbarElementsVisibility(view, true, false, false);
        setLeftImageById(view, R.drawable.back_white);
        // The toolbar title repeats the same header that the card shows.
        setToolbarTitle(view, getArguments().getString(HEADER_ARG));
        setLeftImageClickListener(view, () -> presenter.backToPreviousFragment());
    }

    @Override
    protected void initViews(View view) {
        textView = view.findViewById(R.id.text_view);
        headerTextView = view.findViewById(R.id.header);
    }

    @Override
    public void setCardView() {
        // This assumes the fragment was built through newInstance. Without arguments,
        // getArguments() returns null and the call fails.
        headerTextView.setText(getArguments().getString(HEADER_ARG));
        // The body is parsed as HTML markup, not shown as plain text; a null body shows as empty.
        textView.setText(Html.fromHtml(getArguments().getString(TEXT_ARG, "")));
    }
}
