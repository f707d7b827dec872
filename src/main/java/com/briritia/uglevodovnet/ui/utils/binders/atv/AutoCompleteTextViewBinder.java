/*
 * Connects an AutoCompleteTextView to a source of suggestions. Each text change at least
 * minRequestTextLength long (default 3) is posted to a Handler after requestDelay ms (default
 * 500). When that delay runs out, the RequestDataListener given to bind returns a Single of items,
 * and they are shown through a new FilterableTextArrayAdapter. Picking a suggestion writes its
 * filter text into the field and passes it to the OnTextReadyListener. Clicking the field opens
 * the drop-down.
 */
package com.briritia.uglevodovnet.ui.utils.binders.atv;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.briritia.uglevodovnet.ui.utils.SimpleTextWatcher;
import com.briritia.uglevodovnet.ui.utils.binders.atv.adapters.FilterableTextArrayAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class AutoCompleteTextViewBinder {

    private static final int DEFAULT_MIN_REQUEST_TEXT_LENGTH = 3;
    private static final int DEFAULT_REQUEST_DELAY = 500;

    private int requestDelay = DEFAULT_REQUEST_DELAY;
    private int minRequestTextLength = DEFAULT_MIN_REQUEST_TEXT_LENGTH;

    private AutoCompleteTextView autoCompleteTextView;

    /**
     * A Handler built with no Looper argument runs its posts on the thread that constructed this
     * binder. It holds at most one pending request, because every new post first removes all
     * earlier ones.
     */
    private Handler handler = new Handler();

    private RequestDataListener<? extends FilterableText> requestDataListener;
    private OnTextReadyListener onTextReadyListener;

    public AutoCompleteTextViewBinder(@NonNull AutoCompleteTextView autoCompleteTextView) {
        this.autoCompleteTextView = autoCompleteTextView;
        // This opens whatever the current adapter holds. It is replaced when
        // setMinRequestTextLength(0) is called.
        autoCompleteTextView.setOnClickListener(view -> autoCompleteTextView.showDropDown());
        autoCompleteTextView.setOnFocusChangeListener((v, hasFocus) -> {
        });
    }

    public void bind(@NonNull RequestDataListener<? extends FilterableText> requestDataListener, @NonNull OnTextReadyListener onTextReadyListener) {
        this.requestDataListener = requestDataListener;
        this.onTextReadyListener = onTextReadyListener;

        final TextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                requestDataWithDelay(s.toString());
            }
        };

        autoCompleteTextView.addTextChangedListener(textWatcher);

        // The watcher is taken off while setText runs, so filling in the chosen text does not
        // schedule a new request for it. It is added back afterwards so that later typing works
        // again.
        autoCompleteTextView.setOnItemClickListener((parent, view, position, id) -> {
            autoCompleteTextView.removeTextChangedListener(textWatcher);

            FilterableText filterableText = (FilterableText) parent.getItemAtPosition(position);
            String text = filterableText.getTextForFilter();
            autoCompleteTextView.setText(text);
            onTextReadyListener.onTextReady(text);

            autoCompleteTextView.addTextChangedListener(textWatcher);
        });
    }


    public void showFilterableList(@NonNull List<? extends FilterableText> dataList) {
        // Each response gets its own adapter, so the previous list is replaced rather than merged.
        FilterableTextArrayAdapter arrayAdapter = new FilterableTextArrayAdapter(autoCompleteTextView.getContext(), android.R.layout.simple_dropdown_item_1line, dataList);
        arrayAdapter.setFilterDataList(dataList);
        showList(arrayAdapter);
    }

    private void showList(@NonNull ArrayAdapter adapter) {
        autoCompleteTextView.setAdapter(adapter);
    }

    private void requestDataWithDelay(String text) {
        // Text shorter than the minimum leaves any pending request alone. If "abc" is typed and
        // then cut to "ab" within the delay, "abc" is still requested.
        if (text.length() >= minRequestTextLength) {
            // This debounces typing: "app" and then "appl" within 500 ms produce one request, for
            // "appl".
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> requestData(text), requestDelay);
        }
    }

    private void requestData(String text) {
        // Items that succeed replace the shown list. An error is dropped, so the current list
        // stays.
        requestDataListener.requestData(text).subscribeOn(AndroidSchedulers.mainThread()).subscribe(items -> showFilterableList(items), throwable -> {});
    }

    /**
     * The delay is in milliseconds and applies to requests posted after this call.
     */
    public void setRequestDelay(int requestDelay) {
        this.requestDelay = requestDelay;
    }

    public void setMinRequestTextLength(int minRequestTextLength) {
        this.minRequestTextLength = minRequestTextLength;
        // With a minimum of zero, every text passes, including empty text. A click then requests
        // suggestions for the current text instead of only opening the drop-down.
        if (minRequestTextLength == 0) {
            autoCompleteTextView.setOnClickListener(view -> {
                String text = autoCompleteTextView.getText().toString();
                requestDataWithDelay(text);
            });
        }
    }
}
