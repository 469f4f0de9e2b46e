/*
 * Drives a two-tab title bar in the host Activity. Clicking a title records the chosen mode in the
 * static ShoppingCartMainTabFragment.tag, then highlights that title and shows its dot. The first
 * title starts selected.
 */
package com.sysaria.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaria.fragments.ShoppingCartMainTabFragment;
import com.sysaria.tewoodemo.R;

/**
 * 
 * 类描述：购物车的标题布局类
 */
public class BuyClientTitle {
	
	private Context mContext;
	
	private Activity mActivity;
	
	private TextView titleOne,titleTwo;
	
	private ImageView dotOne,dotTwo;

	public BuyClientTitle(Context context) {
		mContext=context;
		if(mContext instanceof Activity){
			mActivity=(Activity)mContext;
			titleOne=(TextView)mActivity.findViewById(R.id.id_title_one);
			titleTwo=(TextView)mActivity.findViewById(R.id.id_title_two);
			
			dotOne=(ImageView)mActivity.findViewById(R.id.id_dot);
			dotTwo=(ImageView)mActivity.findViewById(R.id.id_dot_two);
			// Shows the first tab as selected at start; tag is written only on click, not here.
			setTitle(true);
		}
		titleOne.setOnClickListener(mListener);
		titleTwo.setOnClickListener(mListener);
	}
	
	View.OnClickListener mListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.id_title_one:
				ShoppingCartMainTabFragment.tag="\u5feb\ufffd??";
				setTitle(true);
				break;
			case R.id.id_title_two:
				ShoppingCartMainTabFragment.tag="精确";
				setTitle(false);
				break;

			default:
				break;
			}
		}
	};
	
	
	// 选中的标题不透明，另一个变暗
	private void setTitle(boolean select){
		if(select){
			titleOne.setAlpha(1.0f);
			// The unselected title gets alpha 100/255, about 0.39, while the selected one is fully
			// opaque and only its dot is visible.
			titleTwo.setAlpha(100 / 255f);
			dotOne.setVisibility(View.VISIBLE);
			dotTwo.setVisibility(View.INVISIBLE);
		}else{
			titleOne.setAlpha(100 / 255f);
			titleTwo.setAlpha(1.0f);
			dotOne.setVisibility(View.INVISIBLE);
			dotTwo.setVisibility(View.VISIBLE);
		}
	}
	
}
