/*
 * Turns server JSON responses into plain strings, status codes and bean lists for the app's
 * screens. Each parser first checks a result flag: status equal to success, or errCode equal to 00
 * for the product and order parsers. It then reads the data field as JSON text and parses it again
 * into an object or an array. A failed flag or any JSONException gives null, while a successful
 * response with an empty data array gives an empty list, so callers must tell the two apart.
 * JsonToUpdate is the only method that writes shared state, the static VolleyNetWork.isUpdate
 * flag.
 */
package com.sysaria.analyze;

import android.util.Log;

import com.sysaria.bean.JiCaiBean;
import com.sysaria.bean.MsgCenterBean;
import com.sysaria.bean.MyOrderBean;
import com.sysaria.bean.OrderTradeDetail;
import com.sysaria.bean.ProBean;
import com.sysaria.bean.ProWeightBean;
import com.sysaria.bean.UserBean;
import com.sysaria.net.VolleyNetWork;
import com.sysaria.netbean.AdPicBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToBean {


	// 解析返回状态，成功时返回 success，否则返回 msg
	public static String JsonToMessage(JSONObject sourse) {
		// On failure this overload reads the msg key, while the String overload below reads
		// message, so the two fit responses with different error keys. A missing status or msg key
		// throws, so null means the response itself could not be read.
		String msg = null;
		try {
			String status = sourse.getString("status");
			if ("success".equals(status)) {
				msg = "success";
			} else {
				msg = sourse.getString("msg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return msg;
	}

	// 获取城市列表
	public static ArrayList<String> JsonToCityList(JSONObject sourse) {
		// 全国 is added before any parsing, so it always sits at index 0; for data ["A","B"] the
		// result is 全国, A, B.
		ArrayList<String> list = new ArrayList<String>();
		list.add("全国");
		try {
			// data is read as text and then parsed again as an array.
			String source = sourse.getString("data");
			if (source != null && !"".equals(source)) {
				JSONArray jsonArray = new JSONArray(source);
				for (int i = 0; i < jsonArray.length(); i++) {
					list.add(jsonArray.getString(i));

					Log.e("city is :", "------" + jsonArray.getString(i));
				}
			} else {
				// An empty data string returns the list holding only 全国, not null.
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing data key or non-array text drops the partial list and returns null.
			return null;
		}
		return list;
	}

	// 解析返回状态，成功时返回 success，否则返回 message
	public static String JsonToMessage(String sourse) {
		JSONObject jsonObject;
		String msg = null;
		try {
			// The raw text is parsed here, so malformed text also reaches the catch and returns
			// null.
			jsonObject = new JSONObject(sourse);
			if ("success".equals(jsonObject.getString("status"))) {
				msg = "success";
			} else {
				msg = jsonObject.getString("message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return msg;
	}

	// 判断版本是否有更新
	public static String JsonToUpdate(JSONObject sourse) {
		String msg = null;
		try {
			// Only a success status touches the shared flag: version 0 sets VolleyNetWork.isUpdate
			// to true and any other version sets it to false. The version text is returned either
			// way, so version 0 returns "0" with the flag true.
			if (sourse.getString("status").equals("success")) {
				if (sourse.getString("version").equals("0")) {
					VolleyNetWork.isUpdate = true;
				} else {
					VolleyNetWork.isUpdate = false;
				}
				msg = sourse.getString("version");
			} else {
				// On failure the flag keeps its previous value and the message text is returned.
				msg = sourse.getString("message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return msg;
	}

	// 解析状态码，出错时返回 -1000
	public static int JsonToMsg(String sourse) {
		// -1000 stays as the result when the text is not JSON or has no status key. getInt also
		// accepts a numeric string, so a status of "1" yields 1.
		int status = -1000;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(sourse);
			status = jsonObject.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	// 解析用户信息
	public static UserBean JsonToUserBean(JSONObject sourse) {
		// The bean is built before the status check but is returned only on success. A failed
		// status or any JSONException returns null instead of a partly filled bean.
		UserBean userBean = new UserBean();
		try {
			String status = sourse.getString("status");
			if ("success".equals(status)) {
				// data arrives as text and is parsed again into an object.
				String data = sourse.getString("data");
				JSONObject json = new JSONObject(data);
				// nickname, userid and linkname are required: getString throws on a missing key,
				// so one absent field makes the whole result null.
				String nickname = json.getString("nickname");
				String userId = json.getString("userid");
				String name = json.getString("linkname");
				// shortname through district are read the same way, so each of these keys must
				// also be present for the parse to succeed.
				String shortname = "";
				if (json.getString("shortname") != null) {
					shortname = json.getString("shortname");
				}

				String mobile = "";
				if (json.getString("mobile") != null) {
					mobile = json.getString("mobile");
				}

				String variety_buy = "";
				if (json.getString("variety_buy") != null) {
					variety_buy = json.getString("variety_buy");
				}

				String variety_sell = "";
				if (json.getString("variety_sell") != null) {
					variety_sell = json.getString("variety_sell");
				}

				String major_business = "";
				if (json.getString("major_business") != null) {
					major_business = json.getString("major_business");
				}

				String district = "";
				if (json.getString("district") != null) {
					district = json.getString("district");
				}

				userBean.setNickname(nickname);
				userBean.setUserId(userId);
				// linkname, not nickname, is stored as the user name.
				userBean.setUserName(name);
				userBean.setShortname(shortname);
				userBean.setMobile(mobile);

				userBean.setVariety_buy(variety_buy);
				userBean.setVariety_sell(variety_sell);
				userBean.setDistrict(district);
				userBean.setMajor_business(major_business);
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return userBean;
	}

	// 解析用户信息
	public static UserBean JsonToUserBeanMsg(JSONObject sourse) {
		// Mirrors JsonToUserBean field for field, with the same keys, the same required fields and
		// the same null result on failure.
		UserBean userBean = new UserBean();
		try {
			String status = sourse.getString("status");
			if ("success".equals(status)) {
				String data = sourse.getString("data");
				JSONObject json = new JSONObject(data);
				String nickname = json.getString("nickname");
				String userId = json.getString("userid");
				String name = json.getString("linkname");
				String shortname = "";
				if (json.getString("shortname") != null) {
					shortname = json.getString("shortname");
				}

				String mobile = "";
				if (json.getString("mobile") != null) {
					mobile = json.getString("mobile");
				}

				String variety_buy = "";
				if (json.getString("variety_buy") != null) {
					variety_buy = json.getString("variety_buy");
				}

				String variety_sell = "";
				if (json.getString("variety_sell") != null) {
					variety_sell = json.getString("variety_sell");
				}

				String major_business = "";
				if (json.getString("major_business") != null) {
					major_business = json.getString("major_business");
				}

				String district = "";
				if (json.getString("district") != null) {
					district = json.getString("district");
				}

				userBean.setNickname(nickname);
				userBean.setUserId(userId);
				userBean.setUserName(name);
				userBean.setShortname(shortname);
				userBean.setMobile(mobile);

				userBean.setVariety_buy(variety_buy);
				userBean.setVariety_sell(variety_sell);
				userBean.setDistrict(district);
				userBean.setMajor_business(major_business);
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return userBean;
	}

	// 解析广告图片
	public static ArrayList<AdPicBean> JsonToAdBean(JSONObject sourse) {
		ArrayList<AdPicBean> adArrayList = new ArrayList<AdPicBean>();
		try {
			String status = sourse.getString("status");
			if ("success".equals(status)) {
				String data = sourse.getString("data");
				// Each array element must be an object holding imageurl, linkurl and alt. One
				// incomplete element throws and discards every ad parsed so far.
				JSONArray jsonArray = new JSONArray(data);
				for (int i = 0; i < jsonArray.length(); i++) {
					AdPicBean adBean = new AdPicBean();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String imageUrl = jsonObject.getString("imageurl");
					String linkUrl = jsonObject.getString("linkurl");
					String alt = jsonObject.getString("alt");
					adBean.setImageUrl(imageUrl);
					adBean.setLinkUrl(linkUrl);
					adBean.setAlt(alt);
					adArrayList.add(adBean);
				}
				// Logs the count of parsed ads; an empty data array logs 0 and returns an empty
				// list.
				Log.d("result is :", "--------" + adArrayList.size());
			} else {
				// A non-success status logs the status and returns null rather than an empty list.
				Log.e("Error is :", sourse.getString("status"));
				adArrayList = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return adArrayList;
	}

	// 解析集采
	public static ArrayList<JiCaiBean> JsonToJiCaiBean(JSONObject sourse) {
		ArrayList<JiCaiBean> jiCaiBeans = new ArrayList<JiCaiBean>();
		try {
			String status = sourse.getString("status");
			if ("success".equals(status)) {
				String data = sourse.getString("data");
				// Each item needs all six keys, admin_tel2 included; one incomplete item makes the
				// whole result null.
				JSONArray jsonArray = new JSONArray(data);
				for (int i = 0; i < jsonArray.length(); i++) {
					JiCaiBean jibean = new JiCaiBean();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String resource = jsonObject.getString("resource");
					String sendTo = jsonObject.getString("sendto");
					String company = jsonObject.getString("company");
					String adminTel = jsonObject.getString("admin_tel");
					String adminTel2 = jsonObject.getString("admin_tel2");
					String deliveryTime = jsonObject.getString("deliverytime");
					jibean.setResource(resource);
					jibean.setSendTo(sendTo);
					jibean.setCompany(company);
					jibean.setAdminTel(adminTel);
					jibean.setAdminTel2(adminTel2);
					jibean.setDeliveryTime(deliveryTime);
					jiCaiBeans.add(jibean);
				}
			} else {
				// A failed status gives null here, in the same way as the other list parsers.
				Log.e("Error is :", sourse.getString("status"));
				jiCaiBeans = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jiCaiBeans;
	}

	// 解析消息中心
	public static ArrayList<MsgCenterBean> JsonToMsgBean(JSONObject sourse) {
		ArrayList<MsgCenterBean> msgArrayList = new ArrayList<MsgCenterBean>();
		try {
			String status = sourse.getString("status");
			if ("success".equals(status)) {
				String data = sourse.getString("data");
				// Each message needs updatetime, url, title, description and catname. Items keep
				// the server's array order.
				JSONArray jsonArray = new JSONArray(data);
				for (int i = 0; i < jsonArray.length(); i++) {
					MsgCenterBean msgBean = new MsgCenterBean();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String updateTime = jsonObject.getString("updatetime");
					String url = jsonObject.getString("url");
					String title = jsonObject.getString("title");
					String description = jsonObject.getString("description");
					String catName = jsonObject.getString("catname");
					msgBean.setUrl(url);
					msgBean.setTitle(title);
					msgBean.setDescription(description);
					msgBean.setUpdateTime(updateTime);
					msgBean.setCatName(catName);
					msgArrayList.add(msgBean);
				}
			} else {
				Log.e("Error is :", sourse.getString("status"));
				// Null on a failed status lets callers tell a failure apart from an empty message
				// list.
				msgArrayList = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return msgArrayList;
	}
	
	// 解析商品列表
	public static ArrayList<ProBean> JsonToProBean(JSONObject sourse) {
		ArrayList<ProBean> proBeans = new ArrayList<ProBean>();
		try {
			String errCode = sourse.getString("errCode");
			// Success here is errCode 00, not status. For example, errCode "01" skips parsing and
			// returns null.
			if ("00".equals(errCode)) {
				String data = sourse.getString("data");
				JSONArray jsonArray = new JSONArray(data);
				for (int i = 0; i < jsonArray.length(); i++) {
					ProBean proBean = new ProBean();
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					// All twelve keys must exist on every item, or the catch returns null for the
					// whole list.
					String pMaterial = jsonObject.getString("pMaterial");
					String pName = jsonObject.getString("pName");
					String wareHouse = jsonObject.getString("wareHouse");
					String pSpec = jsonObject.getString("pSpec");
					String catgName = jsonObject.getString("catgName");
					String pFirm = jsonObject.getString("pFirm");
					String unitPrice = jsonObject.getString("unitPrice");
					String telNo = jsonObject.getString("telNo");
					String mergeMark = jsonObject.getString("mergeMark");
					String providedTs = jsonObject.getString("providedTs");
					String number = jsonObject.getString("number");
					String manName = jsonObject.getString("manName");
					
					// Server keys map to differently named bean fields: catgName to type, pSpec to
					// standard, wareHouse to warehouse short name, pFirm to manufacturer and telNo
					// to the man tel number.
					proBean.setProType(catgName);
					proBean.setProName(pName);
					proBean.setProMaterial(pMaterial);
					proBean.setProStandard(pSpec);
					proBean.setPrice(unitPrice);
					proBean.setWarehouseShortName(wareHouse);
					proBean.setManTelNum(telNo);
					proBean.setMergeMark(mergeMark);
					proBean.setManufacturer(pFirm);
					proBean.setProvidedTs(providedTs);
					proBean.setNumber(number);
					proBean.setManName(manName);
					proBeans.add(proBean);
				}
			} else {
				// The result is null either way: a failed errCode sets it here, and if status is
				// absent the catch returns null.
				Log.e("Error is :", sourse.getString("status"));
				proBeans = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return proBeans;
	}
	
	
	// 解析产品明细
	public static ArrayList<ProWeightBean> JsonToProChildData(JSONObject sourse) {
		ArrayList<ProWeightBean> proWeightBeans = new ArrayList<ProWeightBean>();
		try {
			String errCode = sourse.getString("errCode");
			if ("00".equals(errCode)) {
				String data = sourse.getString("data");
				// Each detail entry keeps providedTs, amount, unitPrice and weight as text, and no
				// arithmetic is done on them.
				JSONArray jsonArray = new JSONArray(data);
				for (int i = 0; i < jsonArray.length(); i++) {
					ProWeightBean proWeightBean = new ProWeightBean();
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					String providedTs = jsonObject.getString("providedTs");
					String amount = jsonObject.getString("amount");
					String unitPrice = jsonObject.getString("unitPrice");
					String weight = jsonObject.getString("weight");
					proWeightBean.setProvidedTs(providedTs);
					proWeightBean.setAmount(amount);
					proWeightBean.setUnitPrice(unitPrice);
					proWeightBean.setWeight(weight);
					proWeightBeans.add(proWeightBean);
				}
			} else {
				Log.e("Error is :", sourse.getString("status"));
				// A failed errCode gives null after logging the status key.
				proWeightBeans = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return proWeightBeans;
	}
	
	// 我的订单列表
	public static ArrayList<MyOrderBean> JsonToMyOrderBeanData(JSONObject sourse) {
		// Parses two levels: each order object and the nested tradeDetailLst array of its line
		// items.
		ArrayList<MyOrderBean> myOrderBeans = new ArrayList<MyOrderBean>();
		try {
			String errCode = sourse.getString("errCode");
			if ("00".equals(errCode)) {
				String data = sourse.getString("data");
				JSONArray jsonArray = new JSONArray(data);
				for (int i = 0; i < jsonArray.length(); i++) {
					MyOrderBean myOrderBean = new MyOrderBean();
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					// Order-level keys use getString, so each one must be present or the entire
					// order list becomes null.
					String date = jsonObject.getString("createTimeLable");
					String orderKey = jsonObject.getString("orderKey");
					String total = jsonObject.getString("total");
					String totalWeightAll = jsonObject.getString("totalWeight");
					
					String buyManagerName = jsonObject.getString("buyManagerName");
					String buyManagerMobileNum = jsonObject.getString("buyManagerMobileNum");
					
					// selMemMobile goes straight to setSelMenMobile without a local variable.
					myOrderBean.setSelMenMobile(jsonObject.getString("selMemMobile"));
					String managerMobileNum = jsonObject.getString("managerMobileNum");
					String managerName = jsonObject.getString("managerName");
					String sellerName = jsonObject.getString("sellerName");
					String deliveryTypeLabel = jsonObject.getString("deliveryTypeLabel");
					
					myOrderBean.setDate(date);
					myOrderBean.setOrderKey(orderKey);
					myOrderBean.setTotal(total);
					myOrderBean.setTotalWeight(totalWeightAll);
					// buyManagerName fills both the buyer name and the buy manager name.
					myOrderBean.setBuyerName(buyManagerName);

					myOrderBean.setBuyManagerName(buyManagerName);
					myOrderBean.setBuyManagerMobileNum(buyManagerMobileNum);
					myOrderBean.setManagerMobileNum(managerMobileNum);
					myOrderBean.setSellerName(sellerName);
					
					myOrderBean.setDeliveryType(deliveryTypeLabel);
					
					
					// A fresh detail list for each order keeps the line items of one order out of
					// the next.
					ArrayList<OrderTradeDetail> tradeDetailList  = new ArrayList<OrderTradeDetail>();
					
					// tradeDetailLst must exist and hold array text. An empty array gives an order
					// with an empty detail list.
					String tradeDetailLst = jsonObject.getString("tradeDetailLst");

					JSONArray tradeDetail = new JSONArray(tradeDetailLst);
					for (int j = 0; j < tradeDetail.length(); j++) {
						OrderTradeDetail orderTrade = new OrderTradeDetail();
						JSONObject order = tradeDetail.getJSONObject(j);

						// Line items use optString, so a missing key becomes an empty string
						// instead of failing the whole order list.
						String shortName = order.optString("shortName");
						String catgName = order.optString("catgName");
						String pName = order.optString("pName");
						String pFirm = order.optString("pFirm");
						String pMaterial = order.optString("pMaterial");
						String pSpec = order.optString("pSpec");
						String amount = order.optString("amount");
						String totalWeight = order.optString("totalWeight");
						String priceFinal = order.optString("priceFinal");
						String totalPrice = order.optString("totalPrice");
						
						orderTrade.setShortName(shortName);
						orderTrade.setCatgName(catgName);
						orderTrade.setpName(pName);
						orderTrade.setpFirm(pFirm);
						orderTrade.setpMaterial(pMaterial);
						orderTrade.setpSpec(pSpec);
						orderTrade.setAmount(amount);
						orderTrade.setTotalPrice(totalPrice);
						orderTrade.setTotalWeight(totalWeight);
						orderTrade.setPriceFinal(priceFinal);
						tradeDetailList.add(orderTrade);
					}
					
					// The detail list is attached only after every line item of this order has
					// parsed.
					myOrderBean.setTradeDetailList(tradeDetailList);
					myOrderBeans.add(myOrderBean);

				}
			} else {
				Log.e("Error is :", sourse.getString("status"));
				// A failed errCode returns null after logging the status key, as the other errCode
				// parsers do.
				myOrderBeans = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return myOrderBeans;
	}
}
