/*
 * Collects a feedback text and a contact entry and posts them, with the user token, to a feedback
 * endpoint. feedback_submit checks the field lengths, and Post runs the request on a background
 * thread. Only a successful response sends message 0 to handler, which shows the thank-you toast
 * on the main thread. Failed responses and exceptions are only logged.
 */
package com.app.ActivityView;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.CustomView.CustomHead;
import com.app.R;
import com.app.util.OkHttpMethod;
import com.squareup.okhttp.Response;

public class FeedbackActivity extends Activity {
    private CustomHead head;
    private EditText et1,
            et2;
    /**
     * Created on the thread that builds the activity, so handleMessage runs on the UI thread where
     * Toast may be shown. Only what == 0 does anything.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    tMessage("感谢您的宝贵意见，我们一定努力改善");
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initHead();
    }
    public void initHead(){
        head = (CustomHead)findViewById(R.id.feed_head);
        head.setView("意见反馈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    public void feedback_submit(View view){
        et1 = (EditText)findViewById(R.id.feedback_et1);
        et2 = (EditText)findViewById(R.id.feedback_et2);
        // Either field alone can pass: a comment longer than 6 characters or a contact longer than
        // 13. A 7-character comment with an empty contact is sent, while 6 and 13 characters both
        // fall through to the prompt toast.
        if(et1.getText().length()>6 || et2.getText().length()>13){

            Post();
        }else{
            tMessage("请求务必填写您的联系方式便于我们的技术第一时间联系您");
        }
    }

    public void Post() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // The EditTexts are read from this background thread. The token is whatever
                    // static MyselfActivity.UserToken holds at send time.
                    OkHttpMethod.Param param1 = new OkHttpMethod.Param("Comment",et1.getText().toString());
                    OkHttpMethod.Param param2 = new OkHttpMethod.Param("Contacts",et2.getText().toString());
                    OkHttpMethod.Param param3 = new OkHttpMethod.Param("Usertoken", MyselfActivity.UserToken);
                    Response response = OkHttpMethod.post("http://api.app.example/api/Index/UserFeedBack",param1,param2,param3);
                    if(response.isSuccessful()){
                        Log.d("TAG_feed", "Feed Succeed!");
                        // An OkHttp response body can be read only once, so it is read into body
                        // before logging.
                        String body = response.body().string();
                        Log.d("TAG_body",body);
                        // This is the only path that notifies the UI.
                        handler.sendEmptyMessage(0);
                    }else{
                        Log.d("TAG_feed","Feed Failed");
                        Log.d("TAG_body", response.body().string());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();


    }


    public void tMessage(String content){
        Toast.makeText(this,content, Toast.LENGTH_LONG).show();
    }
}
