/*
 * Lets the user edit their profile and submit it. The User passed to newInstance is read in
 * onCreate and, once the view exists, copied into the form fields and the birthday calendar, after
 * which the weight fields get input filters and watchers. The birthday is held in myCalendar,
 * chosen with a date picker and shown as a Russian-locale "dd MMM yyyy" label. The toolbar check
 * icon triggers onClickSave, which validates surname, name and birthday, builds a fresh User from
 * the fields and hands it to the presenter; onUpdated then navigates back.
 */
package com.briritia.uglevodovnet.ui.menu.profile.profile_edit;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.User;
import com.briritia.uglevodovnet.ui.base.BaseFragment;
import com.briritia.uglevodovnet.ui.dialogs.ChooseImageDialog;
import com.briritia.uglevodovnet.ui.utils.DecimalDigitsInputFilter;
import com.briritia.uglevodovnet.ui.utils.UserImagesUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ProfileEditFragment extends BaseFragment<ProfileEditView, ProfileEditPresenter> implements ProfileEditView {

    public static final String TAG = "ProfileEditFragment";
    /**
     * Key under which newInstance stores the user and onCreate reads it back.
     */
    private static final String EXTRA_user = "user";

    CircleImageView imageViewAvatar;
    EditText editName;
    EditText editSurname;
    EditText editCountry;
    EditText editCity;
    EditText editEmail;
    EditText editTelephone;
    EditText editStartWeight;
    EditText editTargetWeight;
    EditText editHeight;
    EditText editBirth;
    RadioButton radio_man;
    RadioButton radio_woman;
    TextView manTextView;
    TextView womanTextView;

    /**
     * Held once setInputCorrectors creates them; null until then.
     */
    TextWatcher targetWeightWatcher = null;
    TextWatcher startWeightWatcher = null;

    /**
     * Profile the screen was opened with; the avatar dialog is built from it and onClickSave
     * copies its avatar values into the new User.
     */
    User user;

    /**
     * Current birthday selection: it starts at the current moment, is replaced by the parsed user
     * birthday in setUserProfile when that parses, and seeds the date picker.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Writes the picked date into myCalendar and refreshes the label; the month is zero-based as
     * Calendar expects, so picking March gives monthOfYear 2, stored unchanged.
     */
    DatePickerDialog.OnDateSetListener date =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabel();
                }

            };

    public static ProfileEditFragment newInstance(User user) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_user, user);
        ProfileEditFragment fragment = new ProfileEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here so the field is set before onViewCreated and the click handlers use it.
        user = getArguments().getParcelable(EXTRA_user);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbar(view);
        initViews(view);
        setOnClickListeners();
        // Profile values are written before setInputCorrectors attaches the weight watchers, so
        // the initial weight texts are not rewritten by them.
        setUserProfile(user);
        setInputCorrectors();
    }

    /**
     * Gives both weight fields the same filter and the same normalising watcher.
     */
    private void setInputCorrectors(){

        // Ограничим число знаков после запятой у веса
        editStartWeight.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(3,1) });
        startWeightWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Detached while the text is replaced, because setText would otherwise call this
                // watcher again and recurse without end.
                editStartWeight.removeTextChangedListener(this);
                // Commas become dots, so typing "72,5" leaves "72.5"; a lone "0" or "." empties
                // the field, so a zero typed into an empty field is cleared at once.
                String currentString = editStartWeight.getText().toString().replace(",", ".");
                // Одиночный ноль или разделитель сбрасываем в пустую строку
                if (currentString.equals("0") || currentString.equals(",") || currentString.equals(".")) currentString = "";
                editStartWeight.setText(currentString);
                editStartWeight.addTextChangedListener(this);
            }
            @Override
            public void afterTextChanged(final Editable s) {
                // setText resets the caret, so it is moved back to the end of the text whenever
                // the field is non-empty.
                if (editStartWeight.getText().toString().length() > 0) {
                    editStartWeight.setSelection(s.length());
                }
            }
        };
        editStartWeight.addTextChangedListener(startWeightWatcher);

        // Ограничим число знаков после запятой у веса
        editTargetWeight.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(3,1) });
        // Same behaviour as the start weight watcher, applied to the target weight field.
        targetWeightWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                editTargetWeight.removeTextChangedListener(this);
                String currentString = editTargetWeight.getText().toString().replace(",", ".");
                // Одиночный ноль или разделитель сбрасываем в пустую строку
                if (currentString.equals("0") || currentString.equals(",") || currentString.equals(".")) currentString = "";
                editTargetWeight.setText(currentString);
                editTargetWeight.addTextChangedListener(this);
            }
            @Override
            public void afterTextChanged(final Editable s) {
                if (editTargetWeight.getText().toString().length() > 0) {
                    editTargetWeight.setSelection(s.length());
                }
            }
        };
        editTargetWeight.addTextChangedListener(targetWeightWatcher);
    }

    @Override
    protected void setToolbar(View view) {
        setToolbarElementsVisibility(view, true, false, true);
        setLeftImageById(view, R.drawable.back_white);
        setRightImage2ById(view, R.drawable.check_white);
        setToolbarTitle(view, getString(R.string.edit_profile));
        setLeftImageClickListener(view, () -> {
            getActivity().onBackPressed();
        });
        // Within this class the check icon is the only caller of onClickSave.
        setRightImage2ClickListener(view, () -> {
            onClickSave();
        });
    }

    @Override
    protected void initViews(View view) {
        imageViewAvatar = (CircleImageView) view.findViewById(R.id.fragment_profile_edit_avatar);
        editName = (EditText) view.findViewById(R.id.fragment_profile_edit_name);
        editSurname = (EditText) view.findViewById(R.id.fragment_profile_edit_surname);
        editCountry = (EditText) view.findViewById(R.id.fragment_profile_edit_country);
        editCity = (EditText) view.findViewById(R.id.fragment_profile_edit_city);
        editEmail = (EditText) view.findViewById(R.id.fragment_profile_edit_email);
        editTelephone = (EditText) view.findViewById(R.id.fragment_profile_edit_telephone);
        editStartWeight = (EditText) view.findViewById(R.id.fragment_profile_edit_startWeight);
        editTargetWeight = (EditText) view.findViewById(R.id.fragment_profile_edit_targetWeight);
        editHeight = (EditText) view.findViewById(R.id.fragment_profile_edit_height);
        editBirth = (EditText) view.findViewById(R.id.fragment_profile_edit_birth);
        radio_man = view.findViewById(R.id.radio_man);
        radio_woman = view.findViewById(R.id.radio_woman);
        manTextView = view.findViewById(R.id.man_text_view);
        womanTextView = view.findViewById(R.id.woman_text_view);
    }

    @Override
    public void setUserProfile(User user) {
        editName.setText(user.getFirstName());
        editSurname.setText(user.getLastName());
        editCountry.setText(user.getCountry());
        editCity.setText(user.getCity());
        editBirth.setText(user.getBirthDay(""));
        editHeight.setText(user.getHeight());
        editStartWeight.setText(user.getStartWeight());
        editTargetWeight.setText(user.getTargetWeight());
        editEmail.setText(user.getEmail());
        editTelephone.setText(user.getPhone());

        // Both buttons are set explicitly so exactly one sex is shown checked; any user not
        // reported as male is shown as woman.
        if (user.isMale()) {
            radio_man.setChecked(true);
            radio_woman.setChecked(false);
        } else {
            radio_man.setChecked(false);
            radio_woman.setChecked(true);
        }
        setAvatar(user.getFullAvatar());
        // myCalendar is seeded from the stored "yyyy-MM-dd" birthday so the picker opens on it; if
        // parsing fails, the stack trace is printed and the calendar keeps its previous value.
        try {
            myCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(user.getBirthDay()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateToVip() {
    }

    private void setOnClickListeners() {
        imageViewAvatar.setOnClickListener( (v) -> {
            // The presenter may return no dialog, in which case the tap does nothing.
            ChooseImageDialog dialog = presenter.getChooseImageDialog(user, getActivity());
            if (dialog != null) dialog.show(getFragmentManager(), ChooseImageDialog.TAG);
        });

        // Tapping the label next to a radio button checks that button.
        manTextView.setOnClickListener( (v) -> {
            radio_man.setChecked(true);
        });

        womanTextView.setOnClickListener( (v) -> {
            radio_woman.setChecked(true);
        });

        // The chosen date comes back through the date listener, which updates myCalendar and the
        // label.
        editBirth.setOnClickListener( (v) -> {
            openDatePicker();
        });
    }

    /**
     * Validation stops at the first empty field among surname, name and birthday, in that order,
     * and shows only its message; for example, with both names empty only the surname message
     * appears.
     */
    final void onClickSave() {
        String error_text = "";

        if (editSurname.getText().length() == 0){
            error_text = "Введите фамилию";
            Toast.makeText(getContext(), error_text, Toast.LENGTH_LONG).show();

        } else if (editName.getText().length() == 0) {
            error_text = "Введите имя";
            Toast.makeText(getContext(), error_text, Toast.LENGTH_LONG).show();

        } else if (editBirth.getText().length() == 0) {
            error_text = "Введите дату рождения";
            Toast.makeText(getContext(), error_text, Toast.LENGTH_LONG).show();

        } else {
            // A fresh User is built from the form rather than modifying the one passed in, so
            // values without a form field, such as the avatars, must be copied across explicitly.
            User user = new User();
            user.setFirstName(editName.getText().toString());
            user.setLastName(editSurname.getText().toString());
            user.setCountry(editCountry.getText().toString());
            user.setCountry(editCountry.getText().toString());
            user.setCity(editCity.getText().toString());
            try {
                // Parses the label with the same pattern and locale that updateLabel writes, then
                // reformats it as yyyy-MM-dd; if the text does not match, the birthday is left
                // unset on the new User and saving continues.
                Date date = new SimpleDateFormat("dd MMM yyyy", new Locale("ru")).parse(editBirth.getText().toString());
                String dateToServerFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("ru")).format(date);
                user.setBirthDay(dateToServerFormat);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            user.setHeight(editHeight.getText().toString());
            user.setStartWeight(editStartWeight.getText().toString());
            user.setTargetWeight(editTargetWeight.getText().toString());
            user.setEMail(editEmail.getText().toString());

            user.setAvatar(this.user.getAvatar());
            user.setSmallAvatar(this.user.getSmallAvatar());

            // The presenter derives the sex value from the two radio buttons.
            user.setSex(presenter.getSex(radio_man, radio_woman));
            user.setPhone(editTelephone.getText().toString());

            presenter.sendMyNewProfile(user);
        }
    }

    @Override
    public ProfileEditPresenter createPresenter() {
        return new ProfileEditPresenter();
    }

    @Override
    public void onUpdated() {
        // Leaves the screen once the profile update is reported.
        getActivity().onBackPressed();
    }

    @Override
    public void setAvatar(String avatarUrl) {
        UserImagesUtil.setUserIconByPicasso(getActivity(), avatarUrl, imageViewAvatar);
    }

    @Override
    public void openDatePicker() {
        // Opens on the date held in myCalendar, so a previously picked or loaded birthday is
        // preselected.
        new DatePickerDialog(getContext(), date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void updateLabel() {

        String myFormat = "dd MMM yyyy";
        // The Russian locale gives Russian month abbreviations; onClickSave parses with the same
        // pattern and locale, so the two must change together.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, new Locale("ru"));

        editBirth.setText(sdf.format(myCalendar.getTime()));
    }
}
