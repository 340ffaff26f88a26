/*
 * Runs the app's main screen. A bottom tab bar swaps the home, market and news fragments into the
 * R.id.main_fragment container, and a strip of news tabs swaps the news sub-fragments into that
 * same container. The service tab, the media tab and the two header buttons start other activities
 * instead. A tab counts as selected when its label text colour is #FF4411, so each switch
 * recolours all sibling tabs. After most switches the other tabs are made unclickable until a
 * java.util.Timer task re-enables them from the UI thread 1 to 4 seconds later. Pressing back
 * twice within two seconds finishes the activity and ends the process.
 */
package com.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.ActivityView.ConsultDetailActivity;
import com.app.ActivityView.MessageActivity;
import com.app.ActivityView.MyselfActivity;
import com.app.CustomView.CustomHead;
import com.app.FragmentView.InformationFragment;
import com.app.FragmentView.NewsCircleFragment;
import com.app.FragmentView.NewsColumnFragment;
import com.app.FragmentView.NewsVPFragment;
import com.app.FragmentView.TransFragment;
import com.app.FragmentView.mainFragment;
import com.app.Live.playerdemo.PlayerDemoActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面.主界面包括4个子界面 mainFragment 是首页，TransFragment：行情，InformationFragments：新闻界面
 * NewsCircleFragment,NewsColumnFragment,NewsVPFragment,四个都是新闻的子界面
 * 
 * @param F_main
 *            ：首页fragment子界面标识
 * @param F_trans
 *            :行情fragment子界面标识
 * @param F_informatiom
 *            :新闻fragment子界面标识标识
 * @param F_newsCircle
 *            :新闻fragment子界面标识标识
 * @param F_newsColumn
 *            :新闻fragment子界面标识标识
 * @param F_newsVP
 *            :新闻fragment子界面标识标识
 * 
 * @param layout_main_home,layout_main_trans,layout_main_information
 *            主界面上的首页按钮，行情按钮，新闻按钮
 * @param main_home，main_trans，main_information,main_service
 *            主界面上首页按钮，行情按钮，新闻按钮,服务热线按钮上面的图片
 * @param main_homet，main_transt，main_informationt，main_servicet 主界面上首页按钮，行情按钮，新闻按钮，服务热线按钮上面的文字
 * @param fm
 *            主界面上的fragment处理器
 * @param ft
 *            子界面的fragmen处理器
 * 
 * @param view_news_top_hl
 *            新闻界面的头条标题
 * 
 * @param view_news_top_col
 *            新闻界面的深度标题
 * 
 * @param view_news_top_vp
 *            新闻界面的大话标题
 * 
 * @param view_news_top_cir
 *            新闻界面的圈子标题
 * 
 * @param window
 *            手机状态栏颜色标识
 * @param customHead
 *            主界面头部布局接口标识
 * @param handler
 *            控制按钮抖动的延时线程
 * @param timerTask2
 *            控制按钮抖动的延时线程
 * @param exiTime
 *            连续按下两次按钮退出的最后一次按下按钮的时间
 * 
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Tab icons for home, market, news and service; a switch puts the selected one on its "1"
	 * mipmap variant and resets the rest.
	 */
	private ImageView main_home,
			main_trans, main_information, main_service;
	/**
	 * Tab labels; their current text colour is the selected-state flag that main_home reads.
	 */
	private TextView main_homet,
			main_transt, main_informationt, main_servicet;

	/**
	 * Bottom tab containers whose ids main_home matches; they are disabled during a switch and
	 * re-enabled by the timer tasks.
	 */
	private LinearLayout layout_main_home, layout_main_trans,
			layout_main_information;
	/**
	 * Fragments built once in initKey and reused, so showing a tab again puts back the same
	 * instance.
	 */
	private mainFragment F_main;
	private TransFragment F_trans;
	private InformationFragment F_information;
	private NewsCircleFragment F_newsCircle;
	private NewsColumnFragment F_newsColumn;
	private NewsVPFragment F_newsVP;
	private CustomHead customHead;
	/**
	 * The activity's fragment manager, set in onCreate; every switch starts a fresh transaction
	 * from it.
	 */
	private FragmentManager fm;
	/**
	 * Holds only the latest transaction; each switch overwrites it with beginTransaction and
	 * commits it at once, so no changes carry over between switches.
	 */
	private FragmentTransaction ft;

	/**
	 * News top tabs; the selected one has a white background and #FF4411 text, the others the
	 * inverse, and onClick checks that text colour.
	 */
	private TextView view_news_top_hl, view_news_top_col,
			view_news_top_vp, view_news_top_cir;
	Window window;
	

	private boolean isOK = false;

	/**
	 * Both timer tasks send it a what=0 message after re-enabling the tabs; handleMessage takes no
	 * action on it.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

		}
	};

	/**
	 * Shared by timer() and timer2(): each call replaces both with a new Timer and a new task,
	 * which is then scheduled at once, because a TimerTask can be scheduled only once.
	 */
	Timer timer2 = null;
	TimerTask timerTask2 = null;
	/**
	 * Time in ms of the last back press that showed the exit hint; it starts at 0, so the first
	 * press always shows the hint.
	 */
	long exiTime=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		window = getWindow();
		// initKey must come first: main_head uses customHead, and ImmediatePitchOnBlankMain uses
		// the tab views and F_main, all of which initKey sets up.
		initKey();
		main_head();
		// fm has to be set before ImmediatePitchOnBlankMain begins a transaction with it.
		fm = getFragmentManager();
		// Opens on the home tab, without the status-bar colour or the click lock that main_home
		// applies.
		ImmediatePitchOnBlankMain();
	}

	/**
	 * 主界面导航栏按钮点击事件：左边打开个人信息，右边打开消息.
	 */
	public void main_head() {
		// The first listener opens MyselfActivity and the second opens MessageActivity, each on
		// top of this activity.
		customHead.setView_leftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(),
						MyselfActivity.class);
				startActivity(in);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(),
						MessageActivity.class);
				startActivity(in);
			}
		});
	}

	/**
	 * 主界面底部导航，点击切换子界面.
	 * 
	 * @param layout_main_home,layout_main_trans,layout_main_information
	 *            主界面上的首页按钮，行情按钮，新闻按钮
	 * @param main_home，main_trans，main_information,main_service
	 *            主界面上首页按钮，行情按钮，新闻按钮,服务热线按钮上面的图片
	 * @param main_homet，main_transt，main_informationt，main_servicet 主界面上首页按钮，行情按钮，新闻按钮，服务热线按钮上面的文字
	 * @param ft
	 *            子界面的fragmen处理器
	 * @param window
	 *            手机状态栏颜色标识
	 * @param customHead
	 *            主界面头部布局接口标识
	 * @param handler
	 *            控制按钮抖动的延时线程
	 * @param timerTask2
	 *            控制按钮抖动的延时线程
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void main_home(View view) {

		// Each bottom-tab branch first locks the other two tabs and schedules a fresh timer2 task
		// to unlock them after 1000 ms; this happens even when the tapped tab is already selected.
		if (view.getId() == R.id.main_home) {
			layout_main_trans.setClickable(false);
			layout_main_information.setClickable(false);
			timer2();
			timer2.schedule(timerTask2, 1000);
			// -48111 is the signed int of opaque #FF4411 (0xFFFF4411 - 2^32 = -0xBBEF = -48111),
			// so this block runs only if the home label is not already highlighted; a repeat tap
			// leaves the fragment in place.
			if (main_homet.getCurrentTextColor() != -48111) {
				main_home.setImageResource(R.mipmap.main_home1);
				main_homet.setTextColor(Color.parseColor("#FF4411"));
				main_service.setImageResource(R.mipmap.main_service);
				main_servicet.setTextColor(Color.parseColor("#666666"));
				main_information.setImageResource(R.mipmap.main_news);
				main_informationt.setTextColor(Color.parseColor("#666666"));
				main_trans.setImageResource(R.mipmap.main_trans);
				main_transt.setTextColor(Color.parseColor("#666666"));
				// replace removes whatever fragment is in main_fragment, including a news
				// sub-fragment, and puts F_main in.
				ft = fm.beginTransaction();
				ft.replace(R.id.main_fragment, F_main);
				ft.commit();
				// setStatusBarColor exists only from Lollipop, hence the runtime check in addition
				// to @TargetApi.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					window.setStatusBarColor(Color.parseColor("#FF4411"));

				}
				customHead.setView_main();

			}
		} else if (view.getId() == R.id.main_trans) {///判断哪个按钮被点击，然后使其为false，且在指定时间后恢复
			
			layout_main_home.setClickable(false);
			layout_main_information.setClickable(false);
			timer2();
			timer2.schedule(timerTask2, 1000);

			// Same selection test as for home; here the header gets the market title before the
			// transaction is committed.
			if (main_transt.getCurrentTextColor() != -48111) {
				main_home.setImageResource(R.mipmap.main_home);
				main_homet.setTextColor(Color.parseColor("#666666"));
				main_service.setImageResource(R.mipmap.main_service);
				main_servicet.setTextColor(Color.parseColor("#666666"));
				main_information.setImageResource(R.mipmap.main_news);
				main_informationt.setTextColor(Color.parseColor("#666666"));
				main_trans.setImageResource(R.mipmap.main_trans1);
				main_transt.setTextColor(Color.parseColor("#FF4411"));
				ft = fm.beginTransaction();
				ft.replace(R.id.main_fragment, F_trans);
				customHead.setView_market("行情中心");
				ft.commit();
			}
		} else if (view.getId() == R.id.main_information) {
			layout_main_trans.setClickable(false);
			layout_main_home.setClickable(false);
			timer2();
			timer2.schedule(timerTask2, 1000);

			if (main_informationt.getCurrentTextColor() != -48111) {
				main_home.setImageResource(R.mipmap.main_home);
				main_homet.setTextColor(Color.parseColor("#666666"));
				main_service.setImageResource(R.mipmap.main_service);
				main_servicet.setTextColor(Color.parseColor("#666666"));
				main_information.setImageResource(R.mipmap.main_news1);
				main_informationt.setTextColor(Color.parseColor("#FF4411"));
				main_trans.setImageResource(R.mipmap.main_trans);
				main_transt.setTextColor(Color.parseColor("#666666"));
				// The header switches to its news layout before F_information is shown.
				customHead.setView_news_top();
				ft = fm.beginTransaction();
				ft.replace(R.id.main_fragment, F_information);
				ft.commit();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					window.setStatusBarColor(Color.parseColor("#FF4411"));
				}
				// view_news_tophl marks the headline news tab as selected and commits another
				// replace with F_information, so the news strip always opens on the headline tab.
				view_news_tophl();
				// Passes this activity, whose onClick handles the news top tab ids, to the header.
				customHead.setView_news_topBtn(MainActivity.this);
			}
		} else if (view.getId() == R.id.main_service) {
			// The service and media tabs never change the selected tab or lock the others; they
			// only start another activity, and service passes a url and a title in the extras.
			Intent in = new Intent(this, ConsultDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", "http://kefu.easemob.com/webim/im.html?tenantId=YOUR_TENANT_ID");
			bundle.putString("title", "客服中心");
			in.putExtras(bundle);
			startActivity(in);
		} else if (view.getId() == R.id.main_media) {
			 Intent in = new Intent(getApplicationContext(),
			 PlayerDemoActivity.class);
			 startActivity(in);
		}
	}

	/**
	 * Same recolouring and replace as the home branch of main_home, without the click lock or the
	 * status-bar colour; onCreate calls it once.
	 */
	public void ImmediatePitchOnBlankMain() {
		main_home.setImageResource(R.mipmap.main_home1);
		main_homet.setTextColor(Color.parseColor("#FF4411"));
		main_service.setImageResource(R.mipmap.main_service);
		main_servicet.setTextColor(Color.parseColor("#666666"));
		main_information.setImageResource(R.mipmap.main_news);
		main_informationt.setTextColor(Color.parseColor("#666666"));
		main_trans.setImageResource(R.mipmap.main_trans);
		main_transt.setTextColor(Color.parseColor("#666666"));
		ft = fm.beginTransaction();
		ft.replace(R.id.main_fragment, F_main);
		ft.commit();
		customHead.setView_main();
	}

	/**
	 * 初始化界面控件和子界面.
	 */
	public void initKey() {

		// Each lookup depends on setContentView having run, which onCreate does before calling
		// this method.
		main_home = (ImageView) findViewById(R.id.main_home_img);
		main_homet = (TextView) findViewById(R.id.main_home_text);
		main_trans = (ImageView) findViewById(R.id.main_trans_img);
		main_transt = (TextView) findViewById(R.id.main_trans_text);
		main_service = (ImageView) findViewById(R.id.main_service_img);
		main_servicet = (TextView) findViewById(R.id.main_service_text);
		main_information = (ImageView) findViewById(R.id.main_information_img);
		main_informationt = (TextView) findViewById(R.id.main_information_text);
		customHead = (CustomHead) findViewById(R.id.main_title);
		view_news_top_cir = (TextView) findViewById(R.id.view_news_top_circle);
		view_news_top_vp = (TextView) findViewById(R.id.view_news_top_vp);
		view_news_top_col = (TextView) findViewById(R.id.view_news_top_column);
		view_news_top_hl = (TextView) findViewById(R.id.view_news_top_headline);
		// Fragments are created here rather than per click, so each tab keeps one instance for the
		// life of the activity.
		F_main = new mainFragment();
		F_information = new InformationFragment();
		F_trans = new TransFragment();
		F_newsCircle = new NewsCircleFragment();
		F_newsColumn = new NewsColumnFragment();
		F_newsVP = new NewsVPFragment();
		layout_main_home = (LinearLayout) findViewById(R.id.main_home);
		layout_main_trans = (LinearLayout) findViewById(R.id.main_trans);
		layout_main_information = (LinearLayout) findViewById(R.id.main_information);

	}

	///解决快速点击出现的bug，定时器延迟设置
	public void timer() {
		// Used by the news top tabs: the task re-enables the headline, column and VP tabs as well
		// as the three bottom tabs; the circle tab is never disabled, so it is not restored here.
		timer2 = new Timer();
		timerTask2 = new TimerTask() {

			@Override
			public void run() {
				// TimerTask.run executes on the Timer's background thread, so the view changes are
				// posted to the UI thread through runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						view_news_top_hl.setClickable(true);
						view_news_top_col.setClickable(true);
						view_news_top_vp.setClickable(true);
						layout_main_home.setClickable(true);
						layout_main_trans.setClickable(true);
						layout_main_information.setClickable(true);
					}
				});
				Message message = new Message();
				message.what = 0;
				handler.sendMessage(message);
			}
		};
	}
	
	///定时器点击设置
	public void timer2() {
		// Used by the bottom tabs: the task re-enables only the three bottom tab containers.
		timer2 = new Timer();
		timerTask2 = new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						layout_main_home.setClickable(true);
						layout_main_trans.setClickable(true);
						layout_main_information.setClickable(true);
					}
				});
				Message message = new Message();
				message.what = 0;
				handler.sendMessage(message);
			}
		};
	}


	/**
	 * 新闻界面顶部按钮点击，切换新闻子界面.
	 */
	@Override
	public void onClick(View v) {
		// Each case returns early, and the clicked tab acts only when its text is not already
		// #FF4411 (-48111), so re-tapping the selected tab does nothing.
		switch (v.getId()) {
		// The circle tab switches without any click lock.
		case R.id.view_news_top_circle:
			if (view_news_top_cir.getCurrentTextColor() != -48111) {
				view_news_top_cir.setBackgroundColor(Color.WHITE);///改变被点击按钮的背景颜色
				///改变按下按钮的字体颜色
				view_news_top_cir.setTextColor(Color.parseColor("#FF4411"));
				view_news_top_col.setBackgroundColor(Color.parseColor("#FF4411"));
				view_news_top_col.setTextColor(Color.parseColor("#FFFFFF"));
				view_news_top_vp.setBackgroundColor(Color.parseColor("#FF4411"));
				view_news_top_vp.setTextColor(Color.parseColor("#FFFFFF"));
				view_news_top_hl.setBackgroundColor(Color.parseColor("#FF4411"));
				view_news_top_hl.setTextColor(Color.parseColor("#FFFFFF"));
				ft = fm.beginTransaction();
				ft.replace(R.id.main_fragment, F_newsCircle);
				ft.commit();
			}
			return;
		case R.id.view_news_top_vp:///判断哪个按钮被点击，然后使其为false，且在指定时间后恢复
			// The VP tab locks both other bottom tabs and the column and headline tabs for 1500 ms
			// before switching.
			if (view_news_top_vp.getCurrentTextColor() != -48111) {
				layout_main_trans.setClickable(false);
				layout_main_home.setClickable(false);
				view_news_top_col.setClickable(false);
				view_news_top_hl.setClickable(false);
				timer();
				timer2.schedule(timerTask2, 1500);
				view_news_top_vp.setBackgroundColor(Color.WHITE);///改变被点击按钮的背景颜色
				///改变按下按钮的字体颜色
				view_news_top_vp.setTextColor(Color.parseColor("#FF4411"));
				view_news_top_col.setBackgroundColor(Color.parseColor("#FF4411"));
				view_news_top_col.setTextColor(Color.parseColor("#FFFFFF"));
				view_news_top_cir.setBackgroundColor(Color.parseColor("#FF4411"));
				view_news_top_cir.setTextColor(Color.parseColor("#FFFFFF"));
				view_news_top_hl.setBackgroundColor(Color.parseColor("#FF4411"));
				view_news_top_hl.setTextColor(Color.parseColor("#FFFFFF"));
				ft = fm.beginTransaction();
				ft.replace(R.id.main_fragment, F_newsVP);
				ft.commit();
				
				
			}
			return;
		case R.id.view_news_top_column:///判断哪个按钮被点击，然后使其为false，且在指定时间后恢复
			if (view_news_top_col.getCurrentTextColor() != -48111) {
				///如果切换fragement期间在频繁点击fragment的切换按钮的话就不理睬
				if (NewsColumnFragment.Column_status==0) {
					layout_main_trans.setClickable(false);
					layout_main_home.setClickable(false);
					view_news_top_hl.setClickable(false);
					view_news_top_vp.setClickable(false);
					timer();
					timer2.schedule(timerTask2, 4000);
				}
				view_news_top_col.setBackgroundColor(Color.WHITE);///改变被点击按钮的背景颜色
				///改变按下按钮的字体颜色
				view_news_top_col.setTextColor(Color.parseColor("#FF4411"));
				view_news_top_cir.setBackgroundColor(Color.parseColor("#FF4411"));
				view_news_top_cir.setTextColor(Color.parseColor("#FFFFFF"));
				view_news_top_vp.setBackgroundColor(Color.parseColor("#FF4411"));
				view_news_top_vp.setTextColor(Color.parseColor("#FFFFFF"));
				view_news_top_hl.setBackgroundColor(Color.parseColor("#FF4411"));
				view_news_top_hl.setTextColor(Color.parseColor("#FFFFFF"));
				ft = fm.beginTransaction();
				ft.replace(R.id.main_fragment, F_newsColumn);
				ft.commit();

			}
			return;
		case R.id.view_news_top_headline:///判断哪个按钮被点击，然后使其为false，且在指定时间后恢复
			if (view_news_top_hl.getCurrentTextColor() != -48111) {
				
				
			// Same pattern for the headline tab, keyed on InformationFragment.Information_status
			// with a 2500 ms lock; the colour check above is what stops repeat switches on the
			// headline itself.
			if (InformationFragment.Information_status==0) {
				layout_main_trans.setClickable(false);
				layout_main_home.setClickable(false);
				view_news_top_col.setClickable(false);
				view_news_top_vp.setClickable(false);
				timer();
				timer2.schedule( timerTask2, 2500);
				
			}
			
			view_news_top_hl.setBackgroundColor(Color.WHITE);///改变被点击按钮的背景颜色
			///改变按下按钮的字体颜色
			view_news_top_hl.setTextColor(Color.parseColor("#FF4411"));
			view_news_top_col.setBackgroundColor(Color.parseColor("#FF4411"));
			view_news_top_col.setTextColor(Color.parseColor("#FFFFFF"));
			view_news_top_vp.setBackgroundColor(Color.parseColor("#FF4411"));
			view_news_top_vp.setTextColor(Color.parseColor("#FFFFFF"));
			view_news_top_cir.setBackgroundColor(Color.parseColor("#FF4411"));
		 view_news_top_cir.setTextColor(Color.parseColor("#FFFFFF"));
			ft = fm.beginTransaction();
			ft.replace(R.id.main_fragment, F_information);
			ft.commit();
			}
		}
	}

	/**
	 * Resets the news strip to the headline tab and shows F_information; the news branch of
	 * main_home calls it.
	 */
	public void view_news_tophl() {
		view_news_top_hl.setBackgroundColor(Color.WHITE);
		view_news_top_hl.setTextColor(Color.parseColor("#FF4411"));
		view_news_top_col.setBackgroundColor(Color.parseColor("#FF4411"));
		view_news_top_col.setTextColor(Color.parseColor("#FFFFFF"));
		view_news_top_vp.setBackgroundColor(Color.parseColor("#FF4411"));
		view_news_top_vp.setTextColor(Color.parseColor("#FFFFFF"));
		view_news_top_cir.setBackgroundColor(Color.parseColor("#FF4411"));
		view_news_top_cir.setTextColor(Color.parseColor("#FFFFFF"));
		ft = fm.beginTransaction();
		ft.replace(R.id.main_fragment, F_information);
		ft.commit();
	
		
	}
	
	/**
	 * 连续按下两次按钮退出程序
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back key-down events are handled here; every other key goes to the default Activity
		// handling.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
		    // Example: a press at 10000 ms shows the hint and stores 10000; a press at 11500 (gap
		    // 1500) exits, whereas a press at 12500 (gap 2500) shows the hint again and restarts
		    // the window.
		    if ((System.currentTimeMillis() - exiTime) > 2000){
		       Toast.makeText(getApplicationContext(), "在按一次退出程序", Toast.LENGTH_LONG).show();
		       exiTime = System.currentTimeMillis();
		    } else {
		       finish();
		       // System.exit(0) after finish also ends the process, so no other activity of the
		       // app stays running in it.
		       System.exit(0);
		    }
		    // Returning true consumes the key, so the default back action does not also finish the
		    // activity on the first press.
		    return true;
		}
		return super.onKeyDown(keyCode, event);
		
	}
	
	

}
