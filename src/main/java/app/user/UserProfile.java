/*
 * Plain public profile fields. Six of the twelve fields also have setters; each setter only
 * assigns its value and checks nothing.
 */
package app.user;

/**
 * The signed-in user's profile, stored as JSON under the pref "user" and posted to the users API.
 */
public class UserProfile {

    public String accountId;
    public String displayName;
    public String firstName;
    public String lastName;
    public String email;
    public String phone;
    public String photoUrl;
    /**
     * dob, like every other field, is a plain string, and no format is enforced here.
     */
    public String dob;
    public String gender;
    public String city;
    public String state;
    public String pinCode;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
