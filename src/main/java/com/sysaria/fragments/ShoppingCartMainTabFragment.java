/*
 * Builds a two-tab order screen with a quick form and a detailed form, and the two title labels
 * switch between them through setTitle. onCreate stores the host activity in static and instance
 * fields before onCreateView inflates the layout, finds every view, gives each text field a
 * backspace handler and sends clicks to onClick. On submit, onClick checks date, name and phone,
 * reshapes the date, fills the shared static parmas map and calls isNetConnection. isNetConnection
 * then starts a SubmitCommissionTask with that form's URL when the network is up, and otherwise
 * shows a reused NoWifiDialog. Most views, the map, the context and the dialog are static, so each
 * newly created instance replaces what the previous one set.
 */
package com.sysaria.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sysaria.adapter.SpinnerAdapter;
import com.sysaria.asynctask.SubmitCommissionTask;
import com.sysaria.tewoodemo.R;
import com.sysaria.utils.DateTimePickDialogUtil;
import com.sysaria.utils.NetworkConnectedUtils;
import com.sysaria.utils.SysariaUtils;
import com.sysaria.views.CallingDialog;
import com.sysaria.views.NoWifiDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for all eight views registered at the end of onCreateView, and
 * onClick tells them apart by view id.
 */
public class ShoppingCartMainTabFragment extends Fragment implements
        View.OnClickListener {

    private TextView titleOne, titleTwo;
    private ImageView dotOne, dotTwo;
    /**
     * quickBuy and accurateBuy are the roots searched for each form's fields, so ids are looked up
     * only inside their own form.
     */
    private RelativeLayout quickBuy, accurateBuy;
    /**
     * quick and accurate are the panels that setTitle shows one at a time, and title holds the two
     * labels and their dots.
     */
    private LinearLayout title, quick, accurate;
    private Spinner accurateType;
    /**
     * These are public and static, so they can be reached without an instance, and each
     * onCreateView overwrites them with the views of the newest layout.
     */
    public static EditText accurateTypeName;
    public static EditText quickEtName, quickEtPhone, quickEtYouWant,
            accurateGuige, accurateCaizhi, accurateJiaohuodi, accurateEg,
            accurateName, accuratePhone;
    /**
     * The date picker writes into these two labels, and the submit checks compare their text with
     * the placeholder to see whether a date was chosen.
     */
    public static TextView accurateTvTime, quickTvTime;
    private Button quickOk;
    private Button accurateOk;
    private LinearLayout accurateSubimt, quickPhoneSubimt;
    /**
     * setTitle(false) copies this into url, and the detailed submit passes it straight to
     * isNetConnection.
     */
    private String accurateUrl = "http://203.0.113.10/app/service/ordersDetail";
    /**
     * Holds the spinner item read at the moment of a detailed submit, one of the five strings
     * added in onCreateView.
     */
    private String pType;
    private Activity mActivity;
    /**
     * This is static because the static isNetConnection has no other way to reach the activity;
     * onCreate sets it, and the spinner adapter and both dialogs are built on it.
     */
    private static Context mContext;
    public static String tag = "快速";

    /**
     * Map<String, String> parmas 存放参数的集合
     */
    public static Map<String, String> parmas = new HashMap<String, String>();

    /**
     * Static so the static isNetConnection path can use it, and the quick submit and
     * setTitle(true) read it.
     */
    private static String quickUrl = "http://203.0.113.10/app/service/ordersExpress";
    /**
     * Starts with the same text as quickUrl and setTitle switches it; the submit handlers pass
     * their own URL rather than this one.
     */
    public static String url = "http://203.0.113.10/app/service/ordersExpress";

    public static String flag = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.shopping_tab, container, false);
        title = (LinearLayout) view.findViewById(R.id.buy_title);
        // The labels and dots are looked up inside the title layout, not in the whole inflated
        // view.
        titleOne = (TextView) title.findViewById(R.id.id_title_one);
        titleTwo = (TextView) title.findViewById(R.id.id_title_two);
        dotOne = (ImageView) title.findViewById(R.id.id_dot);
        dotTwo = (ImageView) title.findViewById(R.id.id_dot_two);

        // 快速订购
        quickBuy = (RelativeLayout) view.findViewById(R.id.quick_client);
        accurateBuy = (RelativeLayout) view.findViewById(R.id.accurate_client);
        // 快速订购里的时间选择器
        quickTvTime = (TextView) quickBuy.findViewById(R.id.id_quick_tv_date);
        // 快速订购里的姓名
        quickEtName = (EditText) quickBuy.findViewById(R.id.id_quick_et_name);
        // 快速订购里的电话
        quickEtPhone = (EditText) quickBuy.findViewById(R.id.id_quick_et_phone);
        quickOk = (Button) quickBuy.findViewById(R.id.id_quick_btn_submit);
        quickPhoneSubimt = (LinearLayout) quickBuy
                .findViewById(R.id.id_quick_phone_submit);
        // quickEtYouWant里面有内容时，backspace 删除最后一个字符，并且光标移到最后
        // 内容为空时，再执行backspace无效
        quickEtYouWant = (EditText) quickBuy
                .findViewById(R.id.quick_client_et_you_want);
        // On a DEL key-down this handler drops the last character whatever the cursor position and
        // then puts the cursor at the end; for example "abc" becomes "ab" with the cursor at 2.
        // Key-ups and other keys return false, so typing goes on as normal.
        quickEtYouWant.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keycode, KeyEvent event) {
                boolean res = false;
                if (keycode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String s = quickEtYouWant.getText().toString();
                    // Text longer than one character is cut by one, a single character becomes
                    // empty, and empty text is left as it is.
                    if (s.length() > 1) {
                        quickEtYouWant.setText(s.subSequence(0,
                                s.length() - 1));
                        // The text is read again after setText so the cursor goes to the new end;
                        // setting it to the old length would fall past the end.
                        String newS = quickEtYouWant.getText().toString();
                        quickEtYouWant.setSelection(newS.length());
                    } else if (s.length() == 1) {
                        quickEtYouWant.setText("");
                    }
                    // Every DEL key-down is consumed, even on empty text, so the platform's own
                    // deletion never runs on this field.
                    res = true;
                }
                return res;
            }
        });
        // The same backspace handling as the description field, here for the quick phone field.
        quickEtPhone.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keycode, KeyEvent event) {
                boolean res = false;
                if (keycode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String s = quickEtPhone.getText().toString();
                    if (s.length() > 1) {
                        quickEtPhone.setText(s.subSequence(0,
                                s.length() - 1));
                        String newS = quickEtPhone.getText().toString();
                        quickEtPhone.setSelection(newS.length());
                    } else if (s.length() == 1) {
                        quickEtPhone.setText("");
                    }
                    res = true;
                }
                return res;
            }
        });
        // The same backspace handling again, for the quick name field.
        quickEtName.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keycode, KeyEvent event) {
                boolean res = false;
                if (keycode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String s = quickEtName.getText().toString();
                    if (s.length() > 1) {
                        quickEtName.setText(s.subSequence(0,
                                s.length() - 1));
                        String newS = quickEtName.getText().toString();
                        quickEtName.setSelection(newS.length());
                    } else if (s.length() == 1) {
                        quickEtName.setText("");
                    }
                    res = true;
                }
                return res;
            }
        });
        // 精准订购
        // 订购品种选择器
        accurateType = (Spinner) accurateBuy.findViewById(R.id.accurate_sp_type);
        // 品名的输入框
        accurateTypeName = (EditText) accurateBuy
                .findViewById(R.id.accurate_et_typename);
        // 规格型号的输入框
        accurateGuige = (EditText) accurateBuy
                .findViewById(R.id.accurate_et_guige);
        // 材质的输入框
        accurateCaizhi = (EditText) accurateBuy
                .findViewById(R.id.accurate_caizhi);
        // 交货地的输入框
        accurateJiaohuodi = (EditText) accurateBuy
                .findViewById(R.id.accurate_jiaohuodi);
        // 其他的输入框
        accurateEg = (EditText) accurateBuy.findViewById(R.id.accurate_et_eg);
        // 姓名的输入框
        accurateName = (EditText) accurateBuy
                .findViewById(R.id.accurate_et_name);
        // 联系电话的输入框
        accuratePhone = (EditText) accurateBuy
                .findViewById(R.id.accurate_et_phone);
        // 提交按钮
        accurateOk = (Button) accurateBuy.findViewById(R.id.accurate_btn_submit);
        // 拨打电话栏
        accurateSubimt = (LinearLayout) accurateBuy
                .findViewById(R.id.accurate_ll_phone_submit);
        // 时间选择器
        accurateTvTime = (TextView) accurateBuy.findViewById(R.id.accurate_tv_date);
        // 品名的backspace功能，以及光标移到最后面
        accurateTypeName.setOnKeyListener(new View.OnKeyListener() {
            // The same backspace rule used for the quick form, applied to the product name field
            // of the detailed form.
            public boolean onKey(View view, int keycode, KeyEvent event) {
                boolean res = false;
                if (keycode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String s = accurateTypeName.getText().toString();
                    if (s.length() > 1) {
                        accurateTypeName.setText(s.subSequence(0,
                                s.length() - 1));
                        String newS = accurateTypeName.getText().toString();
                        accurateTypeName.setSelection(newS.length());
                    } else if (s.length() == 1) {
                        accurateTypeName.setText("");
                    }
                    res = true;
                }
                return res;
            }
        });
        // 规格型号的backspace功能，以及光标移到最后面
        accurateGuige.setOnKeyListener(new View.OnKeyListener() {
            // The same backspace rule for the specification field, which is sent as
            // content[standard].
            public boolean onKey(View view, int keycode, KeyEvent event) {
                boolean res = false;
                if (keycode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String s = accurateGuige.getText().toString();
                    if (s.length() > 1) {
                        accurateGuige.setText(s.subSequence(0, s.length() - 1));
                        String newS = accurateGuige.getText().toString();
                        accurateGuige.setSelection(newS.length());
                    } else if (s.length() == 1) {
                        accurateGuige.setText("");
                    }
                    res = true;
                }
                return res;
            }
        });
        // 材质的backspace功能以及光标移动到最后面
        accurateCaizhi.setOnKeyListener(new View.OnKeyListener() {
            // The same backspace rule for the material field, which is sent as content[texture].
            public boolean onKey(View view, int keycode, KeyEvent event) {
                boolean res = false;
                if (keycode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String s = accurateCaizhi.getText().toString();
                    if (s.length() > 1) {
                        accurateCaizhi.setText(s.subSequence(0, s.length() - 1));
                        String newS = accurateCaizhi.getText().toString();
                        accurateCaizhi.setSelection(newS.length());
                    } else if (s.length() == 1) {
                        accurateCaizhi.setText("");
                    }
                    res = true;
                }
                return res;
            }
        });
        // 交货地
        accurateJiaohuodi.setOnKeyListener(new View.OnKeyListener() {
            // The same backspace rule for the delivery place field, which is sent as
            // content[sendto].
            public boolean onKey(View view, int keycode, KeyEvent event) {
                boolean res = false;
                if (keycode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String s = accurateJiaohuodi.getText().toString();
                    if (s.length() > 1) {
                        accurateJiaohuodi.setText(s.subSequence(0,
                                s.length() - 1));
                        String newS = accurateJiaohuodi.getText().toString();
                        accurateJiaohuodi.setSelection(newS.length());
                    } else if (s.length() == 1) {
                        accurateJiaohuodi.setText("");
                    }
                    res = true;
                }
                return res;
            }
        });
        // 其他
        accurateEg.setOnKeyListener(new View.OnKeyListener() {
            // The same backspace rule for the "other" field, which is sent under the key other.
            public boolean onKey(View view, int keycode, KeyEvent event) {
                boolean res = false;
                if (keycode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String s = accurateEg.getText().toString();
                    if (s.length() > 1) {
                        accurateEg.setText(s.subSequence(0, s.length() - 1));
                        String newS = accurateEg.getText().toString();
                        accurateEg.setSelection(newS.length());
                    } else if (s.length() == 1) {
                        accurateEg.setText("");
                    }
                    res = true;
                }
                return res;
            }
        });
        // The same backspace rule for the detailed form's name field, one of the three required
        // fields.
        accurateName.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keycode, KeyEvent event) {
                boolean res = false;
                if (keycode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String s = accurateName.getText().toString();
                    if (s.length() > 1) {
                        accurateName.setText(s.subSequence(0, s.length() - 1));
                        String newS = accurateName.getText().toString();
                        accurateName.setSelection(newS.length());
                    } else if (s.length() == 1) {
                        accurateName.setText("");
                    }
                    res = true;
                }
                return res;
            }
        });
        // 联系电话
        accuratePhone.setOnKeyListener(new View.OnKeyListener() {
            // The same backspace rule for the detailed form's phone field, also required.
            public boolean onKey(View view, int keycode, KeyEvent event) {
                boolean res = false;
                if (keycode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String s = accuratePhone.getText().toString();
                    if (s.length() > 1) {
                        accuratePhone.setText(s.subSequence(0, s.length() - 1));
                        String newS = accuratePhone.getText().toString();
                        accuratePhone.setSelection(newS.length());
                    } else if (s.length() == 1) {
                        accuratePhone.setText("");
                    }
                    res = true;
                }
                return res;
            }
        });

        // These two panels are what setTitle toggles between VISIBLE and GONE.
        quick = (LinearLayout) view.findViewById(R.id.ll_quick);
        accurate = (LinearLayout) view.findViewById(R.id.ll_accurate);

        // The spinner lists these five strings in this order, and getSelectedItem later returns
        // one of them as the content[group] value.
        List<String> spinnerDate = new ArrayList<String>();
        spinnerDate.add("冷轧");
        spinnerDate.add("热轧");
        spinnerDate.add("涂镀");
        spinnerDate.add("带钢");
        spinnerDate.add("线螺");
        // This depends on mContext, which onCreate has already set by the time this runs.
        SpinnerAdapter mAdapter = new SpinnerAdapter(mContext, spinnerDate);
        accurateType.setAdapter(mAdapter);

        // There are eight registrations in all: the two tab labels, the two date labels, the two
        // submit buttons and the two phone bars.
        titleOne.setOnClickListener(this);
        titleTwo.setOnClickListener(this);
        quickTvTime.setOnClickListener(this);
        quickOk.setOnClickListener(this);
        quickPhoneSubimt.setOnClickListener(this);

        accurateTvTime.setOnClickListener(this);
        accurateOk.setOnClickListener(this);
        accurateSubimt.setOnClickListener(this);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so mContext is already set when the spinner adapter
        // is built from it. mContext is static, so isNetConnection uses the activity of the most
        // recently created instance; the cached dialog is dropped so that it is built on it too.
        mContext = getActivity();
        noWifiDialog = null;
        // Kept per instance for toasts and the date picker, while the static mContext serves the
        // static method.
        mActivity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 判断是否联网，来决定是弹出NoWifiDialog 还是做一个异步的网络请求
     */
    private static void isNetConnection(String url) {
        // 建立一个网络连接管理的对象
        NetworkConnectedUtils utils = new NetworkConnectedUtils(mContext);
        // A new NetworkConnectedUtils is built on the shared context for each call. When
        // connected, the task gets only the URL and the activity, and the form values stay in the
        // static parmas map that was filled just before the call.
        if (utils.isNetworkConnected()) {
            // The cast holds because mContext always comes from getActivity() in onCreate.
            new SubmitCommissionTask((Activity) mContext).execute(url);
        } else {
            // This sets the dialog class's static FLAG to this class's name before the dialog is
            // shown.
            NoWifiDialog.FLAG = "ShoppingCartMainTabFragment";
            // The dialog is static and built once per created fragment (onCreate drops the old
            // one), then reused on later offline submits. requestWindowFeature therefore runs only
            // on that first build, before the first show().
            if (noWifiDialog == null) {
                noWifiDialog = new NoWifiDialog(mContext);
                // 不含标题的window
                noWifiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            // show() runs on every offline submit, on either the new or the reused dialog.
            noWifiDialog.show();
        }
    }

    /**
     * This is shared by all instances and built lazily in isNetConnection, and onCreate sets it
     * back to null.
     */
    private static NoWifiDialog noWifiDialog = null;

    /**
     * true shows the quick form and false the detailed one, moving the full-alpha label, the
     * visible dot, the shown panel and url together.
     */
    private void setTitle(boolean flag) {
        if (flag) {
            titleOne.setAlpha(1.0f);
            // 100 / 255f is about 0.39 and dims the inactive label; the f matters, because integer
            // 100 / 255 would give 0 and hide the label.
            titleTwo.setAlpha(100 / 255f);
            dotOne.setVisibility(View.VISIBLE);
            dotTwo.setVisibility(View.INVISIBLE);
            quick.setVisibility(View.VISIBLE);
            accurate.setVisibility(View.GONE);
            // The current tab's URL is stored in the public static url whenever the tab changes.
            url = quickUrl;
        } else {
            titleOne.setAlpha(100 / 255f);
            titleTwo.setAlpha(1.0f);
            dotOne.setVisibility(View.INVISIBLE);
            dotTwo.setVisibility(View.VISIBLE);
            quick.setVisibility(View.GONE);
            accurate.setVisibility(View.VISIBLE);
            url = accurateUrl;
        }
    }

    /**
     * The date string, the calling dialog and the date picker are built on every click before the
     * switch, whichever view was clicked, but each case uses only what it needs.
     */
    public void onClick(View v) {
        // 获取当前日期
        String date = SysariaUtils.getDate();

        // 其中一个拨号的dialog
        CallingDialog mDialogOne = new CallingDialog(mContext);
        // 不含标题的window
        mDialogOne.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These fill the first two slots of the dialog's data array, which only the two phone-bar
        // cases go on to show.
        mDialogOne.data[0] = "赵经理";
        mDialogOne.data[1] = "022-00000000";

        // 时间选择器的包装好的dialog
        DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                mActivity, date);
        // Ids that are not registered in onCreateView fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.id_title_one:
                setTitle(true);
                break;

            case R.id.id_title_two:
                setTitle(false);
                break;

            case R.id.id_quick_tv_date:
                // The picker wrapper gets the quick form's date label, and it was built with
                // today's date from SysariaUtils.getDate().
                dateTimePicKDialog.dateTimePicKDialog(quickTvTime);
                break;

            case R.id.accurate_tv_date:
                dateTimePicKDialog.dateTimePicKDialog(accurateTvTime);
                break;

            case R.id.id_quick_btn_submit: {
                // 快速订购的提交按钮
                String quickBuyDate = quickTvTime.getText().toString();
                String quickBuyName = quickEtName.getText().toString();
                String quickBuyPhone = quickEtPhone.getText().toString();
                // 描述输入框内容,去空格
                String quickBuyYouWant = quickEtYouWant.getText().toString().trim();
                // A date counts as chosen only when its label no longer shows the placeholder, and
                // only the description is trimmed. Name and phone are compared untrimmed, so text
                // made only of spaces counts as filled.
                if (!quickBuyDate.equals("必选") && !quickBuyName.equals("")
                        && !quickBuyPhone.equals("")) {
                    // 对日期进行处理
                    String riqi = quickBuyDate.replace('年', '-');
                    // Both year and month markers become dashes, so for text of the form Y年M月D日
                    // the result is Y-M-D日.
                    String riqi2 = riqi.replace('月', '-');
                    // The last character is dropped whatever it is, which turns Y-M-D日 into Y-M-D.
                    quickBuyDate = riqi2.substring(0, riqi2.length() - 1);
                    // 生成md5
                    String md5 = SysariaUtils.md5();
                    // Values go into the shared static parmas map, emptied first so that no field
                    // of the other form is sent along. timeStamp is read from SysariaUtils.time
                    // after md5() has run, so keep the two calls in this order.
                    parmas.clear();
                    // The key timeStamp takes the time value and postSign takes the signature
                    // produced by md5().
                    parmas.put("timeStamp", SysariaUtils.time);
                    parmas.put("postSign", md5);
                    // The trimmed description goes under detail, and it may be empty because it is
                    // not checked.
                    parmas.put("detail", quickBuyYouWant);
                    parmas.put("expiration", quickBuyDate);
                    parmas.put("name", quickBuyName);
                    parmas.put("tel", quickBuyPhone);
                    // When no user is stored, userid is sent as an empty string instead of being
                    // left out.
                    if (SysariaUtils.user != null) {
                        parmas.put("userid", SysariaUtils.user.getUserId());
                    } else {
                        parmas.put("userid", "");
                    }
                    // The quick URL is passed directly, so the result does not depend on which tab
                    // setTitle last chose.
                    isNetConnection(quickUrl);
                } else {
                    // The checks run in order date, name, phone, so only the first missing field
                    // is reported in a toast.
                    if (quickBuyDate.equals("必选")) {
                        Toast.makeText(mActivity, "请选择日期",
                                Toast.LENGTH_LONG).show();
                    } else if (quickBuyName.equals("")) {
                        Toast.makeText(mActivity, "请输入姓名",
                                Toast.LENGTH_LONG).show();
                    } else if (quickBuyPhone.equals("")) {
                        Toast.makeText(mActivity, "请输入电话号码",
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }


            case R.id.id_quick_phone_submit:
                // Both phone bars show the same freshly built calling dialog.
                mDialogOne.show();
                break;

            case R.id.accurate_btn_submit: {
                // 精准订购的提交按钮
                // 获取期望日期
                String accurateBuyDate = accurateTvTime.getText().toString();
                // 姓名
                String accurateBuyName = accurateName.getText().toString();
                // 电话
                String accurateBuyPhone = accuratePhone.getText().toString();
                // 商品名
                String accurateBuyShangpingming = accurateTypeName.getText().toString();
                // 交货地
                String accurateBuyJiaohuodi = accurateJiaohuodi.getText().toString();
                // 规格
                String accurateBuyGuige = accurateGuige.getText().toString();
                // 材质
                String accurateBuyCaizhi = accurateCaizhi.getText().toString();
                // 其他
                String accurateBuyOther = accurateEg.getText().toString();
                // Only date, name and phone are required; product name, delivery place,
                // specification, material and other may all be empty and are still sent.
                if (!accurateBuyDate.equals("必选") && !accurateBuyName.equals("")
                        && !accurateBuyPhone.equals("")) {
                    String riqi = accurateBuyDate.replace('年', '-');
                    String riqi2 = riqi.replace('月', '-');
                    // The same date reshaping as the quick form, which turns Y年M月D日 into Y-M-D.
                    accurateBuyDate = riqi2.substring(0, riqi2.length() - 1);
                    // 生成md5
                    String md5 = SysariaUtils.md5();
                    // Same as the quick form: the map emptied, md5() first, then SysariaUtils.time.
                    parmas.clear();
                    parmas.put("timeStamp", SysariaUtils.time);
                    parmas.put("postSign", md5);
                    // The detailed fields use bracketed content[...] keys, unlike the flat keys of
                    // the quick form.
                    parmas.put("content[goodsname]", accurateBuyShangpingming);
                    // The spinner selection is read at submit time, so the value sent is whatever
                    // type is shown when the button is pressed.
                    pType = (String) accurateType.getSelectedItem();
                    parmas.put("content[group]", pType);
                    parmas.put("content[sendto]", accurateBuyJiaohuodi);
                    parmas.put("content[standard]", accurateBuyGuige);
                    parmas.put("content[texture]", accurateBuyCaizhi);
                    parmas.put("expiration", accurateBuyDate);
                    parmas.put("name", accurateBuyName);
                    parmas.put("other", accurateBuyOther);
                    parmas.put("tel", accurateBuyPhone);
                    if (SysariaUtils.user != null) {
                        parmas.put("userid", SysariaUtils.user.getUserId());
                    } else {
                        parmas.put("userid", "");
                    }
                    // The detailed URL goes in directly, no matter what url holds.
                    isNetConnection(accurateUrl);
                } else {
                    // The same ordered checks as the quick form, with one toast for the first
                    // missing field.
                    if (accurateBuyDate.equals("必选")) {
                        Toast.makeText(mActivity, "请选择日期",
                                Toast.LENGTH_LONG).show();
                    } else if (accurateBuyName.equals("")) {
                        Toast.makeText(mActivity, "请输入姓名",
                                Toast.LENGTH_LONG).show();
                    } else if (accurateBuyPhone.equals("")) {
                        Toast.makeText(mActivity, "请输入电话号码",
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }


            case R.id.accurate_ll_phone_submit:
                // The detailed form's phone bar opens the same dialog as the quick form's bar.
                mDialogOne.show();
                break;

            // Clicks on any other view are ignored.
            default:
                break;
        }
    }
}
