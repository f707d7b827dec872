/*
 * Acts as the Mosby MVP view for WeightChartPresenter on a screen with a horizontal month strip, a
 * chart of the selected month's measures, a field for today's weight, a send button, a photo
 * button and an optional target weight. User actions go straight to the presenter: month taps,
 * each edit of the weight text, send clicks and chosen images. The presenter answers through the
 * IWeightChartView methods to redraw. Views are looked up in onCreateView and listeners set in
 * onViewCreated. bindMonthList must run before updateMonthList or showSelectedMonth, because both
 * use the adapter it creates.
 */
package com.briritia.uglevodovnet.ui.menu.weight.weightChart;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.database.models.WeightMeasure;
import com.briritia.uglevodovnet.ui.dialogs.ChooseImageDialog;
import com.briritia.uglevodovnet.ui.dialogs.NotPaidDialog;
import com.briritia.uglevodovnet.ui.menu.weight.charts.ChartViewBinder;
import com.briritia.uglevodovnet.ui.menu.weight.charts.MonthAdapter;
import com.briritia.uglevodovnet.ui.menu.weight.charts.MonthYearInfo;
import com.briritia.uglevodovnet.ui.utils.DecimalDigitsInputFilter;
import com.briritia.uglevodovnet.ui.utils.SimpleTextWatcher;
import com.briritia.uglevodovnet.ui.utils.views.recyclerview.adapter.OnItemClickListener;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

import java.util.List;

public class WeightChartFragment extends MvpFragment<IWeightChartView, WeightChartPresenter>
        implements IWeightChartView {
    private ChartViewBinder chartViewBinder;
    private MonthAdapter monthAdapter;
    private Button btnSend;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private View btnAddPhoto;
    private TextWatcher startWeightWatcher;
    private TextView tvTargetWeight;
    private TextView tvTargetWeightTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment and its presenter survive activity recreation, but the views are still
        // rebuilt through onCreateView each time.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart_weight, container, false);

        recyclerView = view.findViewById(R.id.rv_months);
        // Kept in a field so showSelectedMonth can scroll the strip to the chosen month.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        chartViewBinder = new ChartViewBinder(view, false);
        tvTargetWeight = view.findViewById(R.id.tv_target_weight);
        tvTargetWeightTitle = view.findViewById(R.id.tv_target_weight_title);
        return view;
    }

    @Override
    public void bindMonthList() {
        // updateMonthList only calls notifyDataSetChanged, so later month changes reach the strip
        // only through the list object handed over here.
        monthAdapter = new MonthAdapter(getPresenter().getMonthInfoList());
        monthAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object o) {
                // The click listener delivers a plain Object, so the item is cast back to the
                // MonthYearInfo the adapter holds.
                presenter.onMonthSelected((MonthYearInfo) o);
            }
        });
        recyclerView.setAdapter(monthAdapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnSend = view.findViewById(R.id.btn_save);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends nothing itself; the presenter already holds the weight text, pushed on
                // every edit by the watcher below.
                getPresenter().sendWeight();
            }
        });

        btnAddPhoto = view.findViewById(R.id.btn_add_photo);
        // Built once per view creation; its constructor reconnects any ChooseImageDialog still
        // showing under its tag after recreation, so a pick made there still reaches the
        // presenter.
        btnAddPhoto.setOnClickListener(new UploadImageOnClickListener(getPresenter()));

        final EditText editTextWeight = view.findViewById(R.id.et_today_weight);
        editTextWeight.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // When startWeightWatcher rewrites the text, setText fires this watcher again, so
                // the presenter ends up with the normalized value, including an empty string.
                getPresenter().setCurrentWeight(s.toString());
            }
        });
        editTextWeight.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3, 1)});
        startWeightWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Normalize the decimal separator and drop a lone leading zero or separator
                editTextWeight.removeTextChangedListener(startWeightWatcher);
                // Example: "72,5" becomes "72.5", and a field holding only "0" or "." becomes
                // empty; "05" is left as it is.
                String currentString = editTextWeight.getText().toString().replace(",", ".");
                if (currentString.equals("0") || currentString.equals(",")
                        || currentString.equals(".")) {
                    currentString = "";
                }
                // Runs while this watcher is detached; otherwise setText would re-enter
                // onTextChanged without end. The text is rewritten on every keystroke, even when
                // nothing changed.
                editTextWeight.setText(currentString);
                editTextWeight.addTextChangedListener(startWeightWatcher);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText leaves the cursor at the start, so after each non-empty rewrite it is
                // moved to the end to keep typing natural.
                if (editTextWeight.getText().toString().length() > 0)
                    editTextWeight.setSelection(s.length());
            }
        };
        editTextWeight.addTextChangedListener(startWeightWatcher);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Because the instance is retained, it registers itself with the presenter again on each
        // configuration change.
        getPresenter().attachView(this);
    }

    @Override
    @NonNull
    public WeightChartPresenter createPresenter() {
        return new WeightChartPresenter();
    }

    @Override
    public void clearWeightMeasures() {
        chartViewBinder.clear();
    }

    @Override
    public void showWeightMeasures(List<WeightMeasure> weightMeasures) {
        // The chart's day range follows the presenter's selected month, so a 31-day month gets 31
        // slots.
        int daysInMonth = getPresenter().getDaysNumberInSelectedMonth();
        chartViewBinder.showChartEntries(weightMeasures, daysInMonth, true);
    }

    @Override
    public void onLoadingError(@Nullable String message) {
        if (message == null) {
            // A null message falls back to a generic string resource; the sending and upload error
            // callbacks work the same way.
            message = getString(R.string.loading_error);
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSendingError(@Nullable String message) {
        if (message == null) {
            message = getString(R.string.sending_error);
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUploadImageError(@Nullable String message) {
        if (message == null) {
            message = getString(R.string.upload_image_error);
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUploadImageSuccess() {
        Toast.makeText(getActivity(), R.string.upload_image_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public void updateMonthList() {
        monthAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSelectedMonth(MonthYearInfo monthYearInfo) {
        monthAdapter.setSelected(monthYearInfo);

        // indexOf relies on MonthYearInfo.equals; when the month is not in the list it returns -1
        // and the strip does not scroll.
        int position = getPresenter().getMonthInfoList().indexOf(monthYearInfo);
        if (position != -1) {
            layoutManager.scrollToPosition(position);
        }
    }

    @Override
    public void showTargetWeight(String targetWeight) {
        // TextUtils.isEmpty treats null and "" alike, and the title and value are hidden or shown
        // together.
        if (TextUtils.isEmpty(targetWeight)) {
            tvTargetWeightTitle.setVisibility(View.GONE);
            tvTargetWeight.setVisibility(View.GONE);
        } else {
            tvTargetWeight.setText(targetWeight);
            tvTargetWeightTitle.setVisibility(View.VISIBLE);
            tvTargetWeight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBuyAppDialog() {
        // Needs the fragment attached, since getActivity() supplies the fragment manager.
        NotPaidDialog.newInstance(getString(R.string.day_weight_sending_not_allowed))
                .show(getActivity().getSupportFragmentManager(), "NotPaidDialog");
    }

    /**
     * Opens the image chooser and routes the chosen image to the presenter, which is passed in as
     * the upload listener.
     */
    private class UploadImageOnClickListener implements View.OnClickListener {
        private ChooseImageDialog.UploadImageListener uploadImageListener;
        private ChooseImageDialog chooseImageDialog;

        public UploadImageOnClickListener(ChooseImageDialog.UploadImageListener uploadImageListener) {
            this.uploadImageListener = uploadImageListener;
            // A dialog found under this tag was restored by the fragment manager and lost its
            // listener, so the listener is set on it again here.
            chooseImageDialog = (ChooseImageDialog) getActivity().getSupportFragmentManager().findFragmentByTag(
                    ChooseImageDialog.TAG);
            if (chooseImageDialog != null) {
                chooseImageDialog.setUploadImageListener(uploadImageListener);
            }
        }

        @Override
        public void onClick(View v) {
            // Each click makes a fresh dialog, and the listener is set before show so a quick pick
            // is not lost.
            chooseImageDialog = new ChooseImageDialog();
            chooseImageDialog.setUploadImageListener(uploadImageListener);
            chooseImageDialog.show(getActivity().getSupportFragmentManager(),
                    ChooseImageDialog.TAG);
        }
    }
}
