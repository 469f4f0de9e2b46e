package com.sysaria.citywheel.base;

import android.util.Xml;

import com.sysaria.baseactivity.BaseActivity;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区选择界面的基类：从assets/province_data.xml读取省、市、区（邮编）数据
 */
public class WheelBaseActivity extends BaseActivity {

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
}
