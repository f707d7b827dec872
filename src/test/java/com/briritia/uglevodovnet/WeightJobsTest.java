/*
 * Robolectric tests that drive the weight screen of MainActivity against the in-memory
 * BackendServer. They cover the pager with its weight and carbohydrates charts, each chart's month
 * strip, sending today's weight with a photo, the save limit for a free account and the permission
 * prompt before the gallery or camera. Each test seeds the server account and the stored
 * preferences before it calls startMain. It then reads the result back from the screen: the texts
 * the chart draws, recorded by ShadowCanvas, and the views added after the chart in its container,
 * counted as thumbnails.
 */
package com.briritia.uglevodovnet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.briritia.uglevodovnet.data.database.models.WeightMeasure;
import com.briritia.uglevodovnet.data.menu.weight.WeightRepository;
import com.briritia.uglevodovnet.data.models.User;
import com.briritia.uglevodovnet.ui.base.MainActivity;
import com.briritia.uglevodovnet.ui.dialogs.ChooseImageDialog;
import com.briritia.uglevodovnet.ui.dialogs.NotPaidDialog;
import com.briritia.uglevodovnet.ui.menu.weight.WeightFragment;
import com.briritia.uglevodovnet.ui.menu.weight.carbohydratesChart.CarbohydratesChartFragment;
import com.briritia.uglevodovnet.ui.menu.weight.charts.MonthYearInfo;
import com.briritia.uglevodovnet.ui.menu.weight.image.ImageActivity;
import com.briritia.uglevodovnet.ui.menu.weight.weightChart.WeightChartFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeightJobsTest extends AppTestBase {

    /**
     * The no-data text (in English, "No data for this month"); drawn() results are matched against
     * it to tell an empty month from a loaded one.
     */
    private static final String NO_DATA = "Нет данных за этот месяц";

    /**
     * Page 0 must be titled weight and hold the WeightChartFragment, and page 1 must be titled
     * carbohydrates and hold the CarbohydratesChartFragment; the pager's texts must include the
     * save button's label.
     */
    @Test
    public void firstScreenHostsWeightAndCarbohydratesCharts() {
        logIn(false);
        MainActivity activity = startMain();
        WeightFragment weight = waitForFragment(activity, WeightFragment.class);
        settle();
        ViewPager pager = weight.getView().findViewById(R.id.pager);
        assertEquals("Вес", pager.getAdapter().getPageTitle(0));
        assertEquals("Углеводы", pager.getAdapter().getPageTitle(1));
        assertTrue(weight.getChildFragmentManager().getFragments().get(0) instanceof WeightChartFragment);
        assertTrue(weight.getChildFragmentManager().getFragments().get(1) instanceof CarbohydratesChartFragment);
        assertTrue(texts(pager).contains("Сохранить"));
    }

    /**
     * The user registered two months ago and has one measure, 82.5 on day 10 of last month. The
     * strip must end at the current month and reach back to the registration month. The value is
     * drawn with a decimal comma, as "82,5".
     */
    @Test
    public void weightChartShowsTheChosenMonthsMeasures() throws Exception {
        String email = logIn(false);
        registeredMonthsAgo(2);
        addWeight(email, monthsAgo(1), 10, 82.5f, "w1.jpg", "w1_thumb.png");
        MainActivity activity = startMain();
        View chart = weightChart(activity).getView();
        List<MonthYearInfo> months = weightChart(activity).getPresenter().getMonthInfoList();
        assertEquals(info(monthsAgo(0)), months.get(months.size() - 1));
        assertTrue(months.contains(info(monthsAgo(2))));
        waitUntil("no data this month", () -> drawn(chart).contains(NO_DATA));

        tapMonth(chart, months, monthsAgo(1));
        waitUntil("last month's point", () -> drawn(chart).contains("82,5"));
        waitUntil("its thumbnail", () -> thumbnails(chart).size() == 1);
        Calendar last = monthsAgo(1);
        List<WeightMeasure> saved = new WeightRepository()
                .loadWeightMeasuresFromDB(last.get(Calendar.YEAR), last.get(Calendar.MONTH)).blockingGet();
        // The local database keeps the thumbnail as a full link, the server's images URL plus the
        // bare name seeded in addWeight.
        assertEquals(server.imagesUrl() + "w1_thumb.png", saved.get(0).getThumb());

        tapMonth(chart, months, monthsAgo(2));
        waitUntil("no data two months ago", () -> drawn(chart).contains(NO_DATA) && thumbnails(chart).isEmpty());

        // A month picked before the last one's thumbnails are placed gets none of them.
        pick(chart, months, monthsAgo(1));
        waitUntil("last month's point again", () -> drawn(chart).contains("82,5"));
        // Picked without settling, so two months ago is chosen while last month's thumbnails may
        // still be pending; the repeated settle() calls give that stale work room to finish before
        // the checks.
        pick(chart, months, monthsAgo(2));
        for (int i = 0; i < 3; i++) settle();
        assertTrue(drawn(chart).contains(NO_DATA));
        assertEquals(0, thumbnails(chart).size());
    }

    @Test
    public void monthListsRunFromTheRegistrationMonthOn() {
        // The registration date is set both on the server account and in the stored user info, 26
        // months back. The strip then spans months M-26 through the current month M, which gives
        // 27 entries for each chart.
        server.account(logIn(false)).registrationDate = day(monthsAgo(26), 1) + " 10:00:00";
        registeredMonthsAgo(26);
        MainActivity activity = startMain();
        assertEquals(27, weightChart(activity).getPresenter().getMonthInfoList().size());
        WeightFragment weight = waitForFragment(activity, WeightFragment.class);
        settle();
        assertEquals(27, ((CarbohydratesChartFragment) weight.getChildFragmentManager().getFragments().get(1))
                .getPresenter().getMonthInfoList().size());
    }

    /**
     * The weight is typed with a dot, "81.5", and must come back drawn as "81,5". The toast text
     * means "Photo uploaded".
     */
    @Test
    public void sendsTodaysWeightWithAPhoto() throws Exception {
        String email = logIn(false);
        MainActivity activity = startMain();
        View chart = weightChart(activity).getView();
        settle();
        type(chart, R.id.et_today_weight, "81.5");
        chart.findViewById(R.id.btn_add_photo).performClick();
        settle();
        pickPictureFromGallery(activity);
        waitUntil("upload", () -> "Фотография загружена".equals(ShadowToast.getTextOfLatestToast()));

        chart.findViewById(R.id.btn_save).performClick();
        waitUntil("new point", () -> drawn(chart).contains("81,5") && thumbnails(chart).size() == 1);
        BackendServer.Weight sent = server.account(email).weights.get(0);
        assertEquals(81.5f, sent.weight, 0f);
        // The server's store() names every thumbnail image<id>_thumb.png, so the sent measure
        // carries the name of the uploaded photo's thumbnail.
        assertTrue(sent.thumb.endsWith("_thumb.png"));
        waitUntil("the thumbnail's picture", () -> pictureWidth(thumbnails(chart).get(0)) == PHOTO_WIDTH);

        // Tapping a thumbnail must open ImageActivity with the full photo's link, not the
        // thumbnail's, and that activity must then load a picture of the photo's width.
        thumbnails(chart).get(0).performClick();
        Intent intent = assertNextStarted(activity, ImageActivity.class);
        assertEquals(server.imagesUrl() + sent.image, intent.getStringExtra(ImageActivity.IMAGE_LINK));
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        waitUntil("the photo", () -> pictureWidth(image.findViewById(R.id.image_view)) == PHOTO_WIDTH);
    }

    /**
     * A free account whose last send was 3 days ago gets the NotPaidDialog, and nothing reaches
     * the server. Once the last send is 8 days back, the same save goes through.
     */
    @Test
    public void freeAccountSendsWeightOnceAWeek() {
        String email = logIn(false);
        MainActivity activity = startMain();
        View chart = weightChart(activity).getView();
        settle();
        type(chart, R.id.et_today_weight, "79");
        lastSendingDaysAgo(3);
        chart.findViewById(R.id.btn_save).performClick();
        settle();
        NotPaidDialog stop = assertNotPaidDialogShown(activity);
        assertTrue(stop.isAdded());
        assertTrue(server.account(email).weights.isEmpty());
        // Dismissed so that the final null lookup by tag proves the second save did not show the
        // dialog again.
        stop.dismiss();

        lastSendingDaysAgo(8);
        chart.findViewById(R.id.btn_save).performClick();
        waitUntil("sent point", () -> drawn(chart).contains("79"));
        assertEquals(79f, server.account(email).weights.get(0).weight, 0f);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("NotPaidDialog"));
    }

    /**
     * Two records on day 5 (20 and 15) must draw one daily sum, 35, and day 7 must draw 12; the
     * server's carbohydrates() adds the records up per date.
     */
    @Test
    public void carbohydratesChartShowsTheChosenMonthsDailySums() throws InterruptedException {
        String email = logIn(false);
        registeredMonthsAgo(2);
        addRecord(email, monthsAgo(1), 5, 20);
        addRecord(email, monthsAgo(1), 5, 15);
        addRecord(email, monthsAgo(1), 7, 12);
        MainActivity activity = startMain();
        waitForFragment(activity, WeightFragment.class);
        // Opened again through the drawer and switched to page 1 so the carbohydrates chart's view
        // exists and is laid out before it is drawn.
        selectDrawerItem(activity, R.id.nav_weight);
        settle();
        WeightFragment weight = waitForFragment(activity, WeightFragment.class);
        ((ViewPager) weight.getView().findViewById(R.id.pager)).setCurrentItem(1);
        settle();
        CarbohydratesChartFragment carbs = (CarbohydratesChartFragment) weight.getChildFragmentManager().getFragments().get(1);
        View chart = carbs.getView();
        waitUntil("no data this month", () -> drawn(chart).contains(NO_DATA));

        tapMonth(chart, carbs.getPresenter().getMonthInfoList(), monthsAgo(1));
        waitUntil("daily sums", () -> drawn(chart).contains("35") && drawn(chart).contains("12"));

        // A month's sums that come after another month is picked are not shown under it.
        tapMonth(chart, carbs.getPresenter().getMonthInfoList(), monthsAgo(0));
        pick(chart, carbs.getPresenter().getMonthInfoList(), monthsAgo(1));
        Thread.sleep(500); // its sums arrive meanwhile and wait for the main thread
        synchronized (server) { // the server answers nothing until the block ends
            // While the server is held, two months ago can get no answer. Only last month's late
            // sums can be handled during settle(), and they must not be drawn under the newer
            // pick.
            pick(chart, carbs.getPresenter().getMonthInfoList(), monthsAgo(2));
            settle();
            assertFalse(drawn(chart).contains("35"));
        }
        // Once the block ends the server answers the held request, and the empty month must show.
        waitUntil("no data two months ago", () -> drawn(chart).contains(NO_DATA));
    }

    /**
     * Waits until the WeightFragment has child fragments, then takes index 0, which the first test
     * pins as the weight chart.
     */
    private static WeightChartFragment weightChart(MainActivity activity) {
        WeightFragment weight = waitForFragment(activity, WeightFragment.class);
        waitUntil("weight chart", () -> !weight.getChildFragmentManager().getFragments().isEmpty());
        return (WeightChartFragment) weight.getChildFragmentManager().getFragments().get(0);
    }

    /**
     * Day 1 keeps every returned Calendar at the start of its month, so info() and day() depend
     * only on its month and year. The month is Calendar's 0-based one.
     */
    private static Calendar monthsAgo(int months) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -months);
        return c;
    }

    private static MonthYearInfo info(Calendar c) {
        return new MonthYearInfo(c.get(Calendar.MONTH), c.get(Calendar.YEAR));
    }

    /**
     * Works on a clone, so the caller's Calendar keeps its day. With Locale.US the result has
     * ASCII digits, for example day 5 of a month becomes "yyyy-MM-05", the date form the server's
     * records use and its weight timestamps start with.
     */
    private static String day(Calendar month, int day) {
        Calendar c = (Calendar) month.clone();
        c.set(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /**
     * Written in the same "yyyy-MM-dd HH:mm:ss" form as the server's register(). The month strips
     * start from this stored date, as the 27-month test shows.
     */
    private static void registeredMonthsAgo(int months) {
        User user = prefs().loadUserInfo();
        user.setRegistrationDate(day(monthsAgo(months), 1) + " 10:00:00");
        prefs().saveUserInfo(user);
    }

    /**
     * 24L keeps the product in long: 25 days is 2,160,000,000 ms, past the int maximum. commit()
     * writes synchronously, so the value is stored before the next save tap.
     */
    private static void lastSendingDaysAgo(int days) {
        RuntimeEnvironment.getApplication().getSharedPreferences("UGLEVODOV_PREFERENCES", Context.MODE_PRIVATE).edit()
                .putLong("last_weight_sending", System.currentTimeMillis() - days * 24L * 3600 * 1000).commit();
    }

    /**
     * Adds straight to the server account, bypassing weight/add, so the measure can sit in a past
     * month. The timestamp is 09:00 on the given day, and the image and thumbnail are bare names
     * that the app prefixes with imagesUrl.
     */
    private static void addWeight(String email, Calendar month, int day, float weight, String image, String thumb) {
        BackendServer.Weight w = new BackendServer.Weight();
        w.weight = weight;
        w.timestamp = day(month, day) + " 09:00:00";
        w.image = image;
        w.thumb = thumb;
        server.account(email).weights.add(w);
    }

    /**
     * A record with dishId and ingredientId left 0, the form the server's Record treats as a quick
     * entry. All of these records fall at 12:00, so only their date matters for the daily sums.
     */
    private static void addRecord(String email, Calendar month, int day, int carbs) {
        BackendServer.Record r = new BackendServer.Record();
        r.date = day(month, day);
        r.time = "12:00";
        r.name = "Еда";
        r.amount = 100;
        r.carbs = carbs;
        server.account(email).diary.add(r);
    }

    /**
     * Scrolls the strip first, because findViewHolderForAdapterPosition finds only rows that are
     * laid out. It settles both before and after the pick, so the month's load has had its chance
     * to run when this returns.
     */
    private static void tapMonth(View chart, List<MonthYearInfo> months, Calendar month) {
        RecyclerView strip = chart.findViewById(R.id.rv_months);
        strip.scrollToPosition(months.indexOf(info(month)));
        settle();
        pick(chart, months, month);
        settle();
    }

    /** Taps the month in the strip, as shown, and leaves its load running. */
    private static void pick(View chart, List<MonthYearInfo> months, Calendar month) {
        RecyclerView strip = chart.findViewById(R.id.rv_months);
        // The position comes from indexOf, which finds the month through MonthYearInfo equality,
        // the same equality the assertEquals checks on months rely on.
        strip.findViewHolderForAdapterPosition(months.indexOf(info(month))).itemView.performClick();
    }

    /** The texts the chart draws: its points' values, or the no-data text. */
    private static List<String> drawn(View chart) {
        // The chart is drawn into a bitmap-backed Canvas of its own size. Its ShadowCanvas then
        // lists every drawText call in order, and only the text of each call is kept.
        View lineChart = chart.findViewById(R.id.chart);
        Canvas canvas = new Canvas(Bitmap.createBitmap(lineChart.getWidth(), lineChart.getHeight(), Bitmap.Config.ARGB_8888));
        lineChart.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) out.add(shadow.getDrawnTextEvent(i).text);
        return out;
    }

    private static List<View> thumbnails(View chart) {
        ViewGroup container = chart.findViewById(R.id.chart_container);
        List<View> out = new ArrayList<>();
        // Child 0 of the container is skipped, and every later child counts as a thumbnail.
        for (int i = 1; i < container.getChildCount(); i++) out.add(container.getChildAt(i));
        return out;
    }

    /**
     * The files entry must lead, after the grant, to a chooser intent, and the camera entry to an
     * image-capture intent. Each entry raises its own prompt, which must be answered before the
     * next intent is read.
     */
    @Test
    public void grantingThePromptStartsTheGalleryOrTheCamera() {
        logIn(false);
        MainActivity activity = startMain();
        weightChart(activity).getView().findViewById(R.id.btn_add_photo).performClick();
        View chooser = dialog(activity, ChooseImageDialog.TAG);
        chooser.findViewById(R.id.dialog_upload_image_or_video_textView_FromFiles).performClick();
        grantAsked(activity);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        chooser.findViewById(R.id.dialog_upload_image_or_video_textView_Make).performClick();
        grantAsked(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    /** Answers the shown permission prompt as a user who grants them all (each result 0, PERMISSION_GRANTED). */
    private static void grantAsked(MainActivity activity) {
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Granted on the shadow application too, so later permission checks in the app pass and do
        // not prompt again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Taking the prompt off the queue with getNextStartedActivityForResult means the test's
        // next call sees the chooser or camera intent. The result then goes back to the activity
        // carrying the permission names and results extras.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]));
        settle();
    }
}
