/*
 * Hosts the main screen: a ViewPager with three fragments, home at 0, shopping cart at 1 and self
 * at 2. Below it sits a tab bar of labels, icons and a sliding underline one third of the screen
 * wide. Tab taps, swipes and the starting page all go through mCurrentPageIndex, which picks the
 * highlighted tab and the underline offset. initTabLine and initView run in both onCreate and
 * onResume, so every resume rebuilds the fragment list and adapter and selects the page again. The
 * page field carries the index saved in onStop into that rebuild; otherwise the "page" intent
 * extra decides.
 */
package com.sysaria.tewoodemo;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.sysaria.adapter.MyFragmentPagerAdapter;
import com.sysaria.adapter.XListViewAdapter;
import com.sysaria.fragments.BackHandledFragment;
import com.sysaria.fragments.BackHandledInterface;
import com.sysaria.fragments.HomeMainTabFragment;
import com.sysaria.fragments.SelfMainTabFragment;
import com.sysaria.fragments.ServiceMainTabFragment;
import com.sysaria.fragments.ShoppingCartMainTabFragment;
import com.sysaria.net.VolleyNetWork;
import com.sysaria.views.BadgeView;
import com.sysaria.views.NoWifiDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements OnClickListener,
		BackHandledInterface {
	private ViewPager mViewPager;
	private List<Fragment> mFragmentDatas;

	private MyFragmentPagerAdapter mFragmentAapter;

	private TextView mHomeTextView;
	private TextView mServiceTextView;
	private TextView mShoppingTextView;
	private TextView mSelfTextView;

	private ImageView mHomeImage;
	private ImageView mTabLine;
	private ImageView mSelfImage;
	private ImageView mshoppingImage;

	/**
	 * One third of the display width in pixels. It is both the underline's width and the distance
	 * between tab positions, e.g. 1080 px gives 360.
	 */
	private int mScreen1_3;

	private LinearLayout mHomeLinearLayout;
	private LinearLayout mServiceLinearLayout;
	private LinearLayout mShoppingLinearLayout;
	private LinearLayout mSelfLinearLayout;

	/**
	 * Index of the current tab. initView, onPageSelected and onClick write it; onPageScrolled,
	 * onClick and onStop read it.
	 */
	private int mCurrentPageIndex;

	private Context mContext;

	public static XListViewAdapter mXListViewAdapter;

	/**
	 * The count badge attached to the home tab layout, kept so the old one can be removed before a
	 * new one is added.
	 */
	private BadgeView mBadgeView;
	// The flag is used to judge if the back key has consumed by the inner
	// fragment.
	// 判断当前fragment是否已经拦截事件
	private boolean hadIntercept;

	// 可供返回事件传递的BackHandledFragment,用于让内部Fragment响应返回事件
	private BackHandledFragment mBackHandedFragment;

	// 在onStop方法中记录当前页面，重新显示时显示之前的界面
	private int page = -1;

	private NoWifiDialog noWifiDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置屏幕的显示方式
		setContentView(R.layout.activity_main);
		Log.e("MainActivity", "onCreate");

		initTabLine();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A loading dialog left open by VolleyNetWork is cancelled, and its static reference
		// cleared, whenever this screen comes back to the front.
		if (VolleyNetWork.loadingDialog != null) {
			VolleyNetWork.loadingDialog.cancel();
			VolleyNetWork.loadingDialog = null;
		}
		// Runs the setup again on each resume; together with onCreate, this means the first launch
		// runs it twice.
		initTabLine();
		initView();
	}

	// 重写onKeyDown 方法，屏蔽音量键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("onKeyDown", "back is pressed");

		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return true;

		// Back sets the home fragment's flag to "back" and finishes this screen; the key code is
		// then still passed on to super.onKeyDown.
		case KeyEvent.KEYCODE_BACK:
			HomeMainTabFragment.flag = "back";
			this.finish(); // 结束当前活动
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		Log.e("MainActivity", "onStop");
		// Saved so that initView in the next onResume reopens the same tab, e.g. leaving from tab
		// 2 restores tab 2.
		page = mCurrentPageIndex;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.e("MainActivity", "onDestroy");
		// Sets the flag back to "normal" on destroy, so "back" holds only between the back press
		// and destruction.
		HomeMainTabFragment.flag = "normal";
		if (noWifiDialog != null) {
			noWifiDialog.cancel();
			noWifiDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		HomeMainTabFragment.flag = "back";
		this.finish();
	}

	// 初始化 TabLine
	private void initTabLine() {
		mTabLine = (ImageView) findViewById(R.id.id_iv_tabline);
		Display display = this.getWindow().getWindowManager()
				.getDefaultDisplay();

		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		// Integer division drops the remainder, e.g. both 1080 and 1081 give 360.
		mScreen1_3 = outMetrics.widthPixels / 3;
		// TabLine宽度设为屏幕宽度的1/3
		ViewGroup.LayoutParams lp = mTabLine.getLayoutParams();
		lp.width = mScreen1_3;
		mTabLine.setLayoutParams(lp);

	}

	// 重置tab文字颜色
	protected void resetTabTextColor() {
		mHomeTextView.setTextColor(Color.BLACK);
		mShoppingTextView.setTextColor(Color.BLACK);
		mSelfTextView.setTextColor(Color.BLACK);

	}

	private void initView() {
		mContext = MainActivity.this;
		// When nothing was saved, the "page" extra is used and defaults to 0. Otherwise the saved
		// index wins and is cleared, e.g. stopped on tab 1 means tab 1 is selected and page
		// becomes -1.
		if (page == -1) {
			mCurrentPageIndex = getIntent().getIntExtra("page", 0);
		} else {
			mCurrentPageIndex = page;
			page = -1;
		}

		mHomeTextView = (TextView) findViewById(R.id.id_tv_home);
		mShoppingTextView = (TextView) findViewById(R.id.id_tv_shopping);
		mSelfTextView = (TextView) findViewById(R.id.id_tv_self);

		mHomeImage = (ImageView) findViewById(R.id.id_img_home);
		mshoppingImage = (ImageView) findViewById(R.id.id_img_shopping);
		mSelfImage = (ImageView) findViewById(R.id.id_img_self);

		mHomeLinearLayout = (LinearLayout) findViewById(R.id.id_ll_home);
		mShoppingLinearLayout = (LinearLayout) findViewById(R.id.id_ll_shopping);
		mSelfLinearLayout = (LinearLayout) findViewById(R.id.id_ll_self);

		mHomeLinearLayout.setOnClickListener(this);
		mShoppingLinearLayout.setOnClickListener(this);
		mSelfLinearLayout.setOnClickListener(this);

		mViewPager = (ViewPager) findViewById(R.id.id_main_viewpager);
		mFragmentDatas = new ArrayList<Fragment>();

		HomeMainTabFragment homeMainTabFragment = new HomeMainTabFragment();
		new ServiceMainTabFragment();
		ShoppingCartMainTabFragment shoppingCartMainTabFragment = new ShoppingCartMainTabFragment();
		SelfMainTabFragment selfMainTabFragment = new SelfMainTabFragment();

		// The order of these adds fixes the indices that every switch below relies on: 0 home, 1
		// shopping cart, 2 self.
		mFragmentDatas.add(homeMainTabFragment);
		mFragmentDatas.add(shoppingCartMainTabFragment);
		mFragmentDatas.add(selfMainTabFragment);

		mFragmentAapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentDatas);
		mViewPager.setAdapter(mFragmentAapter);

		// The page change listener is attached only after this call, so the switch below styles
		// the starting tab by hand.
		mViewPager.setCurrentItem(mCurrentPageIndex);

		int text_bule = this.getResources().getColor(R.color.text_bule);
		int text_gray = this.getResources().getColor(R.color.text_gray);

		switch (mCurrentPageIndex) {
		case 0:
			// Removing the previous badge before adding a new one keeps a single badge on the home
			// layout across repeated selections; its count is fixed at 7.
			if (null !=mBadgeView) {
				mHomeLinearLayout.removeView(mBadgeView); 
			}  
			mBadgeView = new BadgeView(this);
			mBadgeView.setBadgeCount(7); 
			mHomeLinearLayout.addView(mBadgeView);
			
			mHomeTextView.setTextColor(Color.parseColor("#008000"));
			mHomeTextView.setTextColor(text_bule);
			mShoppingTextView.setTextColor(text_gray);
			mSelfTextView.setTextColor(text_gray);

			mHomeImage.setImageResource(R.drawable.home_select_2x);
			mshoppingImage.setImageResource(R.drawable.buy_nor_4x);
			mSelfImage.setImageResource(R.drawable.me_nor_2x);

			break;
		case 1:
			if (null != noWifiDialog) {
				noWifiDialog.dismiss();
			}
			mShoppingTextView.setTextColor(Color.parseColor("#008000"));
			mHomeTextView.setTextColor(text_gray);
			mShoppingTextView.setTextColor(text_bule);
			mSelfTextView.setTextColor(text_gray);

			mHomeImage.setImageResource(R.drawable.home_nor_2x);
			mshoppingImage.setImageResource(R.drawable.buy_select_4x);
			mSelfImage.setImageResource(R.drawable.me_nor_2x);
			break;
		case 2:
			if (null != noWifiDialog) {
				noWifiDialog.dismiss();
			}
			mSelfTextView.setTextColor(Color.parseColor("#008000"));
			mHomeTextView.setTextColor(text_gray);
			mShoppingTextView.setTextColor(text_gray);
			mSelfTextView.setTextColor(text_bule);

			mHomeImage.setImageResource(R.drawable.home_nor_2x);
			mshoppingImage.setImageResource(R.drawable.buy_nor_4x);
			mSelfImage.setImageResource(R.drawable.me_select_2x);
			
			break;

		default:
			break;
		}

		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int posistion) {

				int text_bule = MainActivity.this.getResources().getColor(
						R.color.text_bule);
				int text_gray = MainActivity.this.getResources().getColor(
						R.color.text_gray);

				// Labels are first reset to black, then the case sets the selected tab to blue and
				// the others to gray.
				resetTabTextColor();
				switch (posistion) {
				case 0:

					if (null !=mBadgeView) {
						MainActivity.this.mHomeLinearLayout.removeView(mBadgeView); 
					}  
					mBadgeView = new BadgeView(MainActivity.this);
					mBadgeView.setBadgeCount(7); 
					MainActivity.this.mHomeLinearLayout.addView(mBadgeView);
					
					mHomeTextView.setTextColor(Color.parseColor("#008000"));
					mHomeTextView.setTextColor(text_bule);
					mShoppingTextView.setTextColor(text_gray);
					mSelfTextView.setTextColor(text_gray);

					mHomeImage.setImageResource(R.drawable.home_select_2x);
					mshoppingImage.setImageResource(R.drawable.buy_nor_4x);
					mSelfImage.setImageResource(R.drawable.me_nor_2x);
					break;
				case 1:
					mShoppingTextView.setTextColor(Color.parseColor("#008000"));
					mHomeTextView.setTextColor(text_gray);
					mShoppingTextView.setTextColor(text_bule);
					mSelfTextView.setTextColor(text_gray);
					mHomeImage.setImageResource(R.drawable.home_nor_2x);
					mshoppingImage.setImageResource(R.drawable.buy_select_4x);
					mSelfImage.setImageResource(R.drawable.me_nor_2x);
					break;	
				case 2:
					mSelfTextView.setTextColor(Color.parseColor("#008000"));
					mHomeTextView.setTextColor(text_gray);
					mShoppingTextView.setTextColor(text_gray);
					mSelfTextView.setTextColor(text_bule);

					mHomeImage.setImageResource(R.drawable.home_nor_2x);
					mshoppingImage.setImageResource(R.drawable.buy_nor_4x);
					mSelfImage.setImageResource(R.drawable.me_select_2x);
					break;

				default:
					break;
				}
				// Stored after the styling so that later onPageScrolled calls measure from the
				// page that was just selected.
				mCurrentPageIndex = posistion;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPx) {
				LinearLayout.LayoutParams lp = (LayoutParams) mTabLine
						.getLayoutParams();

				// Dragging forward from the current page gives a position equal to the current
				// index, with the offset rising from 0 to 1, e.g. index 0, offset 0.5 and width
				// 360 give a margin of 180.
				if ((mCurrentPageIndex == 0 && position == 0)
						|| (mCurrentPageIndex == 1 && position == 1)
						|| (mCurrentPageIndex == 2 && position == 2)) {

					lp.leftMargin = (int) (positionOffset * mScreen1_3 + mCurrentPageIndex
							* mScreen1_3);
				} else if ((mCurrentPageIndex == 1 && position == 0)
						|| (mCurrentPageIndex == 2 && position == 1)
						|| (mCurrentPageIndex == 3 && position == 2)) {
					// Dragging back toward the previous page gives a position one below the
					// current index, e.g. index 1 and offset 0.25 give -(0.75)*360 + 360 = 90.
					lp.leftMargin = (int) (-(1 - positionOffset) * mScreen1_3 + mCurrentPageIndex
							* mScreen1_3);
				}
				mTabLine.setLayoutParams(lp);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		// The cast needs the underline's layout params to be LinearLayout.LayoutParams, i.e. the
		// underline must sit inside a LinearLayout.
		LinearLayout.LayoutParams lp = (LayoutParams) mTabLine
				.getLayoutParams();
		resetTabTextColor();

		int text_bule = this.getResources().getColor(R.color.text_bule);
		int text_gray = this.getResources().getColor(R.color.text_gray);

		switch (v.getId()) {
		case R.id.id_ll_home:// 首页
			mCurrentPageIndex = 0;
			mHomeTextView.setTextColor(Color.parseColor("#008000"));
			mHomeTextView.setTextColor(text_bule);
			mShoppingTextView.setTextColor(text_gray);
			mSelfTextView.setTextColor(text_gray);

			mHomeImage.setImageResource(R.drawable.home_select_2x);
			mshoppingImage.setImageResource(R.drawable.buy_nor_4x);
			mSelfImage.setImageResource(R.drawable.me_nor_2x);

			break;

		case R.id.id_ll_shopping:// 购物车
			mCurrentPageIndex = 1;
			mShoppingTextView.setTextColor(Color.parseColor("#008000"));
			mHomeTextView.setTextColor(text_gray);
			mShoppingTextView.setTextColor(text_bule);
			mSelfTextView.setTextColor(text_gray);

			mHomeImage.setImageResource(R.drawable.home_nor_2x);
			mshoppingImage.setImageResource(R.drawable.buy_select_4x);
			mSelfImage.setImageResource(R.drawable.me_nor_2x);
			break;
		case R.id.id_ll_self:// 个人中心
			mCurrentPageIndex = 2;
			mSelfTextView.setTextColor(Color.parseColor("#008000"));
			mHomeTextView.setTextColor(text_gray);
			mShoppingTextView.setTextColor(text_gray);
			mSelfTextView.setTextColor(text_bule);

			mHomeImage.setImageResource(R.drawable.home_nor_2x);
			mshoppingImage.setImageResource(R.drawable.buy_nor_4x);
			mSelfImage.setImageResource(R.drawable.me_select_2x);
			break;

		default:
			break;
		}
		// The underline jumps straight to the tapped tab, e.g. index 2 with 360 gives 720.
		// setCurrentItem then changes the page, which also fires onPageSelected when the page
		// actually changes.
		lp.leftMargin = mCurrentPageIndex * mScreen1_3;
		mViewPager.setCurrentItem(mCurrentPageIndex);
		mTabLine.setLayoutParams(lp);

	}

	@Override
	public void setSelectedFragment(BackHandledFragment selectedFragment) {
		// Stores the fragment that reports itself through BackHandledInterface as the one that
		// should take back events.
		this.mBackHandedFragment = selectedFragment;
	}

}
