/*
 * Company registration form that checks the phone, account, SMS code, matching passwords, a chosen
 * region, company name and detail address. It then asks the server to verify the phone and code
 * before opening RegCompanySuccessActivity with every value packed in a RegCompanyBean. The SMS
 * button starts its countdown and sends SendRegisterVerifyCode. Region choice is handed to
 * AreaSelectActivity and read back in onActivityResult, which fills in the region ids and display
 * text that next() checks later. Both requests use HttpUtils with URL type 2 and show the shared
 * loading view; on failure they dismiss it and reset the SMS button.
 */
package com.gartanor.b2bshop.app.login.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.login.AreaSelectActivity;
import com.gartanor.b2bshop.app.login.RegCompanySuccessActivity;
import com.gartanor.b2bshop.app.login.model.AreaSelectBeanBean;
import com.gartanor.b2bshop.app.login.model.RegCompanyBean;
import com.gartanor.b2bshop.framwork.activity.BaseFragment;
import com.gartanor.b2bshop.framwork.net.CallBack;
import com.gartanor.b2bshop.framwork.net.HttpUtils;
import com.gartanor.b2bshop.framwork.net.response.NetResponse;
import com.gartanor.b2bshop.framwork.utils.StringUtil;
import com.gartanor.b2bshop.framwork.utils.ToastUtils;
import com.gartanor.b2bshop.framwork.views.CountButton;

import java.util.ArrayList;
import java.util.List;

public class RegCompanyFragment extends BaseFragment {

    @BindView(R.id.et_reg_person_phone)
    EditText etRegPersonPhone;
    @BindView(R.id.et_reg_person_account)
    EditText etRegPersonAccount;
    @BindView(R.id.et_reg_person_sms)
    EditText etRegPersonSms;
    @BindView(R.id.rb_sms_login_getSmsCode)
    CountButton rbSmsLoginGetSmsCode;
    @BindView(R.id.et_reg_person_pw)
    EditText etRegPersonPw;
    @BindView(R.id.et_reg_person_pw_again)
    EditText etRegPersonPwAgain;
    @BindView(R.id.et_reg_person_name)
    EditText etRegPersonName;
    @BindView(R.id.tv_client_select_area)
    TextView tvClientSelectArea;
    @BindView(R.id.et_reg_person_address_detail)
    EditText etRegPersonAddressDetail;
    @BindView(R.id.btn_reg_company_next)
    Button btnRegCompanyNext;

    //选择的地区列表
    List<AreaSelectBeanBean.GetprovincesBean> selectarealist = new ArrayList<>();
    /**
     * Holds the names of all selected levels joined by spaces and is rebuilt from scratch on each
     * selection; for example, levels A, B, C give "A B C ".
     */
    private String selectarearegionname="";
    //选择的一级地址
    private int selecttopregionid;
    //选择的地区id
    private int selectregionid;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_reg_company;
    }


    @OnClick({R.id.rb_sms_login_getSmsCode, R.id.tv_client_select_area, R.id.btn_reg_company_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_sms_login_getSmsCode:
                getSmsCode();
                break;
            case R.id.tv_client_select_area:
                // Started from the fragment and not from the activity, so the result returns to
                // this fragment's onActivityResult with request code 1.
                startActivityForResult(new Intent(getActivity(),AreaSelectActivity.class),1);
                break;
            case R.id.btn_reg_company_next:
                next();
                break;
        }
    }

    private void next() {
        String phone = etRegPersonPhone.getText().toString();
        String account = etRegPersonAccount.getText().toString();
        String sms = etRegPersonSms.getText().toString();
        String pw = etRegPersonPw.getText().toString();
        String pwAgain = etRegPersonPwAgain.getText().toString();
        // A value of zero in either id means no region was picked; the check below rejects that
        // before these strings are used.
        String topRegionIdStr = selecttopregionid + "";
        String regionIdStr = selectregionid + "";
        String name = "" + etRegPersonName.getText().toString();
        String addressDetail = etRegPersonAddressDetail.getText().toString();

        if (StringUtil.isNull(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }

        if (StringUtil.isNull(account)) {
            ToastUtils.showShort("请输入账号");
            return;
        }
        if (StringUtil.isContainChinese(account)) {
            ToastUtils.showShort("账号不能包含中文,请重新输入");
            return;
        }
        if (StringUtil.isNull(sms)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        if (StringUtil.isNull(pw) && StringUtil.isNull(pwAgain)) {
            ToastUtils.showShort("请输入密码");
            return;
        }

        // Only exact equality passes, and the inputs are not trimmed, so a trailing space makes
        // otherwise matching passwords differ.
        if (!pw.equals(pwAgain)) {
            ToastUtils.showShort("俩次密码输入不一致");
            return;
        }

        if (selecttopregionid == 0 || selectregionid == 0) {
            ToastUtils.showShort("请选择所在地区");
            return;
        }
        if (StringUtil.isNull(name)) {
            ToastUtils.showShort("请输入公司名称");
            return;
        }
        if (StringUtil.isNull(addressDetail)) {
            ToastUtils.showShort("请输入详细地址");
            return;
        }

        // This request sends only the phone and code. The full bean goes to the next screen as an
        // Intent extra, so RegCompanyBean must be Serializable or Parcelable.
        requestAppCompanyRegisterNext(new RegCompanyBean(phone, account, sms,
                pw, topRegionIdStr, regionIdStr, name, addressDetail));
    }

    private void getSmsCode() {
        String phone = etRegPersonPhone.getText().toString();
        // The only format check is a non-empty, 11-character string; the characters are not
        // checked.
        if (!(StringUtil.isNotNull(phone) && phone.length() == 11)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        // The countdown starts before the request, and onFailure resets it with setNormalUI.
        rbSmsLoginGetSmsCode.start();
        requestSmsCode(phone);
    }

    private void requestSmsCode(String phone) {
        mLoadingView.show("获取验证码中,请稍后!");
        HttpUtils http = new HttpUtils(getActivity());
        // Both requests in this class use URL type 2.
        http.setUrlType(2);
        http.param("action", "SendRegisterVerifyCode")
                .param("phone", phone)
                .get(new CallBack<NetResponse<String>>() {
                    @Override
                    public void onSuccess(NetResponse<String> result) {
                        mLoadingView.dismiss();
                        ToastUtils.showShort("获取验证码成功");
                    }

                    @Override
                    public void onFailure(String e) {
                        super.onFailure(e);
                        mLoadingView.dismiss();
                        // The countdown started in getSmsCode, so a failed send puts the button
                        // back in its normal state at once and does not wait out the countdown.
                        rbSmsLoginGetSmsCode.setNormalUI();
                    }
                });
    }

    private void requestAppCompanyRegisterNext(final RegCompanyBean regCompanyBean) {
        mLoadingView.show("请稍后!");
        HttpUtils http = new HttpUtils(getActivity());
        http.setUrlType(2);
        http.param("action", "AppCompanyRegisterNext")
                .param("Phone", regCompanyBean.getPhone())
                .param("Code", regCompanyBean.getCode())
                .get(new CallBack<NetResponse<String>>() {
                    @Override
                    public void onSuccess(NetResponse<String> result) {
                        mLoadingView.dismiss();
                        Intent intent =new Intent(getActivity(),RegCompanySuccessActivity.class);
                        // The bean is captured through the final parameter, so the success screen
                        // gets the values that next() checked even if the fields change while the
                        // request is running.
                        intent.putExtra("regCompanyBean",regCompanyBean);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(String e) {
                        super.onFailure(e);
                        mLoadingView.dismiss();
                        // The SMS button is reset here too, so after a rejected code the user can
                        // ask for a new one without waiting.
                        rbSmsLoginGetSmsCode.setNormalUI();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result code 1 counts as a confirmed selection; any other result
        // leaves the previous region and text unchanged.
        if (requestCode==1&&resultCode==1){
            selectarealist= (List<AreaSelectBeanBean.GetprovincesBean>) data.getSerializableExtra("resultdata");
            selectarearegionname="";
            for (int i = 0;i<selectarealist.size();i++){
                // The first entry is taken as the top-level region. The last entry becomes the
                // region id only when the list has two or more entries. For example, [11, 1101,
                // 110105] gives top id 11 and region id 110105, while a list with one entry leaves
                // the region id at its previous value, which is 0 the first time.
                selecttopregionid = selectarealist.get(0).getFRegionId();

                Log.e("eee" ,i+"--"+ selectarealist.size());
                if(i>0&&selectarealist.size()>1){
                    selectregionid = selectarealist.get(selectarealist.size()-1).getFRegionId();
                }
                selectarearegionname+=selectarealist.get(i).getFRegionName() +" ";
            }
            // The trailing space left by the join stays in the displayed text.
            tvClientSelectArea.setText(selectarearegionname);
            Log.e("www" ,""+ selectregionid);
        }
        // Every result is passed on to the superclass, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
