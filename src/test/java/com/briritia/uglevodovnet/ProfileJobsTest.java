/*
 * Tests for the profile screen and its editor, the refused upgrade, the paid-only settings, avatar
 * upload, showing saved data while the server fails, and clearing the diary. Most tests seed
 * fields of the server's account record directly before MainActivity starts. Each test then checks
 * both the texts shown and the account fields the server ends up with. The private helpers open
 * each screen through the drawer or its header, wait for the fragment and settle, so callers get
 * views that are already built. The diary helpers walk two pagers, first the month grid and then
 * the day page, to reach today's list.
 */
package com.briritia.uglevodovnet;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.briritia.uglevodovnet.ui.base.MainActivity;
import com.briritia.uglevodovnet.ui.dialogs.NotPaidDialog;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_day.CalendarDayFragment;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_month.CalendarMonthFragment;
import com.briritia.uglevodovnet.ui.menu.profile.profile_edit.ProfileEditFragment;
import com.briritia.uglevodovnet.ui.menu.profile.profile_fragment.ProfileFragment;
import com.briritia.uglevodovnet.ui.menu.settings.SettingsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProfileJobsTest extends AppTestBase {

    /**
     * The refusal toast compared exactly with the latest toast after an upgrade tap.
     */
    private static final String REFUSAL = "Оплата сейчас недоступна, аккаунт остался бесплатным";

    @Test
    public void profileShowsTheServersDataAndKeepsTheBirthDateThroughAnEdit() {
        // logIn returns the account's email, which is the key for server.account.
        String email = logIn(false);
        BackendServer.Account account = server.account(email);
        account.firstName = "Анна";
        account.lastName = "Петрова";
        account.city = "Казань";
        // "0" must show as "Женский"; the edit test below shows that "1" pairs with "Мужской".
        account.sex = "0";
        // Stored as year-month-day; the profile must show it as "17 мая 1990".
        account.birthDay = "1990-05-17";
        account.targetWeight = "60.5";
        account.phone = "+79001234567";
        MainActivity activity = startMain();
        View view = openProfile(activity).getView();

        waitUntil("profile/get", () -> texts(view).containsAll(Arrays.asList("Анна Петрова", "+79001234567")));
        List<String> texts = texts(view);
        // Age in full years up to today, so the check holds on any run day; only the number
        // followed by a space is matched, leaving the unit word free.
        int age = Period.between(LocalDate.of(1990, 5, 17), LocalDate.now()).getYears();
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith(age + " ")));
        for (String shown : new String[]{"Казань", "Женский", "17 мая 1990", "60.5 кг", "+79001234567", email, "Бесплатная версия"})
            assertTrue(shown + " in " + texts, texts.contains(shown));
        // A free account shows the free panel and hides the paid one; the paid test checks the
        // reverse.
        assertTrue(view.findViewById(R.id.part_profile_free).isShown());
        assertFalse(view.findViewById(R.id.part_profile_vip).isShown());

        // From the profile, this toolbar icon opens the editor; in the editor, the same id saves.
        activity.findViewById(R.id.toolbar_rightImage2).performClick();
        View form = waitForFragment(activity, ProfileEditFragment.class).getView();
        settle();
        type(form, R.id.fragment_profile_edit_city, "Омск");
        activity.findViewById(R.id.toolbar_rightImage2).performClick();
        waitUntil("profile/edit", () -> "Омск".equals(account.city));
        // Only the city was typed, yet the server's birth date must come back unchanged after the
        // save.
        assertEquals("1990-05-17", account.birthDay);
    }

    @Test
    public void paidAccountSeesThePaidPanel() {
        logIn(true);
        View view = openProfile(startMain()).getView();
        assertTrue(view.findViewById(R.id.part_profile_vip).isShown());
        assertFalse(view.findViewById(R.id.part_profile_free).isShown());
        assertTrue(texts(view).contains("Полная версия"));
    }

    @Test
    public void upgradeTapShowsTheBillingRefusal() {
        logIn(false);
        View view = openProfile(startMain()).getView();
        view.findViewById(R.id.part_profile_free).performClick();

        // The panels are checked after the toast to show the refusal changed nothing on screen.
        waitUntil("the refusal", () -> REFUSAL.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(view.findViewById(R.id.part_profile_free).isShown());
        assertFalse(view.findViewById(R.id.part_profile_vip).isShown());
    }

    @Test
    public void refusedUpgradeLeavesTheAccountFreeInSettings() {
        String email = logIn(false);
        MainActivity activity = startMain();
        openProfile(activity).getView().findViewById(R.id.part_profile_free).performClick();
        waitUntil("the refusal", () -> REFUSAL.equals(ShadowToast.getTextOfLatestToast()));
        // The account must stay free both on the server and in the local prefs that the settings
        // read.
        assertFalse(server.account(email).premium);
        assertFalse(prefs().isUserBuyAccount());

        SettingsFragment settings = openSettings(activity);
        // For a free account, the clear button shows the not-paid dialog instead of a
        // confirmation.
        settings.getView().findViewById(R.id.clear_button).performClick();
        settle();
        assertSettingsNotPaidDialogShown(activity);

        // The switch is refused in the same way: it must end unchecked and its saved state must
        // stay false.
        Switch sw = settings.getView().findViewById(R.id.switch_widget);
        sw.performClick();
        settle();
        assertSettingsNotPaidDialogShown(activity);
        assertFalse(sw.isChecked());
        assertFalse(prefs().loadSwitchStateSetting());
    }

    @Test
    public void editedProfileIsSavedAndShown() {
        String email = logIn(false);
        MainActivity activity = startMain();
        ProfileEditFragment edit = openEditor(activity);
        View form = edit.getView();
        type(form, R.id.fragment_profile_edit_name, "Иван");
        type(form, R.id.fragment_profile_edit_surname, "Смирнов");
        type(form, R.id.fragment_profile_edit_city, "Омск");
        type(form, R.id.fragment_profile_edit_telephone, "+79990001122");
        type(form, R.id.fragment_profile_edit_height, "181");
        // Typed with a decimal comma, this must reach the server as "92.5".
        type(form, R.id.fragment_profile_edit_startWeight, "92,5");
        type(form, R.id.fragment_profile_edit_targetWeight, "80");
        // Choosing the male option must store sex "1" and show "Мужской".
        form.findViewById(R.id.man_text_view).performClick();
        form.findViewById(R.id.fragment_profile_edit_birth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so month 2 is March and the server must hold
        // "1985-03-09".
        picker.updateDate(1985, 2, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        activity.findViewById(R.id.toolbar_rightImage2).performClick();

        ProfileFragment profile = waitForFragment(activity, ProfileFragment.class);
        // The profile's view can still be null right after the fragment appears, so it is checked
        // before its texts are read.
        waitUntil("the new profile", () -> profile.getView() != null && texts(profile.getView()).contains("Иван Смирнов"));
        List<String> texts = texts(profile.getView());
        for (String shown : new String[]{"Омск", "Мужской", "+79990001122", "80 кг"})
            assertTrue(shown + " in " + texts, texts.contains(shown));
        BackendServer.Account account = server.account(email);
        assertEquals("1985-03-09", account.birthDay);
        assertEquals("181", account.height);
        assertEquals("92.5", account.startWeight);
        assertEquals("1", account.sex);
    }

    @Test
    public void pickedAvatarIsUploadedSavedAndShown() throws Exception {
        String email = logIn(false);
        MainActivity activity = startMain();
        ProfileEditFragment edit = openEditor(activity);
        edit.getView().findViewById(R.id.fragment_profile_edit_avatar).performClick();
        settle();
        pickPictureFromGallery(activity);

        BackendServer.Account account = server.account(email);
        // The avatar field stays empty until the edit carrying the uploaded picture reaches the
        // server.
        waitUntil("profile/edit with the avatar", () -> account.avatar.length() > 0);
        // The server names the picture "image" plus digits plus ".jpg", and the thumbnail replaces
        // ".jpg" with "_thumb.png"; for example, "image7.jpg" gives "image7_thumb.png".
        assertTrue(account.avatar, account.avatar.matches("image\\d+\\.jpg"));
        assertEquals(account.avatar.replace(".jpg", "_thumb.png"), account.smallAvatar);
        activity.findViewById(R.id.toolbar_rightImage2).performClick();
        View profile = waitForFragment(activity, ProfileFragment.class).getView();
        // The avatar counts as shown once the picture in its view has PHOTO_WIDTH.
        waitUntil("the avatar", () -> pictureWidth(profile.findViewById(R.id.fragment_profile_avatar)) == PHOTO_WIDTH);
    }

    @Test
    public void profileShowsTheSavedPhoneWhileTheServerIsDown() {
        BackendServer.Account account = server.account(logIn(false));
        account.firstName = "Анна";
        account.phone = "+79001234567";
        MainActivity activity = startMain();
        // Waiting for the drawer header's first name ensures the profile was fetched once, while
        // the server still answers.
        waitUntil("the profile", () -> "Анна".equals(drawerHeader(activity, R.id.surname_text_view)));
        // server.failing holds endpoint paths the test server answers with an error until they are
        // removed.
        server.failing.add("profile/get");
        View view = openProfile(activity).getView();
        // openProfile has already settled, so the failed profile/get is over before the list is
        // cleared.
        server.failing.clear();
        // The phone can only come from the earlier successful fetch.
        assertTrue(texts(view).toString(), texts(view).contains("+79001234567"));
    }

    @Test
    public void failedSaveOrUploadLeavesTheAvatarPickable() throws Exception {
        BackendServer.Account account = server.account(logIn(false));
        account.firstName = "Иван";
        account.lastName = "Смирнов";
        account.birthDay = "1985-03-09";
        MainActivity activity = startMain();
        waitUntil("the profile", () -> "Иван".equals(drawerHeader(activity, R.id.surname_text_view)));
        View form = openEditor(activity).getView();
        // Both the save and the avatar upload fail from here on.
        server.failing.addAll(Arrays.asList("profile/edit", "upload/image/avatar"));
        activity.findViewById(R.id.toolbar_rightImage2).performClick();
        // shownToastCount counts every toast in the test, so it is 1 after the save's error and 2
        // after the upload's error.
        waitUntil("the save's error", () -> ShadowToast.shownToastCount() == 1);
        form.findViewById(R.id.fragment_profile_edit_avatar).performClick();
        settle();
        pickPictureFromGallery(activity);
        waitUntil("the upload's error", () -> ShadowToast.shownToastCount() == 2);
        server.failing.clear();
        // With the failures cleared, the same avatar control must open the picker again and the
        // upload must now go through.
        form.findViewById(R.id.fragment_profile_edit_avatar).performClick();
        settle();
        pickPictureFromGallery(activity);
        waitUntil("profile/edit with the avatar", () -> account.avatar.length() > 0);
    }

    @Test
    public void paidAccountClearsTheDiaryAfterConfirming() {
        String email = logIn(true);
        // The record is dated today, so it appears on the diary page that openTodaysDiaryPage
        // reaches.
        BackendServer.Record record = new BackendServer.Record();
        record.id = 1;
        record.date = LocalDate.now().toString();
        record.time = "12:00:00";
        record.name = "Омлет";
        record.image = "";
        record.amount = 150;
        record.carbs = 3;
        server.account(email).diary.add(record);
        MainActivity activity = startMain();
        assertEquals(1, openTodaysDiaryPage(activity).getAdapter().getItemCount());
        openSettings(activity).getView().findViewById(R.id.clear_button).performClick();
        // The latest dialog is the clear confirmation; its delete button sends the clean request.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.delete_button).performClick();

        waitUntil("diaryRecord/clean", () -> "Профиль успешно очищен".equals(ShadowToast.getTextOfLatestToast()));
        // The confirmation must close once the clean succeeds.
        assertFalse(confirm.isShowing());
        assertTrue(server.account(email).diary.isEmpty());
        // The diary is opened again so the list is read fresh after the clean.
        RecyclerView today = openTodaysDiaryPage(activity);
        assertEquals(0, today.getAdapter().getItemCount());
    }

    private static ProfileFragment openProfile(MainActivity activity) {
        // The first header view of the navigation drawer opens the profile.
        navigationView(activity).getHeaderView(0).performClick();
        ProfileFragment profile = waitForFragment(activity, ProfileFragment.class);
        settle();
        return profile;
    }

    private static ProfileEditFragment openEditor(MainActivity activity) {
        // The editor is reached only from the profile, so this takes two navigations, each waited
        // for.
        openProfile(activity);
        activity.findViewById(R.id.toolbar_rightImage2).performClick();
        ProfileEditFragment edit = waitForFragment(activity, ProfileEditFragment.class);
        settle();
        return edit;
    }

    private static SettingsFragment openSettings(MainActivity activity) {
        SettingsFragment settings = drawer(activity, R.id.nav_settings, SettingsFragment.class);
        settle();
        return settings;
    }

    /** The diary as the user opens it: the drawer, the month grid, today's cell, today's page. */
    private static RecyclerView openTodaysDiaryPage(MainActivity activity) {
        drawer(activity, R.id.nav_diary, CalendarMonthFragment.class);
        settle();
        // The day of month without padding, for example "7", as the grid cells show it.
        String day = String.valueOf(LocalDate.now().getDayOfMonth());
        View month = currentPage(shownFragment(activity).getView());
        // The cell is looked up again on each try, because the grid's children exist only after it
        // is laid out.
        waitUntil("the month grid", () -> todaysCell(month, day) != null);
        todaysCell(month, day).performClick();
        waitForFragment(activity, CalendarDayFragment.class);
        settle();
        RecyclerView list = currentPage(shownFragment(activity).getView()).findViewById(R.id.recycler_view);
        // The adapter is set only after the day's records are loaded.
        waitUntil("diaryRecord/getForDay", () -> list.getAdapter() != null);
        return list;
    }

    private static View currentPage(View screen) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // The adapter returns the fragment for the current position; its view is the page on
        // screen.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static View todaysCell(View month, String day) {
        RecyclerView grid = month.findViewById(R.id.recycler_view);
        // Only laid-out children are searched, and the first child that matches wins.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = grid.getChildAt(i).findViewById(R.id.item_month_calendar);
            // A cell counts only if its text is exactly the day number and it has a click
            // listener.
            if (cell.getText().toString().equals(day) && cell.hasOnClickListeners()) return cell;
        }
        return null;
    }

    /** Asserts that the NotPaidDialog shows the settings' refusal and dismisses it. */
    private static void assertSettingsNotPaidDialogShown(MainActivity activity) {
        // The shared assertion returns the shown dialog, and its text must be the settings' own
        // refusal.
        NotPaidDialog dialog = assertNotPaidDialogShown(activity);
        assertTrue(texts(dialog.getView()).contains(activity.getString(R.string.settings_is_disabled_buy_ac)));
        // The dialog is dismissed and the looper settled so that the next check in the same test
        // finds a new dialog.
        dialog.dismiss();
        settle();
    }
}
