/*
 * Runs the phone sign-up screen. When the phone field loses focus, a well-formed number is posted
 * to the server, and the reply, delivered through the handler, enables or greys out the SMS and
 * submit buttons. The SMS button draws a random code, stores it with the number in a FindPass and
 * asks the SMS gateway on a worker thread to send it; the button is disabled after sending and
 * re-enabled 30 seconds later. Submit posts the user name and password only when the captcha, the
 * phone number and the SMS code all match what was stored.
 */
package com.app.ActivityView;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.CorrelationClass.FindPass;
import com.app.CorrelationClass.RegisterBack;
import com.app.CustomView.CustomHead;
import com.app.R;
import com.app.util.OkHttpMethod;
import com.app.util.VerificationCode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for the submit button only; the captcha image, the header back action
 * and the SMS button get their own anonymous listeners.
 */
public class RegisterActivity extends Activity implements View.OnClickListener{

    //用于验证验证码
    public static final int VC_Click = 1;
    public static final int VC_First = 0;

    //短信接口网址
    private static final String addr = "http://api.sms.cn/sms/";
    //注册网址
    public static final String REGISTER_URL = "http://api.app.example/api/Account/Register";
    public static final int REGISTER_STATIC_FAILED = 0;
    public static final int REGISTER_STATIC_SUCCEED = 1;
    /**
     * SMS_RES and SMS_FAILED also carry registration results: SMS_RES toasts the server text and
     * closes the screen, while SMS_FAILED only toasts, so the user can retry.
     */
    public static final int SMS_RES = 11;
    public static final int SMS_FAILED = 10;

    /**
     * Outcomes of the phone lookup in setRegister_sms; the handler also reacts to the bare codes
     * 30 and 31 posted by the SMS flow.
     */
    public static final int PHONE_UNREGISTERED = 1;
    public static final int PHONE_REGISTERED = 2;
    //注册界面各个控件
    private EditText phone;
    private EditText password;
    private Button commit;
    private TextView warning,warning1;
    private ImageView verification;
    /**
     * register_ver takes the image captcha, compared lower-cased with verificationCode;
     * register_smsRandom takes the SMS code, compared with the code stored in findPass.
     */
    private EditText register_ver,register_smsRandom;
    /**
     * register_commit and commit are looked up with the same id, so they are one button under two
     * names.
     */
    private Button register_sms,register_commit;

    //生成的短信验证码
    private String smsRandom = "000000";
    //短信的电话号码
    private String phonenuber;

    private String verificationCode;
    //保存发送短信的手机号和验证码
    private FindPass findPass = null;

    private CustomHead head;

    // 控制界面显示变化的Handler
    private Handler handler = new Handler() {
        // The handler is created with the activity on the main thread, so this runs there; worker
        // threads and OkHttp callbacks post codes here rather than touching views themselves.
        public void handleMessage(Message msg){
            switch (msg.what){
                // Registration succeeded: show the server's text and close the screen.
                case SMS_RES:
                    Toast.makeText(getApplicationContext(),msg.obj.toString(),Toast.LENGTH_SHORT).show();
                    RegisterActivity.this.finish();
                    break;
                case SMS_FAILED:
                    Toast.makeText(getApplicationContext(),msg.obj.toString(),Toast.LENGTH_SHORT).show();
                    break;
                // Number is free: hide the warning and make both the SMS and submit buttons orange
                // and clickable.
                case PHONE_UNREGISTERED:
                    warning.setVisibility(View.GONE);

                    register_sms.setBackgroundColor(Color.parseColor("#FF4411"));
                    register_sms.setTextColor(Color.WHITE);
                    register_sms.setClickable(true);


                    register_commit.setBackgroundColor(Color.parseColor("#FF4411"));
                    register_commit.setClickable(true);
                    break;
                // Number is taken: show the warning and grey out and disable both buttons, so
                // neither a code request nor a submission can start from a click.
                case PHONE_REGISTERED:
                    warning.setVisibility(View.VISIBLE);
                    warning.setText("手机号已被注册");

                    register_sms.setClickable(false);
                    register_sms.setBackgroundColor(Color.GRAY);
                    register_sms.setTextColor(Color.BLACK);


                    register_commit.setBackgroundColor(Color.GRAY);
                    register_commit.setClickable(false);
                    break;
                // Posted by smsRequest once the gateway call returns without throwing; the SMS
                // button stays disabled until code 31 arrives.
                case 30:
                    Toast.makeText(getApplicationContext(),"发送成功",Toast.LENGTH_SHORT).show();

                    register_sms.setBackgroundColor(Color.GRAY);
                    register_sms.setTextColor(Color.BLACK);
                    register_sms.setClickable(false);
                    break;
                // Re-enables the SMS button; posted by the 30-second timer and by a phone lookup
                // reply containing "Message".
                case 31:
                    register_sms.setBackgroundColor(Color.parseColor("#FF4411"));
                    register_sms.setTextColor(Color.WHITE);
                    register_sms.setClickable(true);
                    break;
                default:
                    break;

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initKey, and initKey must run before the next three calls,
        // because they all use the view fields it fills.
        setContentView(R.layout.activity_register);

        // init:获取控件
        initKey();

        //初始化验证码
        setVerification();

        //获取焦点改变
        focusEvent();

        // 设置标题栏和点击事件
        setHead();
    }
    int[] random = new int[50];



    //得到整数，用于短信验证码
    public int nextInt(int min, int max){
        // Gives a value in [min, max] by taking the absolute value of a random int modulo the
        // range size and adding min; for min 0, max 999999 and a draw of 1234567 the result is
        // 1234567 % 1000000 + 0 = 234567.
        Random rand = new SecureRandom();
        //取绝对值，消除负数
        int tmp = Math.abs(rand.nextInt());
        return tmp % (max - min + 1) + min;
    }

    /**
     * 获得XML文件中的控件信息
     */
    public void initKey(){
        head = (CustomHead) findViewById(R.id.register_head);
        phone = (EditText) findViewById(R.id.phone);
        password = (EditText) findViewById(R.id.password);
        commit = (Button) findViewById(R.id.register_commit);
        warning = (TextView) findViewById(R.id.warning);
        verification = (ImageView) findViewById(R.id.Verification_code);
        register_ver = (EditText) findViewById(R.id.register_ver);
        warning1 = (TextView) findViewById(R.id.warning1);
        register_sms = (Button) findViewById(R.id.register_sms);
        register_sms.setClickable(false);
        register_smsRandom = (EditText) findViewById(R.id.register_smsRandom);
        register_commit = (Button) findViewById(R.id.register_commit);
    }

    /**
     * 数据测试
     */
    public void initDataTest(){
        phone.setText("13000000001");
        password.setText("123456");
    }

    //产生验证码
    public void setVerification(){
        // The bitmap and its text are fetched as a pair, and the text is lower-cased so that, with
        // the user's input also lower-cased, captcha checks ignore case.
        verification.setImageBitmap(//调用VerificationCode类中的createBitmap()方法
                VerificationCode.getInstance().createBitmap());
        verificationCode = VerificationCode.getInstance().getCode().toLowerCase();//获取显示的验证码
        Log.d("TAG", verificationCode);

        // Tapping the image draws a new captcha and replaces verificationCode, so text typed for
        // the previous image stops matching.
        verification.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                verification.setImageBitmap(VerificationCode.getInstance().createBitmap());//重新产生验证码
                verificationCode = VerificationCode.getInstance().getCode().toLowerCase();//获取新产生的验证码
            }
        });
    }

    /**
     * Besides the header title and back action, wires the submit button to onClick and gives the
     * SMS button its own listener.
     */
    public void setHead(){
        head.setView_register("快速注册");
        head.setView_back(View.VISIBLE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });
        commit.setOnClickListener(this);
        register_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is validated first, so a malformed number never reaches the SMS
                // gateway and no timer is started.
                if (!checkString(phone.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    //发送链接请求，获得验证码
                    smsRequest();
                    // 30秒后恢复发送按钮
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(31);
                        }
                    };
                    // A new Timer is created for each send and fires once after 30000 ms, posting
                    // 31 to undo the disabling done by code 30; because smsRequest works on its
                    // own thread, the 30 seconds count from the click, not from the gateway's
                    // reply.
                    Timer timer = new Timer();
                    timer.schedule(task, 30000);
                }
            }
        });

    }
    //改变焦点时验证码等输入框
    public void focusEvent(){
        // Leaving the phone field shows the warning for a malformed number or starts the server
        // lookup for a valid one, whose answer comes back later through the handler; entering the
        // field hides the warning.
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!checkString(phone.getText().toString())) {
                        warning.setVisibility(View.VISIBLE);
                    } else {
                        setRegister_sms(phone.getText().toString());
                    }
                } else {
                    warning.setVisibility(View.GONE);
                }
            }
        });

        // Leaving the captcha field enables submit only on a case-insensitive match with the
        // current captcha and greys it out otherwise; onClick checks the captcha again, so this is
        // only a visual hint.
        register_ver.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (register_ver.getText().toString().toLowerCase().equals(verificationCode)) {
                        warning1.setVisibility(View.GONE);

                        register_commit.setBackgroundColor(Color.parseColor("#FF4411"));
                        register_commit.setClickable(true);
                    } else {
                        warning1.setVisibility(View.VISIBLE);

                        register_commit.setBackgroundColor(Color.GRAY);
                        register_commit.setClickable(false);
                    }
                } else {
                    warning1.setVisibility(View.GONE);
                }
            }
        });

    }
    //点击发送短信按钮，生成随机验证码并发送短信
    public void smsRequest(){
        // The code is the plain decimal text of nextInt with no zero padding, so a draw of 42
        // gives "42"; each call replaces the previous code, so only the latest SMS can complete
        // registration.
        smsRandom = ""+nextInt(0,999999);
        //设置内容
        final String content = "您的验证码是"+smsRandom+",请提交验证码完成验证。如果有问题请拔打电话:13000000000【示例直播室】";
        final String url;
        //设置手机号
        phonenuber = phone.getText().toString();
        // A new FindPass pairs the number with its code; onClick requires both the phone field and
        // the SMS input to equal these, so changing the number after sending makes submission
        // fail.
        findPass = new FindPass();
        findPass.setPhone(phonenuber);
        findPass.setRandom(smsRandom);
        //得到网址
        url = addr +"?ac=send&uid=YOUR_SMS_UID&pwd=YOUR_SMS_PASSWORD&mobile="+phonenuber+"&content="+content;
        //启动线程提交短信发送网址
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The call returns the body text, so it runs on this worker thread; any
                    // returned body counts as sent and posts 30, while only an exception posts
                    // SMS_FAILED.
                    String smsResult = OkHttpMethod.getAsString(url);
                    handler.sendEmptyMessage(30);
                    Log.d("TAG_SMS",smsResult);

                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = SMS_FAILED;
                    message.obj = "发送失败,请稍后重试";
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
    /**
     * 监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.register_commit:
                //获得手机号和密码字段
                final String UserName = phone.getText().toString();
                final String UserPwd = password.getText().toString();
                //判断输入是否合法
                if (!(UserName.equals("")|UserPwd.equals(""))){
                    if (checkString(phone.getText().toString())) {
                        // findPass is null until an SMS has been requested, so submitting without
                        // pressing the SMS button lands in the captcha-error toast even with a
                        // correct captcha.
                        if (findPass != null && (register_ver.getText().toString().toLowerCase()).equals(verificationCode)){
                            //判断手机号和验证码是否合法
                            if ((phone.getText().toString()).equals(findPass.getPhone())&&
                                    (register_smsRandom.getText().toString()).equals(findPass.getRandom())){
                                //启动注册执行任务
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // This thread only builds and enqueues the request;
                                            // enqueue returns at once and the callbacks run on an
                                            // OkHttp thread, which is why they report through the
                                            // handler.
                                            OkHttpClient okHttpClient = new OkHttpClient();
                                            FormEncodingBuilder builder = new FormEncodingBuilder();
                                            builder.add("UserName", UserName);
                                            builder.add("UserPwd", UserPwd);
                                            Request request = new Request.Builder()
                                                    .url(REGISTER_URL)
                                                    .post(builder.build())
                                                    .build();
                                            okHttpClient.newCall(request).enqueue(new Callback() {
                                                @Override
                                                public void onFailure(Request request, IOException e) {
                                                    // A network failure reuses SMS_FAILED, so the user
                                                    // sees a retry toast and the screen stays open.
                                                    Log.d("TAG_REGISTER_FAILURE", "失败");
                                                    Message message = new Message();
                                                    message.what = SMS_FAILED;
                                                    message.obj = "注册失败,请稍后重试";
                                                    handler.sendMessage(message);
                                                }

                                                @Override
                                                public void onResponse(Response response) throws IOException {
                                                    String responseText = response.body().string();
                                                    Gson gson = new Gson();
                                                    Type type = new TypeToken<RegisterBack>() {
                                                    }.getType();
                                                    // The body is read as a RegisterBack: StatusCode "0"
                                                    // means failure and any other value success, and in
                                                    // both cases the server's error text is what gets
                                                    // shown.
                                                    RegisterBack registerBack = gson.fromJson(responseText, type);
                                                    Log.d("TAG", registerBack.getError());
                                                    //反馈线程网络注册信息
                                                    if (registerBack.getStatusCode().equals("0")) {
                                                        Message message = new Message();
                                                        message.what = SMS_FAILED;
                                                        message.obj = registerBack.getError();
                                                        handler.sendMessage(message);
                                                    } else {
                                                        Message message = new Message();
                                                        message.what = SMS_RES;
                                                        message.obj = registerBack.getError();
                                                        handler.sendMessage(message);
                                                    }
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }else{
                                Toast.makeText(getApplicationContext(),  "验证码错误", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(getApplicationContext(),  "验证码错误", Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getApplicationContext(),  "账号密码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 异步post请求，判断手机号是否已被注册
     */
    public void setRegister_sms(final String UserName){

        // Posts only UserName to the registration URL and uses the reply as an availability check
        // for the number.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    FormEncodingBuilder builder = new FormEncodingBuilder();
                    builder.add("UserName", UserName);
                    Request request = new Request.Builder()
                            .url(REGISTER_URL)
                            .post(builder.build())
                            .build();
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A failed request is only logged, leaving the buttons as they were.
                            Log.d("TAG_REGISTER_FAILURE", "失败");
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String responseText = response.body().string();
                            Log.d("TAG",responseText);
                            // A reply containing "Message" is not parsed; it only re-enables the
                            // SMS button via 31, leaving the warning and submit button unchanged.
                            if (responseText.contains("Message")){
                               //恢复发送短信按钮
                                handler.sendEmptyMessage(31);
                            }else {
                                Gson gson = new Gson();
                                Type type = new TypeToken<RegisterBack>() {
                                }.getType();
                                RegisterBack registerBack = gson.fromJson(responseText, type);
                                // Otherwise StatusCode "0" is read as already registered and any
                                // other value as free.
                                if (registerBack.getStatusCode().equals("0")) {
                                    Log.d("TAG_JUDGA", registerBack.getError());
                                    //手机号已被注册
                                    Message message = new Message();
                                    message.what = PHONE_REGISTERED;
                                    handler.sendMessage(message);
                                } else {
                                    Log.d("TAG_JUDGB", registerBack.getError());
                                    // 手机号未被注册
                                    Message message = new Message();
                                    message.what = PHONE_UNREGISTERED;
                                    handler.sendMessage(message);

                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * 判断手机号是否正确，可以多加几个条件判断
     */
    private boolean checkString(String s) {

        // Accepts exactly eleven digits: 1, then 3, 5 or 8, then nine more; matches() tests the
        // whole string, so a leading + or a trailing space fails, and null or empty input returns
        // false before the regex runs.
        String telRegex = "[1][358]\\d{9}";//"[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。

        return TextUtils.isEmpty(s) ? false : s.matches(telRegex);
    }


}
