/*
 * Runs the second registration step, where a company account fills in company name, contact
 * person, phone, email, an avatar and a licence image. The form is pre-filled from a RegisterModel
 * passed in the arguments under "bundle", and any rejection reason is shown. Both image buttons
 * open the GalleryFinal picker with request code 101 or 102. The shared callback uploads the first
 * chosen photo and stores the returned URL in headImageUrl or certificationImageUrl. Submit stays
 * disabled until all four text fields and a certification URL are set. It then posts a
 * CompleteUserInfoModel, and onPause cancels every tagged request.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.base.RalroTiaStringParser;
import com.ralrotia.xunsutransationplatform.business.PhotoPreViewActivity;
import com.ralrotia.xunsutransationplatform.business.Register2Activity;
import com.ralrotia.xunsutransationplatform.modle.CompleteUserInfoModel;
import com.ralrotia.xunsutransationplatform.modle.PictureMolde;
import com.ralrotia.xunsutransationplatform.modle.RegisterModel;
import com.ralrotia.xunsutransationplatform.modle.UtsModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

import utils.ImageUrlUtils;
import util.NetworkUtils;
import util.ToastUtils;

/**
 * Must be hosted by Register2Activity, because several methods cast getActivity() to it to reach
 * its title setter, picture manager and account manager.
 */
public class RegisterInfoCompleteFragment extends RalroTiaBaseFrgagment {

    private Button selectHeadImageButton;
    private Button selectCertificationButton;
    private CircleImageView headImageView;
    private ImageView certificationImageView;
    private ImageView deleteCertificationButton;
    private Button submitButton;
    private TextInputLayout companyNameLayout;
    private TextInputLayout contactNameLayout;
    private TextInputLayout telLayout;
    private TextInputLayout emailLayout;
    private TextInputLayout telephoneNoLayout;
    private EditText companyNameEdit;
    private EditText contactNameEdit;
    private EditText telEdit;
    private EditText emailEdit;
    /**
     * URL of the uploaded avatar. It is optional for submission, and pre-filling only displays the
     * existing avatar without setting this field.
     */
    private String headImageUrl;
    /**
     * Required before submit is enabled. It is set by a pre-filled licence or a successful 102
     * upload, and cleared by the delete button.
     */
    private String certificationImageUrl;
    private UtsModel utsModel;
    private TextView checkFailReasonView;

    /**
     * Picks the target view and stored field by request code. A null result list and any failure
     * are ignored.
     */
    private GalleryFinal.OnHanlderResultCallback photoSelectCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                switch (requestCode) {
                    case 101://headimageview
                        uploadPicture(resultList.get(0).c(), headImageView, 101);
                        break;
                    case 102://certificationimage view
                        uploadPicture(resultList.get(0).c(), certificationImageView, 102);
                        break;
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };
    /**
     * These tags are cancelled in onPause.
     */
    private static final String uploadPictureTag = "UploadPictureRequestBuilder";
    private static final String mesCodeRequestTag = "MesCodeRequestBuilder";
    private static final String mesCodeCheckRequestTag = "MesCodeCheckRequestBuilder";
    private static final String updateEnterpriseFileRequestTag = "UpdateEnterpriseFileRequestBuilder";
    private static final String completeUserInfoRequestTag = "CompleteUserInfoRequestBuilder";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.register_info_layout, null);
        // Order matters: bindViews fills the fields the next calls dereference. Pre-filling runs
        // after the watchers, so each setText triggers updateSubmitEnabled and the button already
        // reflects the restored values.
        bindViews(view);
        bindClickListeners();
        initTextWatchers();
        fillFromArguments();
        return view;
    }

    private void fillFromArguments() {
        Bundle arguments = getArguments();
        // The same "bundle" key is read again at submit time to obtain the account id.
        RegisterModel registerModel = (RegisterModel) arguments.getSerializable("bundle");
        if (registerModel != null) {
            fillFormFromModel(registerModel);
        }
    }

    /**
     * 用已有的注册资料回填表单
     */
    private void fillFormFromModel(RegisterModel registerModel) {
        String avatar = registerModel.data.avatar;
        String licence = registerModel.data.licence;
        String company = registerModel.data.company;
        String linkman = registerModel.data.linkman;
        String tel = registerModel.data.tel;
        String email = registerModel.data.email;
        String reason = registerModel.data.reason;

        if (!TextUtils.isEmpty(avatar)) {
            try {
                // Requests a "200X200" sized variant; any exception from building the URL or
                // loading it is only printed.
                Glide.with(this).load(ImageUrlUtils.buildSizedUrl(avatar, "200X200")).into(headImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The licence is handled before the text fields. By the time setText fires the watchers,
        // certificationImageUrl is already set, so a fully pre-filled form opens with submit
        // enabled.
        if (!TextUtils.isEmpty(licence)) {
            Glide.with(getActivity()).load(licence).into(certificationImageView);
            // The preview tap handler exists only when a licence was pre-filled; an uploaded
            // licence gets no such listener here.
            certificationImageView.setOnClickListener((view) -> {
                previewPicture(licence, view);
            });
            // Reusing the existing licence URL lets the user resubmit without uploading again.
            // Unlike the upload path, the delete button is not made visible.
            certificationImageUrl = licence;
        }

        if (!TextUtils.isEmpty(company)) {
            companyNameEdit.setText(company);
        }

        if (!TextUtils.isEmpty(linkman)) {
            contactNameEdit.setText(linkman);
        }

        if (!TextUtils.isEmpty(tel)) {
            telEdit.setText(tel);
        }

        if (!TextUtils.isEmpty(email)) {
            emailEdit.setText(email);
        }

        // Shown only for a non-empty reason, appended directly after the not_pass_file text.
        if (!TextUtils.isEmpty(reason)) {
            checkFailReasonView.setVisibility(View.VISIBLE);
            checkFailReasonView.setText(getString(R.string.not_pass_file) + reason);
        }
    }

    void previewPicture(String imagePath, View v) {
        // Always passes certificationImageView, whichever view was clicked, and ignores the v
        // argument.
        PhotoPreViewActivity.launch(getActivity(), certificationImageView, imagePath);
    }

    /**
     * Called by the host on back press, so leaving requires an explicit choice in the dialog.
     */
    public void onBackPressedWithDialog() {
        showIncompleteInfoDialog();
    }

    private void showIncompleteInfoDialog() {
        // The first lambda only dismisses, leaving the user on the form. The second goes to
        // onNextTimeClick.
        new MaterialDialog.Builder(getActivity()).a(R.string.not_complete_info_dialog_title).j(
                R.string.not_complete_info_dialog_content).v(R.string.finish_info)
                .a((dialog, which) -> dialog.dismiss()).w(getResources()
                .getColor(R.color.color_blue_unpressed)).D(R.string.next_time)
                .b((dialog, which) -> onNextTimeClick(dialog, which)).A(getResources()
                        .getColor(R.color.color_gray)).b(false).i();
    }

    void onNextTimeClick(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
        // Finishing the host abandons this step; nothing entered here is saved.
        getActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling by tag drops in-flight responses for this screen once it is paused. Five tags
        // are cancelled whether or not a request with that tag was sent.
        OkHttpUtils.getInstance().cancelTag(uploadPictureTag);
        OkHttpUtils.getInstance().cancelTag(mesCodeRequestTag);
        OkHttpUtils.getInstance().cancelTag(mesCodeCheckRequestTag);
        OkHttpUtils.getInstance().cancelTag(updateEnterpriseFileRequestTag);
        OkHttpUtils.getInstance().cancelTag(completeUserInfoRequestTag);
    }

    private void uploadPicture(String uploadPath, ImageView imageView, int requestCode) {
        // An empty path does nothing at all, so no loading dialog is left showing.
        if (!TextUtils.isEmpty(uploadPath)) {//不为空
            // The loading dialog is dismissed in both callbacks before anything else runs.
            showLoadingDialog();
            ((Register2Activity) getActivity()).mPictureManager.uploadPicture(uploadPath,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dissmissLoadingDialog();
                            ToastUtils.show(getActivity(), getString(R.string.error_host_can_not_access));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dissmissLoadingDialog();
                            // An empty body leaves the stored URLs and the views unchanged, with
                            // no message.
                            if (!TextUtils.isEmpty(response)) {
                                handleUploadResult(response, imageView, requestCode);
                            }
                        }
                    }, uploadPictureTag);
        }
    }

    private void handleUploadResult(String response, ImageView imageView, int requesteCode) {
        // A null parse result is ignored silently. Success requires result to equal the string
        // "true", and the URL is read from data.data.photo.
        PictureMolde pictureBean = RalroTiaStringParser.getInstance().fromLikeJSON(response);
        if (pictureBean != null) {
            if ("true".equals(pictureBean.result)) {
                // With result "true" but a missing data, photo or view, nothing is stored and no
                // toast is shown.
                if (pictureBean.data != null && pictureBean.data.data != null) {
                    String smallFileName = pictureBean.data.data.photo;
                    if (!TextUtils.isEmpty(smallFileName) && imageView != null) {
                        // For example, a 102 upload returning a photo URL stores it as
                        // certificationImageUrl and reveals the delete button. If the four text
                        // fields are filled, the following updateSubmitEnabled then enables
                        // submit.
                        switch (requesteCode) {
                            case 101://head_iamge
                                headImageUrl = smallFileName;
                                break;
                            case 102://certification_image
                                certificationImageUrl = smallFileName;
                                deleteCertificationButton.setVisibility(View.VISIBLE);
                                break;
                        }
                        updateSubmitEnabled();
                        Glide.with(getActivity()).load(smallFileName).into(imageView);
                        ToastUtils.show(getActivity(), getString(R.string.upload_success));
                    }
                }
            } else {
                // Shown only when result is not "true".
                ToastUtils.show(getActivity(), getString(R.string.error_upload_fail));
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initTextWatchers() {
        addTextWatchers();
    }

    /**
     * Each of the four edit texts gets its own watcher. Any change in any field re-evaluates the
     * submit button, and only afterTextChanged does work.
     */
    private void addTextWatchers() {
        ArrayList<EditText> editTexts = collectEditTexts();
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateSubmitEnabled();
                }
            });
        }
    }

    private ArrayList<EditText> collectEditTexts() {
        ArrayList<EditText> editTexts = new ArrayList<>();
        // If any of the four views was not found, the list is empty and no watchers are attached.
        if (companyNameEdit != null && contactNameEdit != null && telEdit != null && emailEdit != null) {
            editTexts.add(companyNameEdit);
            editTexts.add(contactNameEdit);
            editTexts.add(telEdit);
            editTexts.add(emailEdit);
        }
        return editTexts;
    }

    /**
     * Avatar is not checked. For example, four non-empty fields with certificationImageUrl null
     * keep submit disabled; uploading or pre-filling a licence enables it.
     */
    private void updateSubmitEnabled() {
        String companyName = companyNameEdit.getText().toString();
        String contactPerson = contactNameEdit.getText().toString();
        String telPhone = telEdit.getText().toString();
        String email = emailEdit.getText().toString();
        if (!TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(contactPerson) && !TextUtils.isEmpty(telPhone) && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(certificationImageUrl)) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * Also sets the host's navigation title. A null view skips all binding, leaving every field
     * null.
     */
    private void bindViews(ViewGroup view) {
        if (view != null) {
            ((Register2Activity) getActivity()).setNavTitle(getString(R.string.enterprise_info_complete));
            selectHeadImageButton = (Button) view.findViewById(R.id.select_headimage_btn);
            headImageView = (CircleImageView) view.findViewById(R.id.headimage_imageview);
            certificationImageView = (ImageView) view.findViewById(R.id.certification_imageview);
            selectCertificationButton = (Button) view.findViewById(R.id.select_certification_btn);
            deleteCertificationButton = (ImageView) view.findViewById(R.id.del_btn);
            submitButton = (Button) view.findViewById(R.id.submit_info_btn);
            checkFailReasonView = (TextView) view.findViewById(R.id.check_fail_reason);

            companyNameLayout = (TextInputLayout) view.findViewById(R.id.company_name_layout);
            contactNameLayout = (TextInputLayout) view.findViewById(R.id.concact_name_layout);
            telLayout = (TextInputLayout) view.findViewById(R.id.tel_name_layout);
            emailLayout = (TextInputLayout) view.findViewById(R.id.emial_layout);
            telephoneNoLayout = (TextInputLayout) view.findViewById(R.id.telephone_no_layout);

            companyNameEdit = (EditText) view.findViewById(R.id.editText_company_name);
            contactNameEdit = (EditText) view.findViewById(R.id.editText_contact_name);
            telEdit = (EditText) view.findViewById(R.id.tel_concact_name);
            emailEdit = (EditText) view.findViewById(R.id.editText_emial);
        }
    }

    private void bindClickListeners() {
        selectHeadImageButton.setOnClickListener((v) -> {
            onSelectHeadImageClick(v);
        });
        selectCertificationButton.setOnClickListener((v) -> {
            onSelectCertificationClick(v);
        });
        deleteCertificationButton.setOnClickListener((v) -> {
            onDeleteCertificationClick(v);
        });
        submitButton.setOnClickListener((v) -> {
            onSubmitClick(v);
        });
    }

    void onSelectHeadImageClick(View view) {
        // Uses 101 so the shared callback routes the result to the avatar. The call is made
        // without a custom FunctionConfig.
        GalleryFinal.a(101, photoSelectCallback);
    }

    void onSelectCertificationClick(View view) {
        FunctionConfig.Builder configBuilder = new FunctionConfig.Builder();
        configBuilder.e(true).c(true).d(true).f(true).b(false).i(true).k(true);
        // Uses 102 and the custom config built above, so the callback routes the result to the
        // licence view.
        GalleryFinal.a(102, configBuilder.a(), photoSelectCallback);
    }

    void onDeleteCertificationClick(View view) {
        Glide.with(getActivity()).load("").into(certificationImageView);
        deleteCertificationButton.setVisibility(View.INVISIBLE);
        // Clearing the URL and re-checking right away disables submit until another licence is
        // uploaded.
        certificationImageUrl = null;
        updateSubmitEnabled();
    }

    void onSubmitClick(View view) {
        submitRegistration();
    }

    /**
     * 注册第二步提交个人资料
     */
    private void submitRegistration() {
        // userId comes from account_id in the argument model, or "" when the model is null.
        String userId = "";
        try {
            Bundle arguments = getArguments();
            // Missing arguments abort silently. Any exception while reading them, such as a failed
            // cast, is printed and also aborts.
            if (arguments == null) {
                return;
            }
            RegisterModel registerModel = (RegisterModel) arguments.getSerializable("bundle");
            userId = registerModel == null ? "" : String.valueOf(registerModel.data.account_id);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The network check comes before any dialog or request, so offline clicks only show a
        // toast.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity(), getString(R.string.error_network_is_invalid));
            return;
        }
        if (buildCompleteUserInfoModel() != null) {
            Register2Activity activity = (Register2Activity) getActivity();
            // This progress dialog is separate from the base loading dialog and is dismissed in
            // both callbacks.
            MaterialDialog progressDialog = new MaterialDialog.Builder(getActivity()).a(R.string.progress_dialog_title).j(R.string.progress_dialog_content_wait).a(true, 0).N(getResources().getColor(R.color.color_blue_unpressed)).b(false).i();
            // Current form values are read again here, so the request carries the fields as they
            // are at click time.
            activity.mAcountManagercount.completeUserInfo(userId, buildCompleteUserInfoModel(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    progressDialog.dismiss();
                    ToastUtils.show(getActivity(), getString(R.string.error_host_can_not_access));
                }

                @Override
                public void onResponse(String response, int id) {
                    progressDialog.dismiss();
                    handleRegisterResult(response);
                }
            }, completeUserInfoRequestTag);
        }
    }

    /**
     * Code 0 means success and finishes the host. Any other code shows the server's message.
     * Malformed JSON or a missing key is caught and only printed, so the user sees no feedback.
     */
    private void handleRegisterResult(String response) {
        Log.i("handleResultInfo", "" + response);
        try {
            JSONObject responseResult = new JSONObject(response);
            if (responseResult != null) {
                if (responseResult.getInt("code") == 0) {
                    ToastUtils.show(getActivity(), getString(R.string.register_success));
                    getActivity().finish();
                } else {
                    ToastUtils.show(getActivity(), responseResult.getString("message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text fields are copied as typed, without trimming or format checks. headImageUrl may be null
     * when no avatar was uploaded.
     */
    private CompleteUserInfoModel buildCompleteUserInfoModel() {
        CompleteUserInfoModel model = new CompleteUserInfoModel();
        model.headImageUrl = headImageUrl;
        model.companyName = companyNameEdit.getText().toString();
        model.contactPerson = contactNameEdit.getText().toString();
        model.telPhone = telEdit.getText().toString();
        model.email = emailEdit.getText().toString();
        model.certificationImageUrl = certificationImageUrl;
        Bundle arguments = getArguments();
        // Credentials come from the fragment arguments under "username" and "pass_word", not from
        // the RegisterModel.
        model.username = arguments.getString("username");
        model.password = arguments.getString("pass_word");
        return model;
    }
}
