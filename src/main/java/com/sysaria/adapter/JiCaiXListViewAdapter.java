/*
 * Builds one list row per JiCaiBean, showing up to six type labels split from the resource string,
 * the delivery place, a delivery date formatted from a seconds timestamp, and the company name,
 * plus three click targets that each open a call dialog. Each getView call inflates a fresh row
 * and creates a new CallingDialog that it stores in the shared callDialog field. When clicked,
 * each listener sets slot 0 of the dialog's data array to a dash and fills slot 1 from the row's
 * getAdminTel2 value, or from the fixed number when that value is null or empty, then shows the
 * dialog.
 */
package com.sysaria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaria.bean.JiCaiBean;
import com.sysaria.tewoodemo.R;
import com.sysaria.utils.SysariaUtils;
import com.sysaria.views.CallingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class JiCaiXListViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<JiCaiBean> data;
	/**
	 * Reassigned on every getView call, and the click listeners read this field when they run, not
	 * a copy taken when the row was bound.
	 */
	private CallingDialog callDialog;
	public JiCaiXListViewAdapter(Context mContext, ArrayList<JiCaiBean> data) {
		super();
		this.mContext = mContext;
		// The caller's list is held by reference, so items the caller adds or removes appear after
		// notifyDataSetChanged.
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@SuppressLint({ "ViewHolder", "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int pos = position;
		View view = LayoutInflater.from(mContext).inflate(R.layout.jicai_xlistview_item, null);
		TextView[] tvType = new TextView[6];
		// Paired with tvType by index, so tvType[0] is bound to jicai_item_type1, tvType[1] to
		// jicai_item_type2, and so on.
		int[] tvID = new int[]{ R.id.jicai_item_type1,R.id.jicai_item_type2,R.id.jicai_item_type3,R.id.jicai_item_type4,
								R.id.jicai_item_type5,R.id.jicai_item_type6};
		int i;
		for(i = 0;i < tvType.length;i++){
			tvType[i] = (TextView)view.findViewById(tvID[i]);
		}
		TextView jiaohuodi = (TextView)view.findViewById(R.id.jicai_item_jiaohuodi);
		TextView jiaohuoqi = (TextView)view.findViewById(R.id.jicai_item_jiaohuoqi);
		TextView gongsi = (TextView)view.findViewById(R.id.jicai_item_gongsi);
		ImageView phone = (ImageView)view.findViewById(R.id.jicai_item_phone);
		TextView phone1 = (TextView)view.findViewById(R.id.jicai_item_phone1);
		LinearLayout call = (LinearLayout)view.findViewById(R.id.jicai_item_call);
		
		String types = data.get(position).getResource();
		String[] typess = SysariaUtils.getSubString(types);
		// Each substring fills one type view and makes it visible, so getSubString must return at
		// most six pieces; a seventh would run past tvType and throw
		// ArrayIndexOutOfBoundsException.
		for(i = 0;i < typess.length;i++){
			tvType[i].setVisibility(View.VISIBLE);
			tvType[i].setText(typess[i]);
		}
		jiaohuodi.setText(data.get(position).getSendTo());
		// delivery time is given in seconds
		long  longTime =  Long.valueOf(data.get(position).getDeliveryTime());
		SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
		// Date takes milliseconds, so the seconds value is multiplied by 1000; for example, 86400
		// becomes 86,400,000 ms, one day after the epoch, formatted in the device's default time
		// zone. A null or non-numeric string makes Long.valueOf throw.
		String  strTime = sdf.format(new Date(longTime*1000));
		jiaohuoqi.setText(strTime);
		gongsi.setText(data.get(position).getCompany());
		callDialog = new CallingDialog(mContext);
		callDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		phone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Slot 0 gets a dash and slot 1 the number. Null and empty both fall back to the
				// fixed number.
				callDialog.data[0] = "-";
				if(data.get(pos).getAdminTel2() != null && !data.get(pos).getAdminTel2().equals("")){
					callDialog.data[1] = data.get(pos).getAdminTel2();
				}else{
					callDialog.data[1] = "02200000000";
				}
				
				callDialog.show();
			}
		});
		// Behaves the same as the image listener; only the null-or-empty test is written the other
		// way round.
		phone1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callDialog.data[0] = "-";
				if(data.get(pos).getAdminTel2() == null || data.get(pos).getAdminTel2().equals("")){
					callDialog.data[1] = "02200000000";
				}else{
					callDialog.data[1] = data.get(pos).getAdminTel2();
				}
				
				callDialog.show();
			}
		});
		// Tapping anywhere on the call layout opens the same dialog with the same choice of
		// number.
		call.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callDialog.data[0] = "-";
				if(data.get(pos).getAdminTel2() == null || data.get(pos).getAdminTel2().equals("")){
					callDialog.data[1] = "02200000000";
				}else{
					callDialog.data[1] = data.get(pos).getAdminTel2();
				}
				
				callDialog.show();
			}
		});
		return view;
	}

}
