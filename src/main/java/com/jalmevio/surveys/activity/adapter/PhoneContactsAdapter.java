/*
 * Lists phone contacts in a list view. It reuses the question-and-response row layout, putting the
 * contact's name in the question field and the phone number in the response field. The list is
 * read by position, and each row id comes from the contact rather than from its place in the list.
 */
package com.jalmevio.surveys.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.PhoneContact;

import java.util.ArrayList;

public class PhoneContactsAdapter extends BaseAdapter {

    Context context;
    ArrayList<PhoneContact> phoneContacts;
    LayoutInflater inflater;

    public PhoneContactsAdapter(ArrayList<PhoneContact> phoneContacts, Context context) {
        this.context = context;
        this.phoneContacts = phoneContacts;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return phoneContacts.size();
    }

    @Override
    public Object getItem(int position) {
        return phoneContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the contact's own id rather than the position, so a row keeps its id when
        // contacts move.
        return phoneContacts.get(position).getId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused without clearing, which is safe only because both text fields
        // are overwritten below for the new contact.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_profile_questions_responses, null);

        PhoneContact phoneContact = (PhoneContact) getItem(position);
        final TextView question = convertView.findViewById(R.id.question);
        final TextView response = convertView.findViewById(R.id.response);

        question.setText(phoneContact.getName());
        response.setText(phoneContact.getPhoneNumber());

        return convertView;
    }
}
