/*
 * A titled screen that adds a new RegCompanyFragment to fl_regist each time initView runs; it has
 * no logic of its own.
 */
package com.gartanor.b2bshop.app.login;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.login.fragment.RegCompanyFragment;
import com.gartanor.b2bshop.framwork.activity.BaseTitleActivity;

public class RegistActivity extends BaseTitleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    protected void initView() {
        setTitle("企业注册");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_regist, new RegCompanyFragment()).commit();
    }
}
