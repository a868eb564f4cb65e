/*
 * Shows an about page. On creation it binds the views, sets a fixed title and sends a GET for the
 * structures resource with posterity=false. On success it renders the first section's HTML into a
 * WebView. A progress HUD stays up while the request runs and is cleared on either outcome. A 401
 * failure opens the login screen, and the back image finishes the activity.
 */
package com.solvilio.kupu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvilio.kupu.R;
import com.solvilio.kupu.bean.AboutBean;
import com.solvilio.kupu.net.BaseUrl;
import com.solvilio.kupu.net.NetUtil;
import com.solvilio.kupu.util.HttpUtil;
import com.solvilio.kupu.widget.ProgressHUD;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class AboutActivity extends AppCompatActivity {


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    private Context mContext;
    @BindView(R.id.content)
    WebView mContent;
    /**
     * Non-null only while a request is running; each callback dismisses it and sets it to null, so
     * the next getData call shows a fresh one.
     */
    private ProgressHUD progressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_about);
        // Binding has to come after setContentView because the bound fields are looked up in the
        // inflated layout; before this line mTitle and mBack are still null.
        ButterKnife.bind(this);
        mTitle.setText("关于我们");
        getData();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Starts the request asynchronously, so its result arrives in one of the callbacks below after
     * onCreate has returned.
     */
    private void getData() {
        if (progressHUD == null) {
            progressHUD = ProgressHUD.show(mContext, "", true, false, null);
        }
        Header[] headers = NetUtil.setHeader(mContext);
        HttpUtil.get(mContext, BaseUrl.structures + "/?posterity=false", headers, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String result) {
                Log.e("fail", "statusCode=" + statusCode + "---result=" + result);
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                progressHUD = null;


                // Only a 401 opens the login screen; any other failure just clears the HUD and
                // leaves the WebView empty.
                if (statusCode == 401) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }

            }

            @Override
            public void onSuccess(int statusCode, String result) {

                Log.e("success", "statusCode=" + statusCode + "---result=" + result);
                try {
                    Gson gson = new Gson();
                    AboutBean aboutBean = gson.fromJson(result, AboutBean.class);

                    // Renders only when the parsed bean has at least one section; a null body or
                    // an empty section list leaves the page blank with no message.
                    if (aboutBean != null && aboutBean.getSections() != null && !aboutBean.getSections().isEmpty()) {
                        String string = aboutBean.getSections().get(0).getContentOrText();
                        // The HTML is loaded with about:blank as its base URL, so relative links
                        // in the content have no server origin to resolve against.
                        mContent.loadDataWithBaseURL("about:blank", string, "text/html", "utf-8", null);
                    }


                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                }

                // Only JsonSyntaxException is caught and flow then continues, so the HUD is
                // cleared whether or not parsing succeeded.
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                progressHUD = null;
            }
        });
    }

}
