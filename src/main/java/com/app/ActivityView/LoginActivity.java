package com.app.ActivityView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.CorrelationClass.LoginBack;
import com.app.CustomView.CustomHead;
import com.app.R;
import com.app.util.OkHttpMethod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

public class LoginActivity extends Activity {

    private CustomHead customhead;
    private EditText login_username;
    private EditText login_password;
    private Button login_btn;
    private TextView login_register,login_forget;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Toast.makeText(getApplicationContext(),"登陆成功",Toast.LENGTH_SHORT).show();
                    Intent in = new Intent(getApplicationContext(),MyselfActivity.class);
                    LoginBack loginBack = ( LoginBack)msg.obj;
                    String usertoken = loginBack.getUserToken();
                    Bundle bundle = new Bundle();
                    bundle.putString("UserToken",usertoken);
                    bundle.putString("Name",login_username.getText().toString());
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                    break;
                case 1:
                    Toast.makeText(getApplicationContext(),"登录失败，账号密码错误",Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        inithead();
        initKey();
        initEvent();
    }
    public void inithead(){
        customhead = (CustomHead) findViewById(R.id.login_head);
        customhead.setView("登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void initKey(){
        login_username = (EditText)findViewById(R.id.login_username);
        login_password = (EditText)findViewById(R.id.login_password);
        login_btn = (Button) findViewById(R.id.login_btn);
        login_register = (TextView) findViewById(R.id.login_register);
        login_forget = (TextView) findViewById(R.id.login_forget);
    }
    public void initEvent(){
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isInputInvalid()){
                    try {
                        String user = login_username.getText().toString();

                        String pwd = login_password.getText().toString();

                        final String url = "http://api.app-service.example/api/Account/Login?logname="+URLEncoder.encode(user,"UTF-8")+"&"+"logpwd="+URLEncoder.encode(pwd,"UTF-8");

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String back=OkHttpMethod.getAsString(url);
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<LoginBack>(){}.getType();
                                    LoginBack lb = gson.fromJson(back,listType);
                                    if(lb.getStatusCode().equals("0")){
                                        Message m = new Message();
                                        m.what = 0;
                                        m.obj = lb;
                                        handler.sendMessage(m);
                                    }else {
                                        Message m = new Message();
                                        m.what = 1;
                                        handler.sendMessage(m);
                                    }
                                    Log.d("TAG_Login",lb.getStatusCode());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else Log.d("TAG_login","好像没进来");
            }
        });

        login_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(),RegisterActivity.class);
                startActivity(in);
            }
        });

    }
    public boolean isInputInvalid(){
        String user = login_username.getText().toString();
        String pwd = login_password.getText().toString();
        return user.equals("") || user.length()!=11  || pwd.equals("") || pwd.length()<6;
    }
}
