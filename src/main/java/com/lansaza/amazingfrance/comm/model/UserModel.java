package com.lansaza.amazingfrance.comm.model;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The logged-in user, as the server returns it and as it is stored locally. Field names match the
 * JSON keys and the register form fields directly, and the same object is sent back as the body
 * of userUpdate, so renaming a field changes the key it reads and sends.
 */
@DatabaseTable
public class UserModel {
    /**
     * The server's user id, kept as given rather than generated, since it is sent back with the
     * verification and update calls.
     */
    @Expose
    @DatabaseField(id = true)
    private Integer id;
    @Expose
    @DatabaseField
    private String email;
    @Expose
    @DatabaseField
    private String password;
    @Expose
    @DatabaseField
    private String title;
    /**
     * Kept as entered, d/m/yyyy; the register call sends it with dashes.
     */
    @Expose
    @DatabaseField
    private String birthday;
    @Expose
    @DatabaseField
    private String firstname;
    @Expose
    @DatabaseField
    private String lastname;
    @Expose
    @DatabaseField
    private String position;
    @Expose
    @DatabaseField
    private String country;
    /**
     * Holds the country code together with the number, as "+81312345678".
     */
    @Expose
    @DatabaseField
    private String mobile;
    /**
     * Holds the picker's text as shown, such as "25,000 - 50,000 USD a year", not an index into
     * the list.
     */
    @Expose
    @DatabaseField
    private String income;
    /**
     * 1 when the phone number is verified, 0 when not; null when absent from the JSON.
     */
    @Expose
    @DatabaseField
    private Integer verified;
    /**
     * Registration date as the server's text, shown as is on the privilege card.
     */
    @Expose
    @DatabaseField
    private String created;

    /**
     * ORMLite builds stored rows through this empty constructor, so it must stay when other
     * constructors are added.
     */
    public UserModel() {}

    /**
     * id, verified and created have no setters: they are filled only from the server's JSON or the
     * stored row.
     */
    public Integer getId() { return id; }

    public Integer getVerified() { return verified; }

    public String getCreated() { return created; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }

    public String getFirstname() { return firstname; }
    public void setFirstname(String firstname) { this.firstname = firstname; }

    public String getLastname() { return lastname; }
    public void setLastname(String lastname) { this.lastname = lastname; }

    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }

    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }

    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }

    public String getIncome() { return income; }
    public void setIncome(String income) { this.income = income; }
}
