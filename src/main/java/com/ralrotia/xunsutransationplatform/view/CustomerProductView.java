/*
 * Inflates the add-product section of a customer form; tapping its select row opens
 * CustomerAddProductActivity through ProductClickListener. ProductItemHolder inflates one row per
 * product, and the caller fills its texts and places it.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.business.CustomerAddProductActivity;

public class CustomerProductView {
    public ViewGroup rootView;

    private Activity activity;

    public CustomerProductView(Activity activity) {
        this.activity = activity;
        rootView = (ViewGroup)View.inflate(activity, R.layout.customer_add_product_layout,null);
        bindClick();
    }

    private void bindClick(){
        rootView.findViewById(R.id.select_product_layout).setOnClickListener(ProductClickListener.create(this));
    }

    /**
     * The clicked view is ignored; the activity passed to the constructor is the one used to
     * launch the next screen.
     */
    void onSelectProductClick(View v){
        CustomerAddProductActivity.launch(activity);
    }

    public static class ProductItemHolder {
        public View rootView;
        private Activity activity;

        public TextView sampleNamesText;
        public TextView sampleContentText;
        public TextView sampleOtherInfoText;
        public ImageView deleteButton;

        /**
         * The row is inflated with no parent and its delete button has no listener here, so
         * attaching the row and handling deletion both fall to the caller.
         */
        public ProductItemHolder(Activity activity){
            this.activity = activity;
            rootView = View.inflate(activity,R.layout.customer_add_product_item_layout,null);
            sampleNamesText = (TextView)rootView.findViewById(R.id.quotation_sample_names);
            sampleContentText = (TextView)rootView.findViewById(R.id.sample_content);
            sampleOtherInfoText = (TextView)rootView.findViewById(R.id.sample_other_info);
            deleteButton = (ImageView)rootView.findViewById(R.id.delete_btn);
        }
    }
}
