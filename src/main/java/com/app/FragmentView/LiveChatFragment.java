/*
 * Shows a live chat room: a history fetched over HTTP plus messages pushed over a TCP socket, both
 * shown in one list. onCreateView binds the views, starts the history request and the socket
 * reader on background threads, then wires the send button and a layout listener. Both background
 * paths hand their results to the Handler: message 0 carries the history list and message 1 a
 * single pushed LiveMessage, so only the Handler touches liveMessages and the adapter. The socket
 * opened by the reader thread is shared with the send threads, and onDestroy closes it along with
 * its stream.
 */
package com.app.FragmentView;

import android.app.Fragment;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.app.ActivityView.MyselfActivity;
import com.app.CorrelationClass.LiveMessage;
import com.app.CorrelationClass.TCPMessage;
import com.app.MyAdapter.Adapter_Message_TCP;
import com.app.MyAdapter.adapter_live_message;
import com.app.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveChatFragment extends Fragment {

    private View ContentView;
    private EditText livechat_edi;
    private Button livechat_send;
    private adapter_live_message Adapter_live_message;

    private InputStream in;

    private LinearLayout detailMainRL;


    private ListView listView1;

    private Adapter_Message_TCP tcpAdapter;
    private ArrayList<TCPMessage> tcpMessages = new ArrayList();

    /**
     * Backs the list adapter; it is null until the history or the first pushed message arrives,
     * and after that it is only replaced or appended to inside the Handler.
     */
    ArrayList liveMessages;

    /**
     * Created with no Looper argument, so it runs on the thread that builds the fragment; the
     * worker threads post here so that view updates happen on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    if (liveMessages != null && msg.obj != null) {
                        // messages pushed before the history arrived follow it
                        ((ArrayList) msg.obj).addAll(liveMessages);
                    }
                    // The history list, now holding any earlier pushed messages at its end,
                    // becomes the backing list and gets a fresh adapter.
                    liveMessages = (ArrayList) msg.obj;
                    Adapter_live_message = new adapter_live_message(getActivity(), liveMessages);
                    listView1.setAdapter(Adapter_live_message);
                    // Scrolls to the last row so the newest message is visible.
                    listView1.setSelection(Adapter_live_message.getCount() - 1);
                    break;
                case 1:
                    // A pushed message can arrive before the history does; a list is created here
                    // so that message is kept, and case 0 later appends it after the history.
                    if (liveMessages == null) {
                        liveMessages = new ArrayList();
                        Adapter_live_message = new adapter_live_message(getActivity(), liveMessages);
                        listView1.setAdapter(Adapter_live_message);
                    }
                    // Caps the list: at 51 messages the first 10 are removed, leaving 41, and the
                    // add below makes 42, so the list never grows past 51.
                    if (liveMessages.size() > 50) {
                        // drop the 10 oldest messages
                        for (int i = 0; i < 10; i++) {
                            liveMessages.remove(0);
                        }
                    }
                    LiveMessage liveMessage = (LiveMessage) msg.obj;
                    liveMessages.add(liveMessage);
                    Adapter_live_message.notifyDataSetChanged();
                    listView1.setSelection(Adapter_live_message.getCount() - 1);
                    break;
            }
        }
    };


    /**
     * Written by the TCP thread and read by each send thread and by onDestroy; it stays null until
     * the connection succeeds.
     */
    private Socket socket;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ContentView = inflater.inflate(R.layout.fragment_blank2, container, false);
        // initKey must run first, because every later step uses the views it looks up.
        initKey();
        initList();
        initTCP();
        sendMessage();
        listenKeyboard();
        return ContentView;
    }

    /*监听键盘*/
    public void listenKeyboard() {
        detailMainRL = (LinearLayout) ContentView.findViewById(R.id.detailMainRL);
        detailMainRL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // r.bottom is the lowest visible pixel of the window; anything below it, up to the
                // root view's height, is covered, for example by a soft keyboard.
                detailMainRL.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = detailMainRL.getRootView().getHeight();
                //获取键盘布局
                int heightDifernece = screenHeight - r.bottom;
                // This only logs a state; nothing in the layout is changed.
                if (heightDifernece <= 100) { //键盘高度
                    Log.d("asdsadsad", "键盘弹出状态");
                } else {
                    Log.d("asdsadsad", "键盘隐藏状态");
                }
            }
        });
    }

    public void initKey() {
        livechat_send = (Button) ContentView.findViewById(R.id.livechat_send);
        livechat_edi = (EditText) ContentView.findViewById(R.id.livechat_edi);
        listView1 = (ListView) ContentView.findViewById(R.id.list_live);
    }

    public void initList() {
        // enqueue already runs asynchronously, so this thread ends as soon as the call is
        // scheduled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder().url("http://api.newsapp.example/api/Index/RoomMsg?roomName=1").build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new com.squareup.okhttp.Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {

                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            // The body is closed because its contents are not read, which releases
                            // the connection.
                            response.body().close();
                            return;
                        }
                        String msg = response.body().string();
                        android.os.Message message = new android.os.Message();
                        message.what = 0;
                        Gson gson = new Gson();
                        Type typeToken = new TypeToken<List<LiveMessage>>() {
                        }.getType();
                        ArrayList<LiveMessage> roomMessages;
                        try {
                            // Gson builds an ArrayList for a List type, which fits the declared
                            // variable; if the JSON is malformed, the history is dropped without
                            // any message.
                            roomMessages = gson.fromJson(msg, typeToken);
                        } catch (JsonParseException e) {
                            return;
                        }
                        message.obj = roomMessages;
                        // This callback runs on an OkHttp worker thread, so the list goes to the
                        // Handler as message 0 instead of straight to the view.
                        handler.sendMessage(message);
                    }
                });
            }
        }).start();
    }


    public void initTCP() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                socket = null;
                in = null;
                // Login command sent once on connect to join group 7001 before any chat arrives.
                String LiveJson = "{\"cmd\":\"appchat_login\",\"uid\":\"041\",\"group\":\"7001\"}";
                Log.d("TAG", LiveJson);
                try {
                    // Host and port come from system properties when they are set, and otherwise
                    // from the defaults given here.
                    socket = new Socket(System.getProperty("chat.host", "203.0.113.47"), Integer.getInteger("chat.port", 8888));
                    // Auto-flush on println sends each line-terminated command out at once.
                    PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())),
                            true);
                    out.println(LiveJson);
                    in = socket.getInputStream();
                    JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
                    // Lenient mode lets the reader accept several top-level JSON values one after
                    // another on a single stream.
                    reader.setLenient(true);
                    // Loops until the stream ends; once onDestroy closes the socket, the blocked
                    // read throws and the outer catch ends the thread.
                    while (reader.peek() != JsonToken.END_DOCUMENT) {
                        try {
                            // Each value is serialised again and then parsed with org.json to read
                            // the nick and content fields; if a field is missing, the exception is
                            // caught below and only that message is skipped.
                            String str = JsonParser.parseReader(reader).toString();

                            Log.d("TAG", str);
                            JSONObject jsonObject = new JSONObject(str);
                            LiveMessage liveMessage = new LiveMessage();
                            liveMessage.setFromNick(jsonObject.getString("nick"));
                            liveMessage.setMsgContent(jsonObject.getString("content"));
                            android.os.Message message = new android.os.Message();
                            message.what = 1;
                            message.obj = liveMessage;

                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    Log.e("TAG", "error:" + e.toString());
                }
            }
        }).start();
    }


    public void sendMessage() {
        livechat_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String edi = livechat_edi.getText().toString();
                livechat_edi.setText("");
                // The field is cleared before the check, so an empty input only shows a toast and
                // nothing is sent.
                if (edi.equals("")) {
                    Toast.makeText(getActivity(), "空消息不能发送哦", Toast.LENGTH_SHORT).show();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // JSONObject.quote escapes and wraps the nick and the typed text,
                                // so quotes or backslashes in them keep the JSON valid.
                                String SendJson = "{\"cmd\":\"appchat_send\",\"roomid\":\"7001\",\"nick\":" + JSONObject.quote(MyselfActivity.UserName) + ",\"device\":\"60-Android-手机 APP用户\",\"content\":" + JSONObject.quote(edi) + ",\"userid\":\"1\"}";
                                Log.d("TAG", SendJson);
                                Log.d("TAG", socket + "");
                                // Uses the socket opened by the TCP thread; until that thread
                                // connects, socket is null, this call throws, and the exception is
                                // only printed.
                                PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())),
                                        true);
                                out.println(SendJson);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            if (socket != null) {
                // Closing the socket also unblocks the reader thread, whose pending read then
                // throws.
                socket.close();
            }
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
