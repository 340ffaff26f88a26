/*
 * First step of password recovery. When the phone field loses focus with a valid number,
 * setRegister_sms posts it to the register endpoint. The reply either shows a not-registered
 * warning or re-enables the send button. The send button calls smsRequest, which draws a numeric
 * code, stores phone and code in findPass and asks an SMS gateway to text it; a 30-second timer
 * then re-enables the button. The confirm button compares both fields with findPass and, on a
 * match, opens FindPassWord2 with the phone number. Background threads reach the views only
 * through handler, using codes 2, 30 and 31.
 */
package com.app.ActivityView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.CorrelationClass.FindPass;
import com.app.CorrelationClass.RegisterBack;
import com.app.CustomView.CustomHead;
import com.app.R;
import com.app.util.OkHttpMethod;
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
import java.util.Timer;
import java.util.TimerTask;

public class FindPassWord extends Activity {

    private CustomHead customHead;
    private EditText findpwd_phone,
                    findpwd_sms;
    private Button findpwd_smsbtn,
                    findpwd_smsbtn2;
    private String phonenuber;
    private TextView findpwd_warning;
    /**
     * Message code that re-enables the send button. It is posted both by the 30-second timer and
     * by a register reply whose status code is "0".
     */
    public static final int
            SMS_FAILED_B=2;
    public static final String
            REGISTER_URL = "http://api.app.example/api/Account/Register";
    /**
     * smsRequest overwrites this field on every call. The confirm check reads the code from
     * findPass, not from here.
     */
    private  String smsRandom = "000000";
    /**
     * Stays null until the first smsRequest, which is how the confirm button tells that no code
     * was sent yet. Each request replaces it, so only the latest phone and code match.
     */
    private FindPass findPass = null;
    /**
     * Case 2 restores the send button's active colors and clickability. Case 30 confirms sending
     * and greys the button. Case 31 shows the not-registered warning and disables both buttons.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SMS_FAILED_B:
                    findpwd_smsbtn.setBackgroundColor(Color.parseColor("#FF4411"));
                    findpwd_smsbtn.setTextColor(Color.WHITE);
                    findpwd_smsbtn.setClickable(true);
                    break;
                case 30:
                    Toast.makeText(getApplicationContext(), "发送成功", Toast.LENGTH_SHORT).show();
                    findpwd_warning.setVisibility(View.GONE);
                    findpwd_smsbtn.setBackgroundColor(Color.GRAY);
                    findpwd_smsbtn.setTextColor(Color.BLACK);
                    findpwd_smsbtn.setClickable(false);
                    break;
                case 31:
                    findpwd_warning.setVisibility(View.VISIBLE);
                    findpwd_warning.setText("用户不存在,请注册");
                    findpwd_warning.setTextColor(Color.RED);
                    findpwd_smsbtn.setBackgroundColor(Color.GRAY);
                    findpwd_smsbtn.setTextColor(Color.BLACK);
                    findpwd_smsbtn.setClickable(false);
                    findpwd_smsbtn2.setClickable(false);
                    findpwd_smsbtn2.setBackgroundColor(Color.GRAY);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass_word);
        initKey();
        // judgePhonef only installs listeners, so nothing is requested until the user acts.
        judgePhonef();
    }
    public void initKey(){
        customHead =(CustomHead)findViewById(R.id.findpwd_head);
        customHead.setView("找回密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findpwd_phone= (EditText)findViewById(R.id.findpwd_phone);
        findpwd_sms= (EditText)findViewById(R.id.findpwd_sms);
        findpwd_smsbtn = (Button)findViewById(R.id.findpwd_smsbtn);
        findpwd_smsbtn2 = (Button)findViewById(R.id.findpwd_smsbtn2);
        findpwd_warning = (TextView)findViewById(R.id.findpwd_warning);
    }
    public void judgePhonef(){

        findpwd_smsbtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(findPass!=null) {
                    // Both the phone currently typed and the entered code must equal what
                    // smsRequest stored. Editing the phone after sending makes the check fail even
                    // with the right code.
                    if (findPass.getPhone().equals(findpwd_phone.getText().toString())
                            && findPass.getRandom().equals(findpwd_sms.getText().toString())) {
                        /**
                         * 跳转到第二个修改界面
                         */

                        Intent in = new Intent(getApplicationContext(), FindPassWord2.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("PhoneNumber", findPass.getPhone());
                        in.putExtras(bundle);
                        startActivity(in);
                        // finish() removes this step from the back stack, so pressing back in
                        // FindPassWord2 does not return here.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "手机号和验证码不匹配", Toast.LENGTH_SHORT).show();

                    }
                }else {
                    Toast.makeText(getApplicationContext(),"请先发送短信验证码", Toast.LENGTH_SHORT).show();
                }


            }

        });
        // Focusing the code field re-enables the confirm button, which focusing the phone field
        // disables.
        findpwd_sms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    findpwd_smsbtn2.setClickable(true);
                    findpwd_smsbtn2.setBackgroundColor(Color.parseColor("#FF4411"));
                }
            }
        });
        findpwd_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, an invalid number only makes the warning view visible in red,
                // keeping whatever text it last had. A valid number is checked against the server.
                // On gaining focus, the warning is hidden and confirm is disabled.
                if(!hasFocus){
                    if(!checkString(findpwd_phone.getText().toString())){
                        findpwd_warning.setVisibility(View.VISIBLE);
                        findpwd_warning.setTextColor(Color.RED);
                    }else{
                        setRegister_sms(findpwd_phone.getText().toString());
                    }
                    }else{
                        findpwd_warning.setVisibility(View.GONE);
                        findpwd_smsbtn2.setClickable(false);
                        findpwd_smsbtn2.setBackgroundColor(Color.GRAY);

                    }
            }
        });
        findpwd_smsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if(!checkString(findpwd_phone.getText().toString())){
                  Toast.makeText(getApplicationContext(),"请输入正确的手机号码", Toast.LENGTH_SHORT).show();
              }else{
                  // smsRequest's thread posts 30 when the gateway answers, which greys the button.
                  // This timer posts SMS_FAILED_B after 30 000 ms to restore it. Each click
                  // creates its own Timer.
                  smsRequest();
                  TimerTask task = new TimerTask() {
                      @Override
                      public void run() {
                          handler.sendEmptyMessage(SMS_FAILED_B);
                      }
                  };
                  Timer timer = new Timer();
                  timer.schedule(task, 30*1000);
              }
            }
        });


    }
    /**
     * The wrapping thread only starts the call. enqueue runs the callback on OkHttp's own thread,
     * which is why results go through handler rather than touching views.
     */
    public void setRegister_sms(final String UserName){
          new Thread(new Runnable() {
              @Override
              public void run() {
                  try{
                      OkHttpClient okHttpClient = new OkHttpClient();
                      FormEncodingBuilder builder = new FormEncodingBuilder();
                      builder.add("UserName",UserName);
                      Request request = new Request.Builder()
                              .url(REGISTER_URL)
                              .post(builder.build())
                              .build();
                      okHttpClient.newCall(request).enqueue(new Callback() {
                          @Override
                          public void onFailure(Request request, IOException e) {
                              Log.d("TAG_REGISTER_FAILURE","失败");
                          }

                          @Override
                          public void onResponse(Response response) throws IOException {
                              String text = response.body().string();
                              Log.d("TAG",text);
                              // Any body containing the text "Message" is treated as not
                              // registered and sends 31. Otherwise the JSON is parsed into
                              // RegisterBack, and a status code of "0" sends SMS_FAILED_B; any
                              // other status changes nothing.
                              if(text.contains("Message")){
                                  handler.sendEmptyMessage(31);
                              }else{

                                  Gson gson = new Gson();
                                  Type type = new TypeToken<RegisterBack>(){}.getType();
                                  RegisterBack register_json = gson.fromJson(text, type);
                                  if(register_json.getStatusCode().equals("0")){
                                      Log.d("TAG_JUDGA",register_json.getError());
                                      Message message = new Message();
                                      message.what = SMS_FAILED_B;
                                      handler.sendMessage(message);
                                  }
                              }
                          }
                      });




                  }catch (Exception e){
                      e.printStackTrace();
                  }
              }
          }).start();

    }
    public void smsRequest(){
        // nextInt(0, 999999) yields 0..999999, and concatenating with "" adds no leading zeros.
        // For example, 4271 becomes "4271", and the user must type exactly those four digits.
        smsRandom = "" + nextInt(0, 999999);//得到0到999999之间的随机数
        String content = "您的验证码是"+smsRandom+",请提交验证码完成验证。如果有问题请拔打电话:13900000000【九度直播室】";

        // findPass is replaced before the network call starts, so the confirm button checks
        // against this code regardless of how sending turns out.
        findPass = new FindPass();
        phonenuber = findpwd_phone.getText().toString();
        findPass.setPhone(phonenuber);
        findPass.setRandom(smsRandom);
        final String url = "http://api.sms.cn/sms/?ac=send&uid=YOUR_SMS_UID&pwd=YOUR_SMS_PASSWORD&mobile="
                + phonenuber + "&content=" + content;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any reply, whatever its content, counts as sent and posts 30. Only an
                    // exception skips that message, leaving the button unchanged until the timer
                    // fires.
                    String s = OkHttpMethod.getAsString(url);
                    handler.sendEmptyMessage(30);
                    Log.d("TAG_SMS", s);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Masking with Integer.MAX_VALUE clears the sign bit, so tmp lies in 0..2^31-1 and the
     * remainder is never negative. With min 0 and max 999999 the divisor is 1 000 000, so tmp
     * 1234567890 gives 567890. A new SecureRandom is created on each call.
     */
    public int nextInt(final int min, final int max) {
        SecureRandom rand = new SecureRandom();
        int tmp = rand.nextInt() & Integer.MAX_VALUE;
        return tmp % (max - min + 1) + min;
    }

    private boolean checkString(String tel){
        // Matches exactly 11 digits: 1, then 3, 5 or 8, then nine more. 13812345678 passes, while
        // 12812345678 or a 10-digit number fails. Null or empty input returns false before
        // matching.
        String Regex = "[1][358]\\d{9}";
        if(TextUtils.isEmpty(tel)) return false;
        else return tel.matches(Regex);
    }

}
