/*
 * Fills an enterprise detail page from an AccountDetail. onCreateView inflates the layout, then
 * bindViews looks up the views and sets the page title, then loadAccountInfo copies the avatar,
 * licence image and text fields into those views. The account comes from the host intent's
 * "account_info" extra, or from LoginStatus.hostAccountInfo when that extra is absent. Taps on the
 * head and licence images go through small listener objects that call back into onHeadClick and
 * onLicenceClick.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.business.PhotoPreViewActivity;
import com.ralrotia.xunsutransationplatform.business.SettingInfoCompleteActivity;
import utils.ImageUrlUtils;
import com.ralrotia.xunsutransationplatform.modle.AccountDetail;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingInfoDetailFragment extends RalroTiaBaseFrgagment {
    private CircleImageView headImage;//头像
    private EditText extraInput;
    private ImageView certificationImage;//证件图片

    private EditText companyName;//公司名称
    private EditText contactName;//联系人
    private EditText telephone;//联系电话
    private EditText email;//邮箱
    private EditText mobilePhone;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
             @Nullable Bundle savedInstanceState) {
        // bindViews must run before loadAccountInfo, because loadAccountInfo writes into the views
        // that bindViews looks up.
        ViewGroup fragmentRootLayout = (ViewGroup) inflater.inflate(R.layout.enterprise_file_detail_layout, null);
        bindViews(fragmentRootLayout);
        loadAccountInfo();
        return fragmentRootLayout;
    }

    private void setHeadClickListener(){
        // The host activity must be a SettingInfoCompleteActivity, or this cast throws. A null
        // activity passes the cast, and onHeadClick then does nothing.
        SettingInfoCompleteActivity completeActivity = (SettingInfoCompleteActivity)getActivity();
        headImage.setOnClickListener(SettingInfoDetailHeadClick.create(this,completeActivity));
    }

    void onHeadClick(SettingInfoCompleteActivity completeActivity, View view) {
        // The activity was captured when the listener was built. If it was null, the tap does
        // nothing; otherwise the head image is handed over with the flag true.
        if (completeActivity!=null){
            completeActivity.upDataHead(headImage,true);
        }
    }

    private void loadAccountInfo(){
        Intent intent = getActivity().getIntent();
        // accountInfo.data must be non-null whichever source supplied the account, since every
        // field below is read from it.
        AccountDetail accountInfo=intent.getParcelableExtra("account_info");
        if(accountInfo==null){
            accountInfo= LoginStatus.hostAccountInfo;
        }
        String avatar=accountInfo.data.avatar;
        String licence=accountInfo.data.licence;
        String companyName=accountInfo.data.company;
        String contactName=accountInfo.data.linkman;
        // The contact tel and the mobile phone are the shown account's; the own account, when it
        // carries no phone (as handed in from the home screen), shows LoginStatus.userInfo's.
        String telephone= accountInfo.data.tel;
        String email=accountInfo.data.email;
        // Ids are compared as strings. For example, id 12 and account_id 12 both become "12" and
        // match, while 12 against 15 does not.
        boolean ownAccount=String.valueOf(LoginStatus.acountInfo.data.id).equals(String.valueOf(accountInfo.data.account_id));
        String mobilePhone= TextUtils.isEmpty(accountInfo.data.phone) && ownAccount ? LoginStatus.userInfo.data.phone : accountInfo.data.phone;

        int shopAcountId=accountInfo.data.account_id;
        // only the owner of the shown account may change its head image
        if(!String.valueOf(LoginStatus.acountInfo.data.id).equals(String.valueOf(shopAcountId))){
            headImage.setClickable(false);
        }else{
            setHeadClickListener();
        }

        if (!TextUtils.isEmpty(avatar)){
            try {
                // Asks for a 200X200 thumbnail URL. Any exception from building the URL or
                // starting the load is printed, and the head image keeps its layout default.
                String url = ImageUrlUtils.getThumbnailUrl(avatar, "200X200");
                Glide.with(this).load(url).into(headImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(licence)){
            // The preview listener is attached only when a licence string exists. An empty licence
            // leaves the image with no click handler from this code.
            Glide.with(getActivity()).load(licence).into(certificationImage);
            certificationImage.setOnClickListener(SettingInfoDetailLicenceClick.create(this,licence));
        }
        // Each text field is set only when its value is non-empty, so an empty value leaves the
        // layout's own text or hint in place.
        if(!TextUtils.isEmpty(companyName)){
            this.companyName.setText(companyName);
        }
        if(!TextUtils.isEmpty(contactName)){
            this.contactName.setText(contactName);
        }
        if(!TextUtils.isEmpty(telephone)){
            this.telephone.setText(telephone);
        }
        if(!TextUtils.isEmpty(email)){
            this.email.setText(email);
        }
        if(!TextUtils.isEmpty(mobilePhone)){
            this.mobilePhone.setText(mobilePhone);
        }
    }

    void onLicenceClick(String licence, View view) {
        // The clicked view is ignored. The preview opens with the certificate image view and the
        // licence string captured by the listener.
        PhotoPreViewActivity.launch(getActivity(),certificationImage,licence);
    }

    public void bindViews(ViewGroup rootLayout) {
        if(rootLayout!=null){
            SettingInfoCompleteActivity.setPageTitle(getActivity().getResources().getString(R.string.enterprise_info));
            this.headImage =  (CircleImageView) rootLayout.findViewById(R.id.headimage_imageview);
            this.certificationImage = (ImageView) rootLayout.findViewById(R.id.certification_imageview);
            this.companyName = (EditText) rootLayout.findViewById(R.id.editText_company_name);
            this.contactName = (EditText) rootLayout.findViewById(R.id.editText_contact_name);
            this.telephone = (EditText) rootLayout.findViewById(R.id.tel_concact_name);
            this.email = (EditText) rootLayout.findViewById(R.id.editText_emial);
            this.mobilePhone = (EditText) rootLayout.findViewById(R.id.editText_mobile_phone_no);
        }
    }
}
