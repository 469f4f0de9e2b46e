/*
 * Builds one message row per MsgCenterBean, showing its category name, title, description, and an
 * update date formatted from a seconds timestamp. A new row view is inflated on every getView
 * call, and the row image is replaced only for one particular category name.
 */
package com.sysaria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaria.bean.MsgCenterBean;
import com.sysaria.tewoodemo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MsgCenterXListViewAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<MsgCenterBean> data;

	public MsgCenterXListViewAdapter(Context mContext, ArrayList<MsgCenterBean> data) {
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

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.msg_xlistview_item, null);
		ImageView img = (ImageView)view.findViewById(R.id.msg_item_img);
		TextView title = (TextView)view.findViewById(R.id.msg_tv_title);
		TextView tvTitle = (TextView)view.findViewById(R.id.msg_item_title);
		TextView tvContent = (TextView)view.findViewById(R.id.msg_item_content);
		TextView tvData = (TextView)view.findViewById(R.id.msg_item_date);
		
		String name = data.get(position).getCatName();
		title.setText(name);
		// Any other category keeps the image set in the layout. A null category name would make
		// equals throw here.
		if(name.equals("今日头条")){
			img.setImageResource(R.drawable.redian_4x);
		}
		tvTitle.setText(data.get(position).getTitle());
		tvContent.setText(data.get(position).getDescription());
		// update time is given in seconds
		long  longTime =  Long.valueOf(data.get(position).getUpdateTime());
		SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
		// Multiplying by 1000 turns seconds into the milliseconds Date expects, and the date is
		// formatted in the default time zone. A null or non-numeric value makes Long.valueOf
		// throw.
		String  strTime = sdf.format(new Date(longTime*1000));
		tvData.setText(strTime);
		return view;
	}

}
