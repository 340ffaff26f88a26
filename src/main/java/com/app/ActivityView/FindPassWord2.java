/*
 * Second step of password recovery. It takes the phone number passed as "PhoneNumber". When the
 * two password entries are equal and at least 6 characters long, it sends the new password to a
 * change-password endpoint on a background thread. That thread reports 1 or 0 to handler, which
 * shows a success or failure toast and closes the activity in both cases.
 */
package com.app.ActivityView;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.app.CustomView.CustomHead;
import com.app.R;
import com.app.util.OkHttpMethod;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class FindPassWord2 extends Activity {
    private CustomHead customHead;
    private EditText findpwd2_pwd,
                     findpwd2_pwda;
    private Button findpwd2_btn;
    /**
     * Static, so it is shared across instances and outlives this activity. initData overwrites it
     * on every onCreate, and the click handler reads it when building the url.
     */
    public static String phonenumber="00";
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 0:
                    Toast.makeText(getApplicationContext(), "修改失败,请稍后重试", Toast.LENGTH_SHORT).show();
                     finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass_word2);

        // initData runs first so phonenumber holds this intent's extra before any click can build
        // the url.
        initData();
        initKey();
        initHead();
    }
    public void initHead(){
        customHead = (CustomHead)findViewById(R.id.findpwd2_head);
        customHead.setView("重新设置密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void initData(){
        // getExtras() is not null-checked, so the activity must be started with extras, as
        // FindPassWord does when it puts PhoneNumber.
        phonenumber = getIntent().getExtras().getString("PhoneNumber");
    }
    public void initKey(){
        findpwd2_btn = (Button)findViewById(R.id.findpwd2_btn);
        findpwd2_pwda =(EditText)findViewById(R.id.findpwd2_pwda);
        findpwd2_pwd = (EditText)findViewById(R.id.findpwd2_pwd);
        findpwd2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pwd = findpwd2_pwd.getText().toString();
                String pwda = findpwd2_pwda.getText().toString();
                Log.d("TAG",phonenumber);

                // The new password is percent-encoded with Uri.encode, while the phone number is
                // inserted as is. The url is built before validation but used only when the check
                // below passes.
                final String url = "http://api.app.example/api/Account/Achangepwd?phone=" + phonenumber
                        + "&newpwd=" + Uri.encode(pwda);
                // Equal strings have equal lengths, so pwd.length()>=6 alone decides the length
                // part. "abc123" typed twice is accepted. "abc12" twice, or two different strings
                // of any length, both show the same length toast.
                if(pwd.equals(pwda) && pwd.length()>=6 && pwda.length()>=6){


                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The first GET is used only for its HTTP status, and its body is
                                // closed unread. On success the same url is requested a second
                                // time with getAsString, and that second body is inspected.
                                Response response = OkHttpMethod.get(url);
                                response.body().close();
                                if (response.isSuccessful()) {

                                        String s = OkHttpMethod.getAsString(url);
                                        Log.d("TAG",s);
                                        // Success means the body contains the character 0
                                        // anywhere, which sends 1. A body without it, a
                                        // non-successful status, or an IOException all send 0, and
                                        // handler closes the activity either way.
                                        if (s.contains("0")) {

                                            handler.sendEmptyMessage(1);
                                        }else{
                                            handler.sendEmptyMessage(0);
                                        }

                                } else {
                                        handler.sendEmptyMessage(0);
                                }
                            }catch (IOException e){
                                e.printStackTrace();
                                handler.sendEmptyMessage(0);
                            }
                        }
                    }).start();

                }else{
                    Toast.makeText(getApplicationContext(),"密码长度不够,必须大于6位",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
