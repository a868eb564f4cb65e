/*
 * Confirms that a password change went through. It sets a red status bar and binds two views. The
 * back image only closes the screen. The login button opens LoginActivity and then finishes this
 * screen, so leaving the login screen does not land here again.
 */
package com.solvilio.kupu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvilio.kupu.R;
import com.solvilio.kupu.util.StatusBarUtil;

public class ChangePassWordSuccessActivity extends BaseActivity{
    private Context mContext;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.loginAgain)
    Button loginAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_word_success);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.kp_red),0);

        mContext = this;
        ButterKnife.bind(this);
    }

    /**
     * Receives clicks from both bound views and picks the branch by view id.
     */
    @OnClick({R.id.back, R.id.loginAgain})
    public void onClickEvent(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.loginAgain:
                Intent intent = new Intent(mContext,LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
