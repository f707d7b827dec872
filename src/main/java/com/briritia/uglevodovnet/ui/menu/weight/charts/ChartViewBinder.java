/*
 * Configures a LineChart found inside a given view, then plots a list of ChartEntry points across
 * the days of one month. showChartEntries first calls clear. That wipes the chart, disposes any
 * pending thumbnail timer and removes every child of the container except the first. It then
 * builds one library Entry per point, carrying the original object as the entry's data. When
 * images are requested, addImages waits 500 ms, converts each point to pixels and places a 30dp
 * circular thumbnail over the container at that spot; tapping it opens ImageActivity.
 */
package com.briritia.uglevodovnet.ui.menu.weight.charts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.database.models.WeightMeasure;
import com.briritia.uglevodovnet.ui.menu.weight.image.ImageActivity;
import com.briritia.uglevodovnet.ui.utils.AndroidUtils;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChartViewBinder {

    private RelativeLayout chartContainer;
    private LineChart lineChart;
    /**
     * Pending delayed thumbnail placement; null until addImages first runs, then replaced on each
     * call that asks for images.
     */
    private Disposable imagesTimer;

    /**
     * Color resource for the line and circles, read each time showChartEntries builds a data set.
     */
    private int chartColorResId = R.color.colorPrimary;

    /**
     * The view must contain both chart_container and chart; startAtZero pins the left axis minimum
     * at 0 instead of letting it fit the data.
     */
    public ChartViewBinder(View view, boolean startAtZero) {

        chartContainer = view.findViewById(R.id.chart_container);
        lineChart = view.findViewById(R.id.chart);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getXAxis().setAvoidFirstLastClipping(true);
        // The X axis always starts at 0; its maximum is set per call to the month's day count.
        lineChart.getXAxis().setAxisMinimum(0);
        lineChart.getXAxis().setDrawGridLines(false);

        lineChart.getAxisLeft().setXOffset(10);
        // MPAndroidChart takes these spaces as a percentage of the data range, so 40 pads the axis
        // well above and below the plotted values.
        lineChart.getAxisLeft().setSpaceTop(40);
        lineChart.getAxisLeft().setSpaceBottom(40);
        lineChart.getAxisLeft().setDrawGridLines(false);

        if (startAtZero) {
            lineChart.getAxisLeft().setAxisMinimum(0);
        }
        // Shown whenever the chart has no data, both after clear and when an empty or null list is
        // passed.
        lineChart.setNoDataText(getContext().getString(R.string.no_chart_data_for_this_month));

        // The info paint draws the no-data text, tinted here with the theme's secondary text
        // color.
        Paint paint = lineChart.getPaint(Chart.PAINT_INFO);
        paint.setColor(AndroidUtils.getColorFromAttr(getContext(), android.R.attr.textColorSecondary));

        // An empty description hides the library's default corner label.
        Description description = new Description();
        description.setText("");
        lineChart.setDescription(description);
        lineChart.getLegend().setEnabled(false);
    }

    public void clear() {
        lineChart.clear();
        // Thumbnails still waiting for the chart's layout belong to the data cleared here.
        if (imagesTimer != null) {
            imagesTimer.dispose();
        }
        // Removes the thumbnails added by addImages while keeping the container's first child; for
        // example, with four children, removeViews(1, 3) leaves one.
        chartContainer.removeViews(1, chartContainer.getChildCount() - 1);
    }

    /**
     * daysInMonth becomes the X axis maximum, so x values are expected between 0 and that count.
     * When showImages is true, every entry's data must be a WeightMeasure, because addImages casts
     * it.
     */
    public void showChartEntries(List<? extends ChartEntry> chartEntries, int daysInMonth, final boolean showImages) {
        clear();

        // A null or empty list leaves the chart cleared and showing the no-data text.
        if (chartEntries == null || chartEntries.isEmpty()) return;

        final List<Entry> entries = new ArrayList<>();
        for (ChartEntry chartEntry : chartEntries) {
            Log.d(getClass().getSimpleName(), "add point: " + chartEntry);
            float x = chartEntry.getX();
            float y = chartEntry.getY();
            Entry entry = new Entry(x, y);
            // Keeps the source object on the entry so addImages can recover its thumbnail and
            // image links.
            entry.setData(chartEntry);
            entries.add(entry);
        }

        // The label is never shown because the legend is disabled in the constructor.
        LineDataSet dataSet = new LineDataSet(entries, "Label");
        dataSet.setHighlightEnabled(false);
        dataSet.setLineWidth(5f);
        int color = ContextCompat.getColor(getContext(), chartColorResId);
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        dataSet.setCircleHoleRadius(4f);
        dataSet.setCircleRadius(7f);
        dataSet.setValueTextSize(11f);

        LineData lineData = new LineData(dataSet);
        lineChart.getXAxis().setAxisMaximum(daysInMonth);
        lineChart.setData(lineData);
        // Forces a redraw with the new data and axis range.
        lineChart.invalidate();

        if (showImages) {
            addImages(entries);
        }
    }

    /**
     * Adds one clickable circular thumbnail per entry whose WeightMeasure has a non-empty thumb
     * link; other entries are skipped.
     */
    private void addImages(final List<Entry> entries) {
        // delayed so the chart has laid out before pixel positions are read
        imagesTimer = Single.timer(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {

                    for (Entry entry : entries) {
                        // Assumes the data attached in showChartEntries is a WeightMeasure; any
                        // other ChartEntry type fails here.
                        WeightMeasure weightMeasure = (WeightMeasure) entry.getData();
                        final String thumb = weightMeasure.getThumb();
                        if (TextUtils.isEmpty(thumb)) continue;

                        CircleImageView iv = new CircleImageView(getContext());
                        iv.setBorderWidth(-1);
                        iv.setBorderWidth(2);
                        // A tap opens the full image link, not the thumbnail.
                        iv.setOnClickListener(view -> {
                            startImageActivity(weightMeasure.getImage());
                        });

                        // Converts chart values to pixel coordinates inside the chart using the
                        // left axis, which is the only enabled Y axis.
                        MPPointD mpPointD = lineChart.getPixelForValues(entry.getX(), entry.getY(), YAxis.AxisDependency.LEFT);
                        int x = (int) mpPointD.x;
                        int y = (int) mpPointD.y;
                        final int width = AndroidUtils.dpToPx(30, getContext());
                        final int height = AndroidUtils.dpToPx(30, getContext());

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                        // Centres the view horizontally on the point, and its top sits half a
                        // height below it; for example, with a 60px size and a point at x=100,
                        // y=200, the view spans x 70 to 130 and y 230 to 290.
                        params.leftMargin = x - width/2;
                        params.topMargin = height/2 + y;
                        chartContainer.addView(iv, params);

                        // Picasso loads the thumbnail asynchronously into the view that is already
                        // placed.
                        Picasso.with(getContext()).load(thumb).into(iv);
                    }
                });
    }

    /**
     * Takes effect on the next showChartEntries call; an already drawn line keeps its color.
     */
    public void setChartColor(int chartColorResId) {
        this.chartColorResId = chartColorResId;
    }

    /**
     * Passes the link to ImageActivity under its IMAGE_LINK extra.
     */
    private void startImageActivity(String imageLink) {
        Intent intent = new Intent(getContext(), ImageActivity.class);
        intent.putExtra(ImageActivity.IMAGE_LINK, imageLink);
        getContext().startActivity(intent);
    }

    /**
     * All context access goes through the chart view, so the binder holds no context of its own.
     */
    private Context getContext() {
        return lineChart.getContext();
    }
}
