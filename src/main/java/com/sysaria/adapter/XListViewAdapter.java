/*
 * Builds one product row per ProBean showing its type, name, manufacturer, material, standard,
 * warehouse short name, and price, plus a call area. Each getView call inflates a row and creates
 * a new CallingDialog that it stores in the shared callDialog field. Clicking the call area fills
 * the dialog's two data slots with a contact name and the row's telephone number, then shows the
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaria.bean.ProBean;
import com.sysaria.tewoodemo.R;
import com.sysaria.views.CallingDialog;

import java.util.ArrayList;

public class XListViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ProBean> data;
	private CallingDialog callDialog;
	
	public XListViewAdapter(Context mContext, ArrayList<ProBean> data) {
		super();
		this.mContext = mContext;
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

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The position parameter is not final, so this final copy lets the anonymous click
		// listener capture the row's index.
		final int pos = position;
		View view = LayoutInflater.from(mContext).inflate(R.layout.xlistview_item, null);
		TextView proType = (TextView)view.findViewById(R.id.id_tv_pro_type);
		TextView proName = (TextView)view.findViewById(R.id.id_tv_pro_name);
		TextView proManufacturer = (TextView) view.findViewById(R.id.id_tv_pro_manufacturer);
		TextView proMaterial = (TextView) view.findViewById(R.id.id_tv_pro_material);
		TextView proStandard = (TextView) view.findViewById(R.id.id_tv_pro_standard);
		TextView proWarehouseshortname = (TextView) view.findViewById(R.id.id_tv_pro_warehouseshortname);
		TextView proPrice = (TextView) view.findViewById(R.id.id_tv_pro_price);
		LinearLayout call = (LinearLayout)view.findViewById(R.id.id_call_phone);
		proType.setText(data.get(position).getProType());
		proName.setText(data.get(position).getProName());
		proManufacturer.setText(data.get(position).getManufacturer());
		proMaterial.setText(data.get(position).getProMaterial());
		proStandard.setText(data.get(position).getProStandard());
		proWarehouseshortname.setText(data.get(position).getWarehouseShortName());
		proPrice.setText(data.get(position).getPrice());
		
		// A new dialog is built and assigned to the field for every row bound. Its title bar is
		// removed here because window features must be requested before the dialog's content is
		// added and it is shown.
		callDialog = new CallingDialog(mContext);
		callDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		call.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a null name takes the fixed fallback; an empty name string is used as it
				// is. Both branches put getManTelNum into slot 1 unchanged, even when it is null.
				if(data.get(pos).getManName() == null){
					callDialog.data[0] = "李经\ufffd?";
					callDialog.data[1] = data.get(pos).getManTelNum();
				}else{
					callDialog.data[0] = data.get(pos).getManName();
					callDialog.data[1] = data.get(pos).getManTelNum();
				}
				
				callDialog.show();
			}
		});
		return view;
	}

}
