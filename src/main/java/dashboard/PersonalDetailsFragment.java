/*
 * Shows and edits the profile returned by AppPrefs.getCurrentUser. initViews binds the form and
 * fills it from that profile, or from a blank one. Tapping the date field opens a picker whose
 * result DateSetListener writes back, and the gender radio group writes straight into the profile.
 * handleSave either unlocks the fields or, given the save label, locks them, copies the text into
 * the profile, stores it as JSON and posts the stored string to the server with a toast for the
 * outcome. The shared profile field is set only in initViews, so initViews must run before the
 * other methods.
 */
package dashboard;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import app.base.activity.BaseFragment;
import app.base.navigation.ResourceHelper;
import app.api.service.ApiCallback;
import app.api.service.ApiClient;
import app.api.service.ApiResult;
import app.config.ApiRegistry;
import app.user.UserProfile;
import app.util.AppPrefs;

import map.india.river.gk.App;
import map.india.river.gk.R;

public class PersonalDetailsFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public TextInputEditText nameField, lastNameField, phoneField, dobField, emailField, stateField, cityField, pinCodeField;
    public RadioGroup genderGroup;
    public RadioButton maleButton, femaleButton;
    /**
     * Set in initViews; onCheckedChanged and handleSave then change this same object.
     */
    public UserProfile profile;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_details;
    }

    @Override
    public void initViews(View view) {
        App.instance.trackScreenView("PersonalDetailsFragemen");
        nameField = view.findViewById(R.id.name);
        lastNameField = view.findViewById(R.id.last_name);
        emailField = view.findViewById(R.id.email);
        phoneField = view.findViewById(R.id.phone_number);
        cityField = view.findViewById(R.id.city);
        pinCodeField = view.findViewById(R.id.pinCode);
        stateField = view.findViewById(R.id.state);
        dobField = view.findViewById(R.id.til_dob);
        dobField.setOnClickListener(this);
        genderGroup = view.findViewById(R.id.rg_gender);
        genderGroup.setOnCheckedChangeListener(this);
        maleButton = view.findViewById(R.id.male_rb);
        femaleButton = view.findViewById(R.id.female_rb);
        profile = AppPrefs.getCurrentUser();
        // A blank profile is used when none is stored, so the later field writes always have an
        // object to update.
        if (profile == null) {
            profile = new UserProfile();
        }

        // Only non-empty values are written, so fields with missing data keep whatever the layout
        // shows.
        if (!TextUtils.isEmpty(profile.firstName)) {
            nameField.setText(profile.firstName);
        }
        if (!TextUtils.isEmpty(profile.lastName)) {
            lastNameField.setText(profile.lastName);
        }
        if (!TextUtils.isEmpty(profile.phone)) {
            phoneField.setText(profile.phone);
        }
        if (!TextUtils.isEmpty(profile.city)) {
            cityField.setText(profile.city);
        }
        if (!TextUtils.isEmpty(profile.state)) {
            stateField.setText(profile.state);
        }
        if (!TextUtils.isEmpty(profile.pinCode)) {
            pinCodeField.setText(profile.pinCode);
        }
        // Once an email exists it is shown read-only in the hint colour, and setFieldsEnabled
        // never touches emailField, so it stays locked.
        if (!TextUtils.isEmpty(profile.email)) {
            emailField.setText(profile.email);
            emailField.setEnabled(false);
            emailField.setTextColor(ResourceHelper.getInstance().getColor(R.color.hintTextColorPrimary));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.til_dob) {
            // The month argument is zero-based, so the picker opens on 1 February 1994.
            DatePickerDialog datePicker =  new DatePickerDialog(requireContext(), new DateSetListener(this)
                    , 1994, 1, 1);
            datePicker.show();
        }
    }

    /**
     * The title is compared case-insensitively with the save string, so "SAVE" also matches; any
     * other title re-enables the fields instead.
     */
    public void handleSave(String title) {
        if (ResourceHelper.getInstance().getString(R.string.save).equalsIgnoreCase(title)) {
            setFieldsEnabled(false);
            profile.firstName = nameField.getText().toString();
            profile.lastName = lastNameField.getText().toString();
            profile.phone = phoneField.getText().toString();
            // Receives the "d-m-yyyy" text DateSetListener wrote, or whatever else the field
            // holds.
            profile.setDob(dobField.getText().toString());
            profile.city = cityField.getText().toString();
            profile.state = stateField.getText().toString();
            profile.pinCode = pinCodeField.getText().toString();
            // Gender is not copied here because onCheckedChanged has already set it on the
            // profile; the JSON is stored and then read back from AppPrefs.
            AppPrefs.setUser(App.gson.toJson(profile));
            String user = AppPrefs.getUser();
            // The request is sent only when the stored user string is non-empty.
            if (!TextUtils.isEmpty(user)) {
                // A shared ApiClient is created on first use if none exists yet.
                if (ApiClient.instance == null) {
                    ApiClient.instance = new ApiClient();
                }
                ApiClient.instance.postAsync(ApiRegistry.registry.getClientInfo("spanaUsers"), null, user, new ApiCallback() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        // No toast is shown while getActivity() returns null, since the reply can
                        // arrive later.
                        if (getActivity() != null){
                            Toast.makeText(getActivity(),"Saved", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(ApiResult error) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(),"Error Ocurred", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            // Returning here keeps the fields locked after a save.
            return;
        }
        setFieldsEnabled(true);
    }

    public final void setFieldsEnabled(boolean enabled) {
        nameField.setEnabled(enabled);
        lastNameField.setEnabled(enabled);
        phoneField.setEnabled(enabled);
        dobField.setEnabled(enabled);
        cityField.setEnabled(enabled);
        stateField.setEnabled(enabled);
        pinCodeField.setEnabled(enabled);
        genderGroup.setEnabled(enabled);
        maleButton.setEnabled(enabled);
        femaleButton.setEnabled(enabled);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, such as -1 when the group's check is cleared, leaves the profile's gender
        // unchanged.
        switch (checkedId) {
            case R.id.male_rb:
                profile.setGender(ResourceHelper.getInstance().getString(R.string.male));
                break;
            case R.id.female_rb:
                profile.setGender(ResourceHelper.getInstance().getString(R.string.female));
                break;
        }
    }
}
