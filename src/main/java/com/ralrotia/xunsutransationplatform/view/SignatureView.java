/*
 * Wraps the signature detail layout: setSigned shows the signature image and unchecks the arrow
 * box when signed, or hides the image and checks the box when not.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.ralrotia.xunsutransationplatform.R;

public class SignatureView {
    public View rootView;
    public ImageView signatureView;
    private CheckBox arrowCheckBox;

    private Activity activity;
    public SignatureView(Activity activity) {
        this.activity =activity;
        rootView= View.inflate(activity, R.layout.sample_signature_in_detail,null);
        bindViews();
    }

    /**
     * Unboxes isSigned, so null throws; changing the arrow's checked state also fires any listener
     * already attached through setArrowCheckedListener.
     */
    public SignatureView setSigned(Boolean isSigned){
          if(isSigned){
              signatureView.setVisibility(View.VISIBLE);
              arrowCheckBox.setChecked(false);
          }else{
              signatureView.setVisibility(View.GONE);
              arrowCheckBox.setChecked(true);
          }
        return this;
    }

    private void bindViews(){
        signatureView=(ImageView)rootView.findViewById(R.id.signatrue_view);
        arrowCheckBox=(CheckBox) rootView.findViewById(R.id.arr_checkbox);
    }


    /**
     * Returns this for chaining; replaces any earlier listener on the arrow box.
     */
    public SignatureView setArrowCheckedListener(CompoundButton.OnCheckedChangeListener listener){
        if(listener==null){
            new Throwable("onArrowOpenListener  is  null");
        }
        arrowCheckBox.setOnCheckedChangeListener(listener);
        return this;
    }

}
