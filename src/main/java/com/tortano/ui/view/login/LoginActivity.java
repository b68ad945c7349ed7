/*
 * Login screen: it collects account and password, requires the agreement checkbox, and sends the
 * credentials through the inherited user presenter. The submit button shows progress, success or
 * error. On success the user state is saved through StateManager and the screen finishes after a
 * second; finish() then opens MainActivity while isGoMain is set. Text links open the policy,
 * activation and password-reset pages through the inherited open-activity manager. Back sends the
 * whole task to the background.
 */
package com.tortano.ui.view.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.tortano.R;
import com.tortano.app.AbsActivity;
import com.tortano.manager.InputTextManager;
import com.tortano.manager.observer.StateManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.widget.GkPasswordEditText;
import com.tortano.widget.view.ClearEditText;
import com.tortano.widget.view.SubmitButton;

/**
 * 登录界面
 */
public class LoginActivity extends AbsActivity implements TextView.OnEditorActionListener {

    private AppCompatCheckBox mAgreeCB;
    private SubmitButton mCommitBTN;
    private ClearEditText mAccountET;
    private GkPasswordEditText mPwdET;
    /**
     * 是否跳转到主页
     */
    private boolean isGoMain = true;

    /**
     * 跳转到登录页
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A non-activity context such as the application has no task to start into, so the
        // new-task flag is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bgd_activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        mAgreeCB = findViewById(R.id.agree_cb);
        mCommitBTN = findViewById(R.id.commit_btn);
        mAccountET = findViewById(R.id.account_et);
        mPwdET = findViewById(R.id.pwd_et);
        // Ties both input fields to the submit button through InputTextManager.
        InputTextManager.with(this)
                .addView(mAccountET)
                .addView(mPwdET)
                .setMain(mCommitBTN)
                .build();
        // Both fields share onEditorAction, so pressing Done in either one submits.
        mAccountET.setOnEditorActionListener(this);
        mPwdET.setOnEditorActionListener(this);
        setOnClickListener( R.id.web_1_tv, R.id.web_2_tv,
                R.id.commit_btn, R.id.activate_tv,R.id.reset_pwd_tv);
    }

    @Override
    protected void initData() {

    }

    /**
     * {@link OnClickListener}
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.web_1_tv) {
            //隐私政策
            mOpenActivityManager.openApp(new ModuleBean("隐私政策",
                    "https://portal.example/site/material/blankdetail?id=5", true));
        } else if (view.getId() == R.id.web_2_tv) {
            //服务协议
            mOpenActivityManager.openApp(new ModuleBean("服务协议",
                    "https://portal.example/site/material/blankdetail?id=6", true));
        } else if (view.getId() == R.id.activate_tv) {
            //立即激活
            mOpenActivityManager.openApp(new ModuleBean("立即激活", "https://account.example/#/register/index", true));

        } else if (view.getId() == R.id.reset_pwd_tv) {
            //重置密码
            mOpenActivityManager.openApp(new ModuleBean("重置密码", "https://account.example/#/reset/index", true));
        } else if (view.getId() == R.id.commit_btn) {
            // Without the agreement checked, no request is sent: a warning is shown and the button
            // goes back to its idle state.
            if (!mAgreeCB.isChecked()) {
                // 请务必阅读并同意
                onWarning("请先阅读《隐私政策》和《服务协议》并同意!");
                mCommitBTN.reset();
                return;
            }
            mCommitBTN.showProgress();
            // The result comes back through userLoginSuccess or onError.
            mUserContract.userLogin(mAccountET.getText().toString(), mPwdET.getText().toString());
        }
    }

    @Override
    public void userLoginSuccess(UserLoginBean userLoginBean) {
        //更新登录状态，保存用户信息
        StateManager.getInstance().updateStateChangeStatus(this, userLoginBean);
        mCommitBTN.showSucceed();
        // Waits one second so the success state stays visible before finish() moves on to the main
        // screen.
        postDelayed(() -> finish(), 1000);
    }

    @Override
    public void onError(String error) {
        mCommitBTN.showError(1000);
        // The reset is posted at 1050 ms, just after the 1000 passed to showError, and makes the
        // button usable again.
        postDelayed(() -> {
            mCommitBTN.reset();
        }, 1050);
        // A null or empty message falls back to a generic unknown-error text.
        showDialog(TextUtils.isEmpty(error)?"未知错误":error, R.drawable.error_ic);
    }


    @Override
    public void finish() {
        if (isGoMain) {
            MainActivity.start(getContext());
        }
        super.finish();
        // Called after super.finish() so this exit animation replaces the default transition.
        overridePendingTransition(R.anim.anim_activity_none, R.anim.bottom_out_window);
    }

    /**
     * {@link TextView.OnEditorActionListener}
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideSoftKeyboard();
            mPwdET.clearFocus();
            // Reuses the click path, so the agreement check also applies to keyboard submits.
            onClick(mCommitBTN);
            return true;
        }
        // Other IME actions are not consumed and get the default handling.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Keeps the activity alive and moves the task to the background instead of returning to a
        // previous screen.
        moveTaskToBack(true);
    }
}
