/*
 * Presents one month of weight measures on a chart and lets the user record a new weight with an
 * optional photo. At construction it builds the list of selectable months, from the profile's
 * registration year up to the current month, and selects the current month. The measures for the
 * selected month are cached in a field. When that field is null, they are loaded from the weight
 * repository. Picking another month clears the cache and triggers a fresh load. Weight text and
 * uploaded image links collect in one request model, which sendWeight posts before reloading the
 * month.
 */
package com.briritia.uglevodovnet.ui.menu.weight.weightChart;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import com.briritia.uglevodovnet.data.database.models.WeightMeasure;
import com.briritia.uglevodovnet.data.menu.diary.calendar_month.CalendarMonthRepository;
import com.briritia.uglevodovnet.data.menu.diary.calendar_month.ICalendarMonthRepository;
import com.briritia.uglevodovnet.data.menu.profile.IProfileRepository;
import com.briritia.uglevodovnet.data.menu.profile.ProfileRepository;
import com.briritia.uglevodovnet.data.menu.weight.IWeightRepository;
import com.briritia.uglevodovnet.data.menu.weight.WeightRepository;
import com.briritia.uglevodovnet.data.models.User;
import com.briritia.uglevodovnet.data.models.WeightRequestModel;
import com.briritia.uglevodovnet.ui.dialogs.ChooseImageDialog;
import com.briritia.uglevodovnet.ui.menu.weight.charts.MonthYearInfo;
import com.briritia.uglevodovnet.ui.utils.image_loader.ImageDataResponse;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeightChartPresenter extends MvpBasePresenter<IWeightChartView> implements ChooseImageDialog.UploadImageListener {
    /**
     * Shared by setCurrentWeight and onUploadImageSuccess, so the next sendWeight carries both the
     * weight text and the latest image links.
     */
    private WeightRequestModel weightRequestModel = new WeightRequestModel();
    private List<MonthYearInfo> monthInfoList = new ArrayList<>();
    private MonthYearInfo selectedMonthYear;
    private IWeightRepository iWeightRepository;
    private IProfileRepository iProfileRepository;
    /**
     * Null means the selected month has not been loaded yet; displayWeightMeasures() loads it in
     * that case.
     */
    private List<WeightMeasure> weightMeasures;
    /**
     * 60 * 60 * 24 * 7 = 604,800 seconds.
     */
    private final static long SECONDS_IN_WEEK = 60 * 60 * 24 * 7;
    private ICalendarMonthRepository iCalendarMonthRepository;
    /**
     * Subscription of the most recent network load, kept so that a newer load can dispose it.
     */
    private Disposable loading;

    public WeightChartPresenter() {
        iWeightRepository = new WeightRepository();
        iProfileRepository = new ProfileRepository();
        iCalendarMonthRepository = new CalendarMonthRepository();

        // createMonthYearList blocks on the saved profile, so constructing the presenter waits for
        // it.
        initMonthList();
    }

    @Override
    public void attachView(IWeightChartView weightChartView) {
        super.attachView(weightChartView);
        Log.d(this.getClass().getSimpleName(), "attachView");

        // The measures come from the cache if present, otherwise from a new load; the month list,
        // selected month and target weight are pushed afterwards.
        displayWeightMeasures();

        getView().bindMonthList();
        showSelectedMonth();
        displayTargetWeight();
    }

    private void displayTargetWeight() {
        // Unlike the other calls, no subscribeOn or observeOn is applied here; showTargetWeight
        // skips a null user or a detached view.
        iProfileRepository.getSavedProfile()
                .subscribe(this::showTargetWeight);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
    }

    public void sendWeight() {
        // Users who have not bought the app may send weight only once per period
        if (!iWeightRepository.isUserBuyApp()) {
            // Example: a weight last sent three days ago gives 259,200,000 ms, or 259,200 seconds,
            // which is below 604,800. The buy-app dialog appears and nothing is sent.
            long currentTime = Calendar.getInstance().getTime().getTime();
            long lastTime = iWeightRepository.getLastWeightSending();

            // The times are in milliseconds, the week in seconds
            if ((currentTime - lastTime) / 1000 < SECONDS_IN_WEEK) {
                getView().showBuyAppDialog();
                return;
            }
        }

        // On success the selected month is reloaded from the repository so that the chart includes
        // the new entry; failures pass their message to the view.
        iWeightRepository.sendWeight(weightRequestModel).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    loadWeightMeasures();
                }, this::onSendingWeightError);
    }

    private void onSendingWeightError(Throwable throwable) {
        if (isViewAttached()) {
            getView().onSendingError(throwable.getMessage());
        }
    }

    private void displayWeightMeasures() {
        if (weightMeasures == null) {
            loadWeightMeasures();
        } else {
            // Reuses the cached list when the view re-attaches, without a new request.
            getView().showWeightMeasures(weightMeasures);
        }
    }

    private void loadWeightMeasuresFromDB() {
        int year = selectedMonthYear.getYear();
        int month = selectedMonthYear.getMonth();

        iWeightRepository.loadWeightMeasuresFromDB(year, month)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(measures -> {
                    // An empty local result falls back to the network load.
                    if (measures.isEmpty()) {
                        loadWeightMeasures();
                    } else {
                        displayWeightMeasures(measures);
                    }
                });
    }

    private void loadWeightMeasures() {
        int year = selectedMonthYear.getYear();
        int month = selectedMonthYear.getMonth();

        // Calendar months are zero-based. A load still running for the month selected before is
        // dropped.
        if (loading != null) {
            loading.dispose();
        }
        // Results go through displayWeightMeasures(List), which caches them before showing them.
        loading = iWeightRepository.loadWeightMeasures(year, month + 1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::displayWeightMeasures, this::onLoadingWeightError);
    }

    private void onLoadingWeightError(Throwable throwable) {
        if (isViewAttached()) {
            getView().onLoadingError(throwable.getMessage());
        }
    }

    @Override
    public void uploadImage(Uri imageUri, boolean deleteFile) {
        // On success the returned links are stored in weightRequestModel, so a later sendWeight
        // includes the image.
        iWeightRepository.uploadImage(imageUri)
                // A camera shot's temporary file goes once it is uploaded.
                .doOnSuccess(response -> { if (deleteFile) new File(imageUri.getPath()).delete(); })
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUploadImageSuccess, this::onUploadImageError);
    }

    private void onUploadImageSuccess(ImageDataResponse imageDataResponse) {
        // The full image goes to the image link and getImage() to the thumb link.
        weightRequestModel.setImageLink(imageDataResponse.getFullImage());
        weightRequestModel.setThumbLink(imageDataResponse.getImage());

        if (isViewAttached()) {
            getView().onUploadImageSuccess();
        }
    }

    private void showTargetWeight(User user) {
        if (isViewAttached() && user != null) {
            getView().showTargetWeight(user.getTargetWeight());
        }
    }

    private void onUploadImageError(Throwable throwable) {
        if (isViewAttached()) {
            getView().onUploadImageError(throwable.getMessage());
        }
    }

    private void displayWeightMeasures(List<WeightMeasure> measures) {
        // Cached even if no view is attached, so the next attachView can show it without loading.
        this.weightMeasures = measures;

        if (isViewAttached()) {
            getView().showWeightMeasures(weightMeasures);
        }
    }

    public void setCurrentWeight(String currentWeight) {
        // Kept as text and sent unchanged by the next sendWeight.
        weightRequestModel.setWeight(currentWeight);
    }

    private int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    private int getCurrentMonth() {
        // Zero-based, the same scale that MonthYearInfo months and findMonthYear use.
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    private void initMonthList() {
        // The list field must be filled first, because findMonthYear searches monthInfoList.
        monthInfoList = createMonthYearList();
        selectedMonthYear = findMonthYear(getCurrentYear(), getCurrentMonth());
    }

    public List<MonthYearInfo> getMonthInfoList() {
        return monthInfoList;
    }

    /**
     * Example: with a start-calendar month of 8 and a current month of 2 two years after the start
     * year, the list holds months 8 to 11 of the start year, 0 to 11 of the middle year and 0 to 2
     * of the current year. That is 4 + 12 + 3 = 19 entries, oldest first.
     */
    private List<MonthYearInfo> createMonthYearList() {
        User savedProfile = iProfileRepository.getSavedProfile().blockingGet();
        // Date.getYear() counts from 1900, hence the offset.
        int startYear = savedProfile.getRegistrationDate().getYear() + 1900;
        List<MonthYearInfo> resultList = new ArrayList<>();

        for (int i = startYear; i <= getCurrentYear(); i++) {
            // Fetched on every pass, but only its month is read, and only for the start year.
            final Calendar c = iCalendarMonthRepository.getStartCalendar();
            List<MonthYearInfo> list = new ArrayList<>();

            if (i == getCurrentYear()) {
                int currentMonth = getCurrentMonth();
                for (int j = 0; j <= currentMonth; j++) {
                    list.add(new MonthYearInfo(j, i));
                }
            } else {
                for (int j = 0; j <= 11; j++) {
                    // For the start year, only months from the start calendar's month onward are
                    // listed.
                    if (i > startYear || j >= c.getTime().getMonth()) {
                        list.add(new MonthYearInfo(j, i));
                    }
                }
            }

            resultList.addAll(list);
        }

        return resultList;
    }

    @Nullable
    private MonthYearInfo findMonthYear(int year, int month) {
        for (MonthYearInfo monthYearInfo : monthInfoList) {
            if (monthYearInfo.getYear() == year && monthYearInfo.getMonth() == month) {
                return monthYearInfo;
            }
        }

        return null;
    }

    private void showSelectedMonth() {
        if (isViewAttached()) {
            getView().showSelectedMonth(selectedMonthYear);
        }
    }

    public void onMonthSelected(MonthYearInfo monthYearInfo) {
        // Reselecting the current month does nothing. Otherwise the cache and chart are cleared,
        // and displayWeightMeasures then loads the new month because the cache is null.
        if (!selectedMonthYear.equals(monthYearInfo)) {
            selectedMonthYear = monthYearInfo;
            showSelectedMonth();
            clearWeightMeasures();
            displayWeightMeasures();
        }
    }

    private void clearWeightMeasures() {
        // Setting this to null is what makes displayWeightMeasures() load rather than reuse.
        weightMeasures = null;
        getView().clearWeightMeasures();
    }

    public int getDaysNumberInSelectedMonth() {
        Calendar calendar = Calendar.getInstance();
        // Day 1 first, so that today's 31st can't roll a shorter month into the next one.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, selectedMonthYear.getYear());
        calendar.set(Calendar.MONTH, selectedMonthYear.getMonth());
        // getActualMaximum accounts for month length and leap years, for example 29 for February
        // of a leap year and 30 for April.
        return calendar.getActualMaximum(Calendar.DATE);
    }
}
