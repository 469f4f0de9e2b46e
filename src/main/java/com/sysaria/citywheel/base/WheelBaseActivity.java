package com.sysaria.citywheel.base;

import android.util.Log;
import android.util.Xml;
import android.widget.Button;

import com.sysaria.baseactivity.BaseActivity;
import com.sysaria.citywheel.widget.adapter.ArrayWheelAdapter;
import com.sysaria.citywheel.widgets.OnWheelChangedListener;
import com.sysaria.citywheel.widgets.WheelView;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区选择界面的基类：从assets/province_data.xml读取省、市、区（邮编）数据，并联动省、市、区三个选择器。
 * 子类在调用setUpListener()和setUpData()之前找到这三个选择器和确认按钮。
 */
public class WheelBaseActivity extends BaseActivity implements OnWheelChangedListener {

	// 所有省
	protected String[] mProvinceDatas;
	// key - 省 value - 市
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	// key - 市 values - 区
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	// key - 区 values - 邮编
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

	// 当前省、市、区的名称和邮编
	protected String mCurrentProviceName;
	protected String mCurrentCityName;
	protected String mCurrentDistrictName = "";
	protected String mCurrentZipCode = "";

	// 选择用户所在区的WheelView等控件
	protected WheelView mViewProvince;
	protected WheelView mViewCity;
	protected WheelView mViewDistrict;
	protected Button mBtnConfirm;

	/**
	 * 解析省市区的XML数据
	 */
	protected void initProvinceDatas() {
		List<String> provinces = new ArrayList<String>();
		try {
			InputStream input = getAssets().open("province_data.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input, "UTF-8");
			String province = null, city = null;
			List<String> cities = null, districts = null;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String tag = parser.getName();
				if (event == XmlPullParser.START_TAG) {
					if ("province".equals(tag)) {
						province = parser.getAttributeValue(null, "name");
						provinces.add(province);
						cities = new ArrayList<String>();
					} else if ("city".equals(tag)) {
						city = parser.getAttributeValue(null, "name");
						cities.add(city);
						districts = new ArrayList<String>();
					} else if ("district".equals(tag)) {
						String district = parser.getAttributeValue(null, "name");
						districts.add(district);
						mZipcodeDatasMap.put(district, parser.getAttributeValue(null, "zipcode"));
					}
				} else if (event == XmlPullParser.END_TAG) {
					if ("city".equals(tag)) {
						mDistrictDatasMap.put(city, districts.toArray(new String[districts.size()]));
					} else if ("province".equals(tag)) {
						mCitisDatasMap.put(province, cities.toArray(new String[cities.size()]));
					}
				}
				event = parser.next();
			}
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mProvinceDatas = provinces.toArray(new String[provinces.size()]);
	}

	/**
	 * 绑定选择器事件监听
	 * 
	 */
	protected void setUpListener() {
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加change事件
		mViewCity.addChangingListener(this);
		// 添加change事件
		mViewDistrict.addChangingListener(this);
		// 添加onclick事件
		mBtnConfirm.setOnClickListener(this);
	}

	/**
	 * 初始化城市框数据
	 * 
	 */
	protected void setUpData() {
		// Province data must be loaded before the adapter reads mProvinceDatas.
		initProvinceDatas();
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mProvinceDatas));
		// 设置可见条目数量
		mViewProvince.setVisibleItems(5);
		mViewCity.setVisibleItems(5);
		mViewDistrict.setVisibleItems(5);
		updateCities();
		updateAreas();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change goes through updateCities, which also refreshes the districts, so all
		// three wheels stay consistent.
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			Log.e("mCurrentCityName", "-----" + mCurrentCityName);
			// The district index picks the name from the current city's list, and the zip code is
			// then looked up by that district name.
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
		}
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	protected void updateAreas() {
		int pCurrent = mViewCity.getCurrentItem();
		// Needs mCurrentProviceName to be set first, which is why updateCities assigns it before
		// calling this.
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		// A city with no district list gets a single empty entry. That keeps the wheel non-empty
		// and areas[0] valid, and the district name becomes "".
		if (areas == null) {
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mViewDistrict.setCurrentItem(0);
		mCurrentDistrictName = areas[0];
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	protected void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		mViewCity.setCurrentItem(0);
		updateAreas();
	}
}
