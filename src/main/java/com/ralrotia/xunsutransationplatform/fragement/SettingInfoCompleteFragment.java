/*
 * Runs a form screen where a user fills in enterprise details, picks and uploads a head image and
 * a certificate image, receives an SMS code and submits everything. Picked photos pass through
 * uploadPicture and handlePictureResult, which keep the returned URLs in fields that saveInfo and
 * buildUserInfoModel read later. Submission is a chain: the SMS code is checked first, the
 * returned uts value is kept in utsModel, and only then is the enterprise record sent. Success
 * clears the drafts, posts RefreshAccount and closes the activity. Leaving with input can save a
 * draft row through LitePal, and the newest row refills the form on the next open. The host must
 * be SettingInfoCompleteActivity, whose managers carry every network call.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.base.RalroTiaStringParser;
import com.ralrotia.xunsutransationplatform.business.SettingInfoCompleteActivity;
import com.ralrotia.xunsutransationplatform.update.PaymentRequests;
import com.ralrotia.xunsutransationplatform.message.RefreshAccount;
import com.ralrotia.xunsutransationplatform.modle.CompleteUserInfoModel;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.PictureMolde;
import com.ralrotia.xunsutransationplatform.modle.ShortMessageBooleanModel;
import com.ralrotia.xunsutransationplatform.modle.UtsModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import util.NetworkUtils;
import util.PhoneNumberValidator;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class SettingInfoCompleteFragment extends RalroTiaBaseFrgagment {

    private CircleImageView headImageView;
    private Button selectHeadImageButton;
    private Button selectCertificationButton;
    private ImageView certificationImageView;
    private TextInputLayout companyNameLayout;
    private TextInputLayout contactNameLayout;
    private TextInputLayout telNameLayout;
    private TextInputLayout emailLayout;
    private TextInputLayout telephoneNoLayout;

    private TextInputLayout msgLayout;
    private EditText companyNameEdit;
    private EditText contactNameEdit;
    private EditText telConcactNameEdit;
    private EditText emailEdit;
    private EditText mobilePhoneEdit;
    private EditText registerSmgEdit;
    private ImageView delButton;
    private Button submitInfoButton;
    private Button smsCodeButton;
    /**
     * Set by a successful 101 upload or by restoring a draft. It is read when saving a draft, when
     * checking for input and when building the submit model.
     */
    private String headImageUrl;
    /**
     * Set by a successful 102 upload or by restoring a draft, and set back to null by the delete
     * button.
     */
    private String certificationImageUrl;

    /**
     * Holds the verify response once its uts is non-empty. submitEnterpriseInfo reads uts from it,
     * so it must be set before that call.
     */
    private UtsModel utsModel;
    /**
     * Non-null only while a countdown runs, because onFinish resets it. The phone watcher checks
     * it to keep the SMS button disabled until then.
     */
    private CountDownTimer countDownTimer;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters. Views must be bound before anything touches them. The saved draft is
        // filled in before the watchers are attached, so restoring text does not run them, and
        // fillFieldsFromModel sets the SMS button state itself instead.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.enterprise_file_complete_fragment_layout, null);
        bindViews(view);
        loadSavedInfoIfExists();
        setClickListeners();
        setupTextWatchers();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
            // Cancels requests under all four tags when the screen pauses, so pending upload,
            // code-send, code-check and submit requests are dropped.
            OkHttpUtils.getInstance().cancelTag(uploadPictureTag);
            OkHttpUtils.getInstance().cancelTag(mesCodeTag);
            OkHttpUtils.getInstance().cancelTag(mesCodeCheckTag);
            OkHttpUtils.getInstance().cancelTag(updateEnterpriseFileTag);
    }

    /**
     * One tag is shared by every picture upload, so onPause can cancel them together.
     */
    private static final String uploadPictureTag = "UploadPictureRequestBuilder";

    /**
     *  上传图片
     */
    private void uploadPicture(String path, final ImageView imageView, final int requestCode) {
        // An empty path is ignored with no feedback. Otherwise a loading dialog is shown and the
        // path is uploaded through the activity's picture manager. Both callbacks close the
        // dialog, and the request code travels on to handlePictureResult to choose which URL field
        // is updated.
        if (!TextUtils.isEmpty(path)) {
            showLoadingDialog();
            ((SettingInfoCompleteActivity)getActivity()).mPictureManager.uploadPicture(path, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    dissmissLoadingDialog();
                    ToastUtils.show(getActivity(), getString(R.string.error_host_can_not_access));
                }

                @Override
                public void onResponse(String s, int i) {
                    handleResponse(s, i);
                }

                /**
                 * 图片上传返回结果
                 */
                public void handleResponse(String s, int id) {
                    dissmissLoadingDialog();
                    // An empty body only closes the dialog and shows no toast.
                    if(!TextUtils.isEmpty(s))
                        handlePictureResult(s, imageView, requestCode);
                }
            },uploadPictureTag);

        }
    }

    /**
     * 处理图片响应结果
     */
    private void handlePictureResult(String data, ImageView imageView, int requestCode) {
        // A null parse ends silently. A result other than the string "true" gives the
        // upload-failure toast.
        PictureMolde pictureMolde = RalroTiaStringParser.getInstance().fromLikeJSON(data);
        if (pictureMolde != null) {
            if ("true".equals(pictureMolde.result)) {
                // The URL sits two data levels deep. A missing level, an empty URL or a null
                // target view ends with no toast, even when the result is true.
                if(pictureMolde.data!=null&&pictureMolde.data.data!=null){
                    String url = pictureMolde.data.data.photo;
                    if (!TextUtils.isEmpty(url)&&imageView!=null) {
                        // 101 marks the head image and 102 the certificate, matching the codes
                        // pictureCallback passes in, and for 102 the delete button becomes
                        // visible. Any other code matches neither case but still loads the image
                        // and shows the success toast.
                        switch (requestCode) {
                            case 101:
                                headImageUrl = url;
                                break;
                            case 102:
                                certificationImageUrl = url;
                                delButton.setVisibility(View.VISIBLE);
                                break;
                        }

                        // The view is loaded from the server URL, not from the local file that was
                        // picked.
                        Glide.with(getActivity()).load(url).into(imageView);
                        ToastUtils.show(getActivity(), getString(R.string.upload_success));
                    }
                }
            } else {
                ToastUtils.show(getActivity(), getString(R.string.error_upload_fail));
            }
        }
    }

    /**
     * Receives picker results for both images. The request code chosen at launch decides which
     * view and code go to uploadPicture, and only the first entry of the list is used. A null list
     * or an unknown code does nothing.
     */
    private GalleryFinal.OnHanlderResultCallback pictureCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                switch (reqeustCode) {
                    case 101:
                        String pathUrl = resultList.get(0).c();
                        uploadPicture(pathUrl, headImageView, 101);
                        break;
                    case 102:
                        String picName = resultList.get(0).c();
                        uploadPicture(picName, certificationImageView, 102);
                        break;
                }
            }
        }

        // Picker failures are ignored, so the current images and URLs stay as they are.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops this fragment's reference to the picker callback once it leaves its activity.
        pictureCallback = null;
        System.gc();
    }

    /**
     * Shown on exit only when the form holds input. The lambda passed to the builder only
     * dismisses the dialog and leaves the user on the form. onIncompleteDialogConfirm, passed by
     * method reference, saves a draft and closes the screen.
     */
    private void showIncompleteInfoDialog() {
        new MaterialDialog.Builder(getActivity())
                .a(R.string.not_complete_info_dialog_title)
                .j(R.string.not_complete_info_dialog_content)
                .v(R.string.finish_info)
                .a((MaterialDialog dialog, DialogAction which) -> dialog.dismiss())
                .w(getResources().getColor(R.color.color_blue_unpressed))
                .D(R.string.next_time)
                .b(this::onIncompleteDialogConfirm)
                .A(getResources().getColor(R.color.color_gray))
                .b(false)
                .i();
    }

    /**
     * The draft is saved before finishing so the next open can refill the form.
     */
    void onIncompleteDialogConfirm(MaterialDialog dialog, DialogAction which) {
        saveInfo();
        dialog.dismiss();
        getActivity().finish();
    }

    /**
     * 监听输入变化
     */
    private void setupTextWatchers() {
        // This watcher gates the SMS button on the phone number. An empty field clears the error
        // and disables the button. "1234" shows the error and disables it. An 11-character number
        // that PhoneNumberValidator accepts clears the error, and enables the button only when no
        // countdown is running.
        mobilePhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(mobilePhoneEdit.getText().toString())) {
                    telephoneNoLayout.setErrorEnabled(false);
                    smsCodeButton.setEnabled(false);
                    smsCodeButton.setClickable(false);
                }
                if (mobilePhoneEdit.getText().toString().length() == 11 && PhoneNumberValidator.isValid(mobilePhoneEdit.getText().toString())) {
                    // Tying enabled to countDownTimer stops an edit to the number from re-enabling
                    // the button during a running countdown.
                    smsCodeButton.setEnabled(countDownTimer == null);
                    telephoneNoLayout.setErrorEnabled(false);
                    smsCodeButton.setClickable(true);
                }else if (!TextUtils.isEmpty(mobilePhoneEdit.getText().toString())) {
                    telephoneNoLayout.setErrorEnabled(true);
                    telephoneNoLayout.setError(getString(R.string.register_error_msg_tel));
                    smsCodeButton.setEnabled(false);
                }
                // The submit button is refreshed here as well as by the generic watcher added
                // below for the same field.
                updateSubmitButton();
            }
        });
        // The phone field ends up with two watchers: the one above and the generic one.
        addWatchersToEditTexts();
    }

    private void addWatchersToEditTexts() {
        // Each field in the list refreshes the submit button after any edit.
        for (EditText editText : getEditTexts()) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateSubmitButton();
                }
            });
        }
    }

    private ArrayList<EditText> getEditTexts() {
        ArrayList<EditText> editTexts = new ArrayList<>();
        // Returns an empty list unless all six views were found. A layout missing any one of them
        // leaves every field without the generic watcher.
        if (companyNameEdit != null && contactNameEdit != null && telConcactNameEdit != null && emailEdit != null
                && mobilePhoneEdit != null && registerSmgEdit != null) {
            editTexts.add(companyNameEdit);
            editTexts.add(contactNameEdit);
            editTexts.add(telConcactNameEdit);
            editTexts.add(emailEdit);
            editTexts.add(mobilePhoneEdit);
            editTexts.add(registerSmgEdit);
        }
        return editTexts;
    }

    /**
     * 更新按钮状态
     */
    private void updateSubmitButton() {
        String companyName = companyNameEdit.getText().toString();
        String contactName = contactNameEdit.getText().toString();
        String telName = telConcactNameEdit.getText().toString();
        String emailAdd = emailEdit.getText().toString();
        String phoneNo = mobilePhoneEdit.getText().toString();
        String smsCode = registerSmgEdit.getText().toString();

        // Submit is enabled only when all six texts are non-empty. Images, phone validity and
        // email format are not checked here. For example, five filled fields and an empty SMS code
        // keep the button disabled.
        if (TextUtils.isEmpty(companyName) ||
                TextUtils.isEmpty(contactName) ||
                TextUtils.isEmpty(telName) ||
                TextUtils.isEmpty(emailAdd) ||
                TextUtils.isEmpty(phoneNo) ||
                TextUtils.isEmpty(smsCode)) {
            submitInfoButton.setEnabled(false);
        } else {
            submitInfoButton.setEnabled(true);
        }
    }

    /**
     * 绑定views
     *
     */
    private void bindViews(ViewGroup view) {
        if (view != null) {
            // Also sets the page title through a static call on the host activity class.
            SettingInfoCompleteActivity.setPageTitle(getActivity().getResources().getString(R.string.enterprise_info_complete));
            selectHeadImageButton = (Button) view.findViewById(R.id.select_headimage_btn);
            headImageView = (CircleImageView) view.findViewById(R.id.headimage_imageview);
            certificationImageView = (ImageView) view.findViewById(R.id.certification_imageview);
            selectCertificationButton = (Button) view.findViewById(R.id.select_certification_btn);
            delButton = (ImageView) view.findViewById(R.id.del_btn);
            submitInfoButton = (Button) view.findViewById(R.id.submit_info_btn);
            smsCodeButton = (Button) view.findViewById(R.id.smg_code_btn);
            companyNameLayout = (TextInputLayout) view.findViewById(R.id.company_name_layout);
            contactNameLayout = (TextInputLayout) view.findViewById(R.id.concact_name_layout);
            telNameLayout = (TextInputLayout) view.findViewById(R.id.tel_name_layout);
            emailLayout = (TextInputLayout) view.findViewById(R.id.emial_layout);
            telephoneNoLayout = (TextInputLayout) view.findViewById(R.id.telephone_no_layout);
            msgLayout = (TextInputLayout) view.findViewById(R.id.msg_layout);
            companyNameEdit = (EditText) view.findViewById(R.id.editText_company_name);
            contactNameEdit = (EditText) view.findViewById(R.id.editText_contact_name);
            telConcactNameEdit = (EditText) view.findViewById(R.id.tel_concact_name);
            emailEdit = (EditText) view.findViewById(R.id.editText_emial);
            mobilePhoneEdit = (EditText) view.findViewById(R.id.editText_mobile_phone_no);
            registerSmgEdit = (EditText) view.findViewById(R.id.editText_register_smg);
        }
    }

    /**
     * Tag for SMS code send requests, cancelled in onPause.
     */
    private static final String mesCodeTag = "MesCodeRequestBuilder";

    /**
     * 请求短信验证码
     */
    private void requestMessageCode() {
        String mobile = mobilePhoneEdit.getText().toString();
        // An empty number sends nothing and shows nothing, and with no network only a toast is
        // shown. Otherwise the send goes through the activity's message manager, and a non-empty
        // reply is handed to handleMessageCodeResponse.
        if (!TextUtils.isEmpty(mobile)) {
            if(!NetworkUtils.isNetworkAvailable(getActivity())){
                ToastUtils.show(getActivity(),getString(R.string.error_network_is_invalid));
            }else {
                PaymentRequests messageManager = ((SettingInfoCompleteActivity)getActivity()).mMessageManager;
                messageManager.sendPhoneCode((RalroTiaBaseActivity) getActivity(), mobile, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.show(getActivity(),getString(R.string.error_host_can_not_access));
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        handleResponse(s, i);
                    }

                    public void handleResponse(String s, int i) {
                        if (TextUtils.isEmpty(s)) {
                            //数据出错,没有取到数据
                            ToastUtils.show(getActivity(),getString(R.string.error_msg_send_fail));
                        }else {
                            handleMessageCodeResponse(s);
                        }
                    }
                },mesCodeTag);

            }
        }
    }

    /**
     * Tag for the code-check request that submitVerification makes.
     */
    private static final String mesCodeCheckTag = "MesCodeCheckRequestBuilder";

    /**
     * 处理短信验证码响应结果
     */
    private void handleMessageCodeResponse(String data) {
        Log.i("handleData", "data="+data);
        // The countdown starts only when the parsed data is Boolean.TRUE. A null parse, a null
        // data field or any other value shows the send-failure toast instead.
        ShortMessageBooleanModel shortMessageVerfyModel = new Gson().fromJson(data, ShortMessageBooleanModel.class);
        if (shortMessageVerfyModel == null) {
            ToastUtils.show(getActivity(),getString(R.string.error_msg_send_fail));
        } else {
            if (shortMessageVerfyModel.data == Boolean.TRUE) {
                ToastUtils.show(getActivity(),getString(R.string.error_msg_send_success));
                startCountDown();
            } else {
                ToastUtils.show(getActivity(),getString(R.string.error_msg_send_fail));
            }
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // The button is disabled first so no second code can be requested during the 60-second
        // window. The timer ticks once per second.
        smsCodeButton.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Text is updated only while the activity exists and is not finishing. For
                // example, 42,500 ms left gives 42 in the welcome_count_down string, followed by
                // the fixed suffix.
                if(getActivity()!=null&&!getActivity().isFinishing())
                smsCodeButton.setText(getString(R.string.welcome_count_down,Long.toString(millisUntilFinished / 1000)) + "后点击");
            }

            @Override
            public void onFinish() {
                // Cleared before the activity check, so the phone watcher can enable the button
                // again even when the text update is skipped.
                countDownTimer = null;
                if(getActivity()!=null&&!getActivity().isFinishing()){
                    smsCodeButton.setEnabled(true);
                    smsCodeButton.setText(getString(R.string.get_message_code));
                }
            }
        }.start();
    }

    private void loadSavedInfoIfExists() {
        // Refills the form only when at least one draft row exists, which is also the condition
        // findLastSavedModel relies on.
        if (hasSavedInfo()) {
            fillFieldsFromModel();
        }
    }

    /**
     * 保存信息
     */
    private void saveInfo() {
        // Nothing is written when hasAnyInput is false. Each save inserts a new row rather than
        // updating one, and the SMS code is never stored. fillFieldsFromModel later reads only the
        // newest row.
        if (hasAnyInput()) {
            CompleteUserInfoModel completeUserInfoModel = new CompleteUserInfoModel();
            completeUserInfoModel.headImageUrl = headImageUrl;
            completeUserInfoModel.companyName = companyNameEdit.getText().toString();
            completeUserInfoModel.contactPerson = contactNameEdit.getText().toString();
            completeUserInfoModel.telPhone = telConcactNameEdit.getText().toString();
            completeUserInfoModel.email = emailEdit.getText().toString();
            completeUserInfoModel.certificationImageUrl = "";
            completeUserInfoModel.mobilePhone = mobilePhoneEdit.getText().toString();
            completeUserInfoModel.certificationImageUrl = certificationImageUrl;
            // The save result is only logged, so a failed save gives the user no feedback.
            boolean isSaved = completeUserInfoModel.save();
            Log.i("saveInfo",""+isSaved);
        }
    }

    /**
     * 填充数据
     */
    private void fillFieldsFromModel() {
        CompleteUserInfoModel completeUserInfoModel = findLastSavedModel();
        // Restores the five text fields and both image URLs and loads each URL into its view. The
        // SMS button is enabled whenever a number was restored, without the length and validator
        // check that the watcher applies.
        if (completeUserInfoModel != null) {
            companyNameEdit.setText(completeUserInfoModel.companyName);
            contactNameEdit.setText(completeUserInfoModel.contactPerson);
            telConcactNameEdit.setText(completeUserInfoModel.telPhone);
            emailEdit.setText(completeUserInfoModel.email);
            mobilePhoneEdit.setText(completeUserInfoModel.mobilePhone);
            if (!TextUtils.isEmpty(mobilePhoneEdit.getText().toString())) {
                smsCodeButton.setEnabled(true);
            } else {
                smsCodeButton.setEnabled(false);
            }
            headImageUrl = completeUserInfoModel.headImageUrl;
            certificationImageUrl = completeUserInfoModel.certificationImageUrl;
            Glide.with(getActivity()).load(completeUserInfoModel.headImageUrl).into(headImageView);
            Glide.with(getActivity()).load(completeUserInfoModel.certificationImageUrl).into(certificationImageView);
        }
    }

    private CompleteUserInfoModel findLastSavedModel() {
        // Takes the last of all rows by using the row count as an index. With three saved drafts,
        // count is 3 and the element at index 2 is returned. At least one row must exist.
        int count = CompleteUserInfoModel.count(CompleteUserInfoModel.class);
        return DataSupport.findAll(CompleteUserInfoModel.class).get(count - 1);
    }

    /**
     * 删除所有的保存信息
     */
    private void deleteSavedInfo() {
        // Called only from handleSubmitResponse, after the server has accepted the submission.
        DataSupport.deleteAll(CompleteUserInfoModel.class, "");
    }

    /**
     * 判断是否有保存信息
     */
    private boolean hasSavedInfo() {
        List<CompleteUserInfoModel> completeUserInfoModels = CompleteUserInfoModel.findAll(CompleteUserInfoModel.class);
        // A null or empty list means there is no draft to restore.
        if (completeUserInfoModels == null || completeUserInfoModels.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * 检查是否有输入
     */
    private boolean hasAnyInput() {
        Log.i("checkData4SaveNotNull", "mCompanyNameLayout="+companyNameEdit.getText().toString());
        // Checks the five text fields and both image URLs but not the SMS code. A form with only a
        // code typed counts as empty, so it exits without the dialog and saves nothing.
        if (!TextUtils.isEmpty(companyNameEdit.getText().toString()) ||
                !TextUtils.isEmpty(contactNameEdit.getText().toString()) ||
                !TextUtils.isEmpty(telConcactNameEdit.getText().toString()) ||
                !TextUtils.isEmpty(emailEdit.getText().toString()) ||
                !TextUtils.isEmpty(mobilePhoneEdit.getText().toString()) ||
                !TextUtils.isEmpty(headImageUrl) ||
                !TextUtils.isEmpty(certificationImageUrl)
                ) {
            return true;
        }
        return false;
    }

    public void onKeyPressed(int keyCode, KeyEvent keyEvent) {
        // Only key code 4 leads to the exit check, and other keys are ignored here.
        if (keyCode == 4) {
            handleExitRequest();
        }
    }

    /**
     * 页面回退
     */
    public void onBackRequested() {
        // Uses the same exit check as onKeyPressed.
        handleExitRequest();
    }

    private void handleExitRequest() {
        // With no input the activity closes at once. Otherwise the dialog lets the user stay on
        // the form or save a draft and leave.
        if (!hasAnyInput()) {
            getActivity().finish();
        } else {
            showIncompleteInfoDialog();
        }
    }

    /**
     * 设置监听
     */
    private void setClickListeners() {
        //选择用户头像
        selectHeadImageButton.setOnClickListener(this::onSelectHeadImageClicked);
        //选择证明
        selectCertificationButton.setOnClickListener(this::onSelectCertificationClicked);
        //删除证明
        delButton.setOnClickListener(this::onDeleteCertificationClicked);
        //提交数据
        submitInfoButton.setOnClickListener(this::onSubmitClicked);
        //请求短信验证码
        smsCodeButton.setOnClickListener(this::onSendCodeClicked);
    }

    /**
     * Launches the picker with request code 101, so the result is routed to the head image view.
     */
    void onSelectHeadImageClicked(View view) {
        //选择用户头像照片
        GalleryFinal.a(101,pictureCallback);
    }

    /**
     * 选择证件照片
     */
    void onSelectCertificationClicked(View view) {


        // The certificate picker is launched with request code 102 and its own configuration,
        // while the head picker passes none.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .e(true)
                .c(true)
                .d(true)
                .f(true)
                .b(false)
                .i(true)
                .k(true)
                .a();

        GalleryFinal.a(102, functionConfig,pictureCallback);
    }

    /**
     * 删除证明
     */
    void onDeleteCertificationClicked(View view) {
        // Loading an empty string clears the shown certificate and its URL. The delete button is
        // hidden again, reversing what a 102 upload result showed.
        Glide.with(getActivity()).load("").into(certificationImageView);
        delButton.setVisibility(View.INVISIBLE);
        certificationImageUrl = null;
    }

    /**
     * 判断信息数据提交是否完整
     */
    void onSubmitClicked(View view) {
        // Submission always starts with the code check, and the enterprise record is sent only
        // after that check succeeds.
        submitVerification();
    }

    /**
     * 获取短信验证码
     */
    void onSendCodeClicked(View view) {
        requestMessageCode();
    }

    /**
     * 提交验证信息
     */
    private void submitVerification() {
        String mobile = mobilePhoneEdit.getText().toString();
        String smg = registerSmgEdit.getText().toString();
        // Checks run in order: empty number, then empty code, then network. Each failure shows its
        // own toast and sends no request. Otherwise the number and code go to verifyPhoneCode, and
        // a non-empty reply reaches handleVerifyResponse.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(getActivity(),getString(R.string.telephone_no_is_null));
            return;
        } else if (TextUtils.isEmpty(smg)) {
            ToastUtils.show(getActivity(),getString(R.string.message_code_is_null));
            return;
        } else {
            if(!NetworkUtils.isNetworkAvailable(getActivity())){
                ToastUtils.show(getActivity(),getString(R.string.error_network_is_invalid));
            }else {
                PaymentRequests messageManager = ((SettingInfoCompleteActivity)getActivity()).mMessageManager;
                messageManager.verifyPhoneCode((RalroTiaBaseActivity) getActivity(), mobile, smg, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Shows the exception message itself, unlike the other error callbacks,
                        // which show a fixed string.
                        ToastUtils.show(getActivity(),e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        handleResponse(s, i);
                    }

                    public void handleResponse(String s, int i) {
                        if(TextUtils.isEmpty(s)){
                            //短信验证出错，短信验证失败
                            ToastUtils.show(getActivity(),getString(R.string.error_msg_check_fail));
                        }else {
                            handleVerifyResponse(s);
                        }
                    }
                },mesCodeCheckTag);
            }
        }

    }

    /**
     * 处理提交验证之后的响应结果
     */
    private void handleVerifyResponse(String data) {
        if (!TextUtils.isEmpty(data)) {
            UtsModel utsModel = new Gson().fromJson(data, UtsModel.class);
            // A null parse shows the check-failure toast. A missing data object or an empty uts
            // shows the server's message and stops the chain.
            if (utsModel == null) {
                ToastUtils.show(getActivity(),getString(R.string.error_msg_check_fail));
            } else {
                if (utsModel.data != null && !TextUtils.isEmpty(utsModel.data.uts)) {
                    // Kept in the field because submitEnterpriseInfo takes no arguments and reads
                    // uts from it.
                    this.utsModel = utsModel;
                    submitEnterpriseInfo();
                } else {
                    ToastUtils.show(getActivity(),utsModel.message);
                }
            }
        }
    }

    /**
     * 创建用户注册信息模型
     */
    private CompleteUserInfoModel buildUserInfoModel() {
        // Copies the same fields that saveInfo writes from the current form state. The result is
        // passed straight to updateEnterpriseFile.
        CompleteUserInfoModel completeUserInfoModel = new CompleteUserInfoModel();
        completeUserInfoModel.headImageUrl = headImageUrl;
        completeUserInfoModel.companyName = companyNameEdit.getText().toString();
        completeUserInfoModel.contactPerson = contactNameEdit.getText().toString();
        completeUserInfoModel.telPhone = telConcactNameEdit.getText().toString();
        completeUserInfoModel.email = emailEdit.getText().toString();
        completeUserInfoModel.certificationImageUrl = certificationImageUrl;
        completeUserInfoModel.mobilePhone = mobilePhoneEdit.getText().toString();
        return completeUserInfoModel;
    }

    /**
     * Tag for the final enterprise submit request, cancelled in onPause.
     */
    private static final String updateEnterpriseFileTag = "UpdateEnterpriseFileRequestBuilder";

    /**
     * 提交用户注册信息
     */
    private void submitEnterpriseInfo() {
        String accountId;
        String uts;
        // Any null in the login-account chain or in utsModel lands in this catch. The method then
        // shows the upload-failure toast and returns before the progress dialog is built.
        try {
            accountId = String.valueOf(LoginStatus.acountInfo.data.id);
            uts = utsModel.data.uts;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getActivity(),getString(R.string.error_upload_fail));
            return;
        }

        // The progress dialog is built only after the account id and uts were both read. Each
        // callback below dismisses it before doing anything else.
        final MaterialDialog progressDialog = new MaterialDialog.Builder(getActivity())
                .a(R.string.progress_dialog_title)
                .j(R.string.progress_dialog_content_wait)
                .a(true, 0)
                .N(getResources().getColor(R.color.color_blue_unpressed))
                .b(false)
                .i();

        ((SettingInfoCompleteActivity)getActivity()).mAcountManagercount.updateEnterpriseFile(accountId, uts, buildUserInfoModel(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                progressDialog.dismiss();
                ToastUtils.show(getActivity(),getString(R.string.error_host_can_not_access));
            }

            @Override
            public void onResponse(String s, int i) {
                handleResponse(s, i);
            }

            public void handleResponse(String s, int i) {
                progressDialog.dismiss();
                //提交之后，后台返回提交结果
                if(TextUtils.isEmpty(s)){
                    ToastUtils.show(getActivity(),getString(R.string.error_upload_fail));
                }else{
                    handleSubmitResponse(s);
                }
            }
        },updateEnterpriseFileTag);
    }

    /**
     * 处理提交之后的响应结果
     */
    private void handleSubmitResponse(String data) {
        ShortMessageBooleanModel shortMessageVerfyModel = new Gson().fromJson(data, ShortMessageBooleanModel.class);
        // A null parse or any data value other than Boolean.TRUE only shows the failure toast. The
        // form stays open and the user can submit again.
        if (shortMessageVerfyModel == null) {
            ToastUtils.show(getActivity(),getString(R.string.error_upload_fail));
        } else {
            if (shortMessageVerfyModel.data == Boolean.TRUE) {
                // On success the drafts are cleared, RefreshAccount is posted for listening
                // screens, a toast is shown and the activity closes.
                deleteSavedInfo();
                //提交成功发送事件刷新用户信息界面
                EventBus.getDefault().post(new RefreshAccount());
                ToastUtils.show(getActivity(),getString(R.string.upload_success));
                getActivity().finish();
            } else {
                ToastUtils.show(getActivity(),getString(R.string.error_upload_fail));
            }
        }
    }

}
