/*
 * Inflates the add-contact section of a customer form; its select row opens
 * CustomerAddContactPeopleActivity, and ContactItemHolder inflates one row per chosen contact.
 * Placing and filling the rows is left to the caller.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.business.CustomerAddContactPeopleActivity;

public class CustomerContactView {
    public ViewGroup rootView;
    private Activity activity;

    public CustomerContactView(Activity activity) {
        this.activity = activity;

        rootView = (ViewGroup)View.inflate(activity, R.layout.customer_add_customer_layout,null);
        bindClick();
    }
    private void bindClick(){
        // The listener is bound once in the constructor; ContactClickListener routes clicks back
        // to onSelectContactClick below.
        rootView.findViewById(R.id.select_contact_people_layout).setOnClickListener(ContactClickListener.create(this));
    }

    void onSelectContactClick(View v){
        CustomerAddContactPeopleActivity.launch(activity);
    }


    public static class ContactItemHolder {
        public ViewGroup rootView;
        private Activity activity;

        public TextView companyNameText;
        public TextView addressText;
        public TextView nameText;
        public TextView telText;
        public ImageView deleteButton;

        /**
         * Each holder inflates its own row with no parent, and deleteButton gets no listener here,
         * so the caller must wire up removal.
         */
        public ContactItemHolder(Activity activity) {
            this.activity = activity;
            rootView = (ViewGroup)View.inflate(activity, R.layout.customer_add_customer_item_layout,null);
            companyNameText = (TextView)rootView.findViewById(R.id.company_name_text);
            addressText = (TextView)rootView.findViewById(R.id.address_text);
            nameText = (TextView)rootView.findViewById(R.id.name_text);
            telText = (TextView)rootView.findViewById(R.id.tel_text);
            deleteButton = (ImageView)rootView.findViewById(R.id.delete_btn);
        }
    }
}
