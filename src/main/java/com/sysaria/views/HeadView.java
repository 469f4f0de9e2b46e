/*
 * Binds the shared title bar in the host Activity and routes its clicks. The constructor finds
 * each title view once and attaches one listener. The show/hide and text setters look their view
 * up again on every call and do nothing when the context is not an Activity. Back navigation reads
 * the static backActivity, which each screen must set before a back click, plus static fields of
 * SearchActivity and ResourceDetailsActivity, then starts the matching screen and finishes the
 * current one. The right image opens ShareActivity.
 */
package com.sysaria.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysaria.bean.TypeBean;
import com.sysaria.tewoodemo.MainActivity;
import com.sysaria.tewoodemo.ProTypeDetailsActivity;
import com.sysaria.tewoodemo.R;
import com.sysaria.tewoodemo.ResourceDetailsActivity;
import com.sysaria.tewoodemo.SearchActivity;
import com.sysaria.tewoodemo.ShareActivity;

import java.util.ArrayList;

public class HeadView {
	private TextView tvTitle;
	
	private ImageView imgSysaria;

	private LinearLayout llBack;

	private ImageView imgLeft, imgRight;

	private Context mContext;

	private Activity mActivity;
	
	private RelativeLayout relaTitle,relaRight;
	
	private TextView relaTitleTv,relaRightTv;
	
	private ImageView relaTitleImage,relaRightImage;

	public HeadView(Context context) {
		mContext = context;
		if (mContext instanceof Activity) {
			mActivity = (Activity) mContext;
			llBack = (LinearLayout) mActivity.findViewById(R.id.title_ll_back);
			imgLeft = (ImageView) mActivity.findViewById(R.id.id_img_title_left);
			imgRight = (ImageView) mActivity
					.findViewById(R.id.id_img_title_right);
			imgSysaria = (ImageView) mActivity
					.findViewById(R.id.id_img_title);
			tvTitle = (TextView) mActivity.findViewById(R.id.id_tv_title);
			relaTitle = (RelativeLayout) mActivity.findViewById(R.id.id_rela_title);
			relaRight = (RelativeLayout) mActivity.findViewById(R.id.id_rela_right);
			relaTitleTv = (TextView) mActivity.findViewById(R.id.id_tv_rela_title);
			relaRightTv = (TextView) mActivity.findViewById(R.id.id_tv_rela_right);
			relaTitleImage = (ImageView) mActivity.findViewById(R.id.id_img_rela_title);
			relaRightImage = (ImageView) mActivity.findViewById(R.id.id_img_rela_right);
		}
		// relaTitle and relaRight get the same listener, but the switch has no case for their ids,
		// so their clicks fall to default and do nothing.
		llBack.setOnClickListener(mListener);
		imgLeft.setOnClickListener(mListener);
		imgRight.setOnClickListener(mListener);
		relaTitle.setOnClickListener(mListener);
		relaRight.setOnClickListener(mListener);
	}
	
	/*
	 * 设置标题是否显示
	 */
	public void tvTitleIsVisible(boolean isVisible){
		if(mActivity!=null){
			// Looks the view up again and refreshes the cached field; GONE removes the view from
			// layout, unlike INVISIBLE.
			tvTitle = (TextView) mActivity.findViewById(R.id.id_tv_title);
			if(isVisible){
				tvTitle.setVisibility(View.VISIBLE);
			}else{
				tvTitle.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 设置defult头前面的图像是否显示
	 */
	public void sysariaLogoIsVisible(boolean isVisible){
		if(mActivity!=null){
			imgSysaria = (ImageView) mActivity.findViewById(R.id.id_img_title);
			if(isVisible){
				imgSysaria.setVisibility(View.VISIBLE);
			}else{
				imgSysaria.setVisibility(View.GONE);
			}
		}
	}
	
	/*
	 * 设置中间的布局是否显示
	 */
	public void relaTileIsVisible(boolean isVisible){
		if(mActivity!=null){
			relaTitle= (RelativeLayout) mActivity.findViewById(R.id.id_rela_title);
			if(isVisible){
				relaTitle.setVisibility(View.VISIBLE);
			}else{
				relaTitle.setVisibility(View.GONE);
			}
		}
	}
	
	/*
	 * 设置图标是否显示在屏幕上
	 */
	public void relaRightIsVisible(boolean isVisible){
		if(mActivity!=null){
			relaRight = (RelativeLayout) mActivity.findViewById(R.id.id_rela_right);
			if(isVisible){
				relaRight.setVisibility(View.VISIBLE);
			}else{
				relaRight.setVisibility(View.GONE);
			}
		}
	}
	
	/*
	 * 设置Rela 中间的内容
	 */
	public void resetRelaTitle(String newTiltle){
		// Only changes the text; whether the middle block shows is set separately by
		// relaTileIsVisible.
		if(mActivity!=null){
			relaTitleTv = (TextView) mActivity.findViewById(R.id.id_tv_rela_title);
			relaTitleTv.setText(newTiltle);
		}
	}
	

	/*
	 * 设置Rela Right 中间的内容
	 */
	public void resetRelaRight(String newTiltle){
		if(mActivity!=null){
			relaRightTv = (TextView) mActivity.findViewById(R.id.id_tv_rela_right);
			relaRightTv.setText(newTiltle);
		}
	}
	
	/**
	 * 设置新标题
	 */
	public void reviseTitle(String newTitle){
		if(mActivity!=null){
			tvTitle = (TextView) mActivity.findViewById(R.id.id_tv_title);
			tvTitle.setText(newTitle);
		}
	}

	/**
	 * 返回箭头是否显示
	 */
	public void backIsVisible(boolean isVisible){
		if(mActivity!=null){
			imgLeft = (ImageView) mActivity.findViewById(R.id.id_img_title_left);
			if(isVisible){
				imgLeft.setVisibility(View.VISIBLE);
			}else{
				imgLeft.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 分享图标是否显示
	 */
	public void shareIsVisible(boolean isVisible){
		if(mActivity!=null){
			imgRight = (ImageView) mActivity.findViewById(R.id.id_img_title_right);
			if(isVisible){
				imgRight.setVisibility(View.VISIBLE);
			}else{
				imgRight.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Compared by exact string on each back click. It must be non-null by then, and a value
	 * matched by none of the branches makes the click do nothing.
	 */
	public static String backActivity;

	View.OnClickListener mListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.title_ll_back:
				Intent intent;
				// ShareActivity and ProTypeDetailsActivity both lead to MainActivity with extra
				// page 1; the ResourceDetailsActivity branch can lead there with page 0 instead.
				if (backActivity.equals("ShareActivity")) {
					intent = new Intent(mActivity,MainActivity.class);
					intent.putExtra("page", 1);
					mContext.startActivity(intent);
					// Finishing after startActivity takes the current screen off the back stack,
					// so the system back key does not return to it.
					mActivity.finish();
				} else if (backActivity.equals("ProTypeDetailsActivity")) {
					intent = new Intent(mActivity,MainActivity.class);
					intent.putExtra("page", 1);
					mContext.startActivity(intent);
					mActivity.finish();
				}else if(backActivity.equals("SearchActivity")){
					// Goes to ProTypeDetailsActivity with the proType held statically by
					// SearchActivity.
					intent = new Intent(mActivity, ProTypeDetailsActivity.class);
					intent.putExtra("proType", SearchActivity.proType);
					mContext.startActivity(intent);
					mActivity.finish();
				}else if(backActivity.equals("ResourceDetailsActivity")){
					// The branch depends on ResourceDetailsActivity.activity; only "MainActivity"
					// and "ProTypeDetailsActivity" are handled, and other values do nothing.
					if(ResourceDetailsActivity.activity.equals("MainActivity")){
						intent = new Intent(mActivity, MainActivity.class);
						intent.putExtra("page", 0);
						mContext.startActivity(intent);
						mActivity.finish();
					}else if (ResourceDetailsActivity.activity.equals("ProTypeDetailsActivity")) {
						intent = new Intent(mActivity, ProTypeDetailsActivity.class);
						// Both static values of ResourceDetailsActivity are forwarded as extras
						// under the same key names.
						intent.putExtra("proType", ResourceDetailsActivity.proType);
						intent.putExtra("cityName", ResourceDetailsActivity.cityName);
						mContext.startActivity(intent);
						mActivity.finish();
					}
				}
				break;
			case R.id.id_img_title_left:
				// Same routing as the back layout case above, so a change to one case must be
				// copied to the other.
				if (backActivity.equals("ShareActivity")) {
					intent = new Intent(mActivity,MainActivity.class);
					intent.putExtra("page", 1);
					mContext.startActivity(intent);
					mActivity.finish();
				} else if (backActivity.equals("ProTypeDetailsActivity")) {
					intent = new Intent(mActivity,MainActivity.class);
					intent.putExtra("page", 1);
					mContext.startActivity(intent);
					mActivity.finish();
				}else if(backActivity.equals("SearchActivity")){
					intent = new Intent(mActivity, ProTypeDetailsActivity.class);
					intent.putExtra("proType", SearchActivity.proType);
					mContext.startActivity(intent);
					mActivity.finish();
				}else if(backActivity.equals("ResourceDetailsActivity")){
					if(ResourceDetailsActivity.activity.equals("MainActivity")){
						intent = new Intent(mActivity, MainActivity.class);
						intent.putExtra("page", 0);
						mContext.startActivity(intent);
						mActivity.finish();
					}else if (ResourceDetailsActivity.activity.equals("ProTypeDetailsActivity")) {
						intent = new Intent(mActivity, ProTypeDetailsActivity.class);
						intent.putExtra("proType", ResourceDetailsActivity.proType);
						intent.putExtra("cityName", ResourceDetailsActivity.cityName);
						mContext.startActivity(intent);
						mActivity.finish();
					}
				}
				break;
			case R.id.id_img_title_right:
				// Opens ShareActivity without finishing, so the current screen stays below it.
				Intent intent2=new Intent(mActivity,ShareActivity.class);
				mContext.startActivity(intent2);
				break;

			default:
				break;
			}
		}
	};
	
	private ListView lvTypeGroup, lvCityGroup;

	private View typeGroupList, cityGroupList;

	private PopupWindow typePopupWindow, cityPopupWindow;

	
	private ArrayList<TypeBean> typeData = new ArrayList<TypeBean>();

	private ArrayList<String> cityData = new ArrayList<String>();

	private String url = "http://203.0.113.10:8080/shop-api/trade/mobile/offer/globalSearch";
}
