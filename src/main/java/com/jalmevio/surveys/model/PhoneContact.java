package com.jalmevio.surveys.model;

/**
 * A phone number of a device contact. getId() is the contact's id; a contact with several
 * numbers gives one entry per number.
 */
public class PhoneContact {

    private long id;
    private String name;
    private String phoneNumber;
    private int index;

    public PhoneContact(String id, String name, String phoneNumber, int index) {
        this.id = Long.parseLong(id);
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.index = index;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
