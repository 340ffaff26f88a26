/*
 * Custom title bar that inflates a shared header layout into itself and then switches it between
 * screen-specific modes. Each setView_* mode toggles the left and right icons, the center title
 * and the news tab strip, and most also paint the bar orange-red, while setView_market paints it
 * black. Modes touch only some views, so the final look depends on call order: anything a mode
 * leaves alone keeps the state from earlier calls or from the layout. Click handlers are attached
 * separately through setView, setView_back, setView_leftBtn and setView_news_topBtn.
 */
package com.app.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;

/**
 * @Description: TODO(头部)
 */
public class CustomHead extends LinearLayout {

	private ImageView view_left; // 左边选项
	private ImageView view_right; // 右边选项
	private TextView view_center; // 中间内容
	private ImageView view_back; // 左上角按钮（返回按钮）
	private LinearLayout view_news_top; // 资讯中心选项布局
	private TextView view_news_top_headline, view_news_top_vp,
					 view_news_top_column,view_news_top_circle; // 资讯中心选项按钮（头条，白盘，栏目）

	private RelativeLayout view_top; // 布局实例

	/**
	 * Inflates nothing and leaves every view field null, so any setter called on a header built
	 * this way throws NullPointerException; only the two-argument constructor, used when inflating
	 * from XML, wires the views.
	 */
	public CustomHead(Context context) {
		super(context);
	}

	public CustomHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as root attaches the layout's children to this LinearLayout, so the
		// findViewById lookups below search them; each id must exist in view_head or its field
		// stays null.
		LayoutInflater.from(context).inflate(R.layout.view_head, this);
		view_left = (ImageView) findViewById(R.id.view_left);
		view_center = (TextView) findViewById(R.id.view_center);
		view_right = (ImageView) findViewById(R.id.view_right);
		view_back = (ImageView) findViewById(R.id.view_back);
		view_news_top = (LinearLayout) findViewById(R.id.view_news_top);
		view_news_top_headline = (TextView) findViewById(R.id.view_news_top_headline);
		view_news_top_vp = (TextView) findViewById(R.id.view_news_top_vp);
		view_news_top_column=(TextView) findViewById(R.id.view_news_top_column);
		view_news_top_circle=(TextView) findViewById(R.id.view_news_top_circle);
		view_top = (RelativeLayout) findViewById(R.id.view_top);
	}

	/**
	 * Generic titled header with a back button: shows the title and back icon and hooks the back
	 * click, but leaves the left, right and news views as they were.
	 */
	public void setView(String title, OnClickListener backc) {
		view_center.setText(title);
		view_center.setVisibility(View.VISIBLE);
		view_back.setVisibility(View.VISIBLE);
		view_back.setOnClickListener(backc);

		// Parsed as #RRGGBB with full alpha, so the bar is opaque.
		view_top.setBackgroundColor(Color.parseColor("#FF4411"));
	}

	// 行情中心头部设置
	public void setView_market(String title) {

		view_left.setVisibility(View.GONE); // 左边隐藏
		view_right.setVisibility(View.GONE); // 右边隐藏
		view_news_top.setVisibility(View.GONE); // 资讯中心选项隐藏
		view_center.setVisibility(View.VISIBLE); // 中间显示
		view_center.setText(title); //  头部名称

		view_top.setBackgroundColor(Color.BLACK); // 自定义头部背景色

	}

	// 首页头部
	public void setView_main() {
		view_left.setVisibility(View.VISIBLE);
		view_right.setVisibility(View.VISIBLE);
		view_center.setVisibility(View.VISIBLE);
		view_news_top.setVisibility(View.GONE);
		view_center.setText("示例金融");

		view_top.setBackgroundColor(Color.parseColor("#FF4411"));
	}

	// 行情交易交割头部设置
	public void setView_trans() {
		view_left.setVisibility(View.VISIBLE);
		view_right.setVisibility(View.VISIBLE);
		view_center.setVisibility(View.VISIBLE);
		view_news_top.setVisibility(View.GONE);

	}

	// 个人中心头部
	public void setView_myself() {
		// Leaves the background color and the back button untouched.
		view_left.setVisibility(View.GONE);
		view_right.setVisibility(View.GONE);
		view_news_top.setVisibility(View.GONE);
		view_center.setText("个人中心");
		view_center.setVisibility(View.VISIBLE);
	}

	// 客服中心头部
	public void setView_service() {
		view_left.setVisibility(View.VISIBLE);
		view_right.setVisibility(View.VISIBLE);
		view_center.setVisibility(View.VISIBLE);
		view_news_top.setVisibility(View.GONE);
		view_center.setText("客服中心");

		view_top.setBackgroundColor(Color.parseColor("#FF4411"));
	}

	// 注册和找回密码
	public void setView_register(String title) {
		view_left.setVisibility(View.GONE);
		view_center.setText(title);
		view_center.setVisibility(View.VISIBLE);
		view_news_top.setVisibility(View.GONE);
		view_right.setVisibility(View.GONE);

		view_top.setBackgroundColor(Color.parseColor("#FF4411"));
	}

	// 资讯中心头部
	public void setView_news_top() {
		view_left.setVisibility(View.GONE); //左边按钮隐藏
		view_right.setVisibility(View.GONE); //右边按钮隐藏
		view_center.setVisibility(View.GONE);  // 中间文字隐藏
		view_news_top.setVisibility(View.VISIBLE); //资讯选项显示
		// The text is written even though the center view is hidden here, so a later mode that
		// shows the center without setting text, such as setView_trans, would display it.
		view_center.setText("资讯中心"); //中心文字

		//头部
		view_top.setBackgroundColor(Color.parseColor("#FF4411"));
	}

	// 资讯中心头部按钮设置（头条，白盘，栏目）
	public void setView_news_topBtn(OnClickListener btn) {
		view_news_top_vp.setOnClickListener(btn);
		view_news_top_headline.setOnClickListener(btn);
		view_news_top_column.setOnClickListener(btn);
		view_news_top_circle.setOnClickListener(btn);

		view_top.setBackgroundColor(Color.parseColor("#FF4411"));
	}

	// 返回按钮设置
	public void setView_back(int visibility, OnClickListener clickListener) {
		view_back.setVisibility(visibility);
		view_back.setOnClickListener(clickListener);

		view_top.setBackgroundColor(Color.parseColor("#FF4411"));
	}

	// 左右按钮点击事件
	public void setView_leftBtn(OnClickListener btn, OnClickListener btn1) {
		view_left.setOnClickListener(btn);

		view_right.setOnClickListener(btn1);
	}
}
