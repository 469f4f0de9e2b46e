/*
 * Builds fixed in-memory sample lists for the UI: string labels for product kinds and for cities,
 * TypeBean entries pairing an icon with a kind label, and ProBean product rows. Each static method
 * builds and returns a new ArrayList on every call, so a caller can change its list without
 * affecting later calls. The methods share no state and can be called in any order.
 */
package com.sysaria.date;

import com.sysaria.bean.ProBean;
import com.sysaria.bean.TypeBean;
import com.sysaria.tewoodemo.R;

import java.util.ArrayList;

public class DemoDate {

    /**
     * Returns six labels: a catch-all entry at index 0, then the same five kinds that getTypeData
     * pairs with icons, in the same order, so TypeBean index 2 matches label index 3 here.
     */
    public static ArrayList<String> getTypeNoIconData() {
        ArrayList<String> typeNoIconList = new ArrayList<>();
        typeNoIconList.add("全部品种");
        typeNoIconList.add("冷轧");
        typeNoIconList.add("热轧");
        typeNoIconList.add("涂镀");
        typeNoIconList.add("带钢");
        typeNoIconList.add("线螺");
        return typeNoIconList;
    }

    /**
     * Returns seven city labels with the nationwide entry first at index 0.
     */
    public static ArrayList<String> getCityData() {
        ArrayList<String> cityList = new ArrayList<>();
        cityList.add("全国");
        cityList.add("天津");
        cityList.add("沈阳");
        cityList.add("佛山");
        cityList.add("天津");
        cityList.add("唐山");
        cityList.add("北京");
        return cityList;
    }

    /**
     * Each TypeBean takes an int drawable id generated by the Android build from R, so these
     * entries only resolve against this app's resources.
     */
    public static ArrayList<TypeBean> getTypeData() {
        ArrayList<TypeBean> typeBeanList = new ArrayList<>();
        TypeBean type1 = new TypeBean(R.drawable.lengzha_grey_2x, "冷轧");
        TypeBean type2 = new TypeBean(R.drawable.rezha_grey_2x, "热轧");
        TypeBean type3 = new TypeBean(R.drawable.tudu_grey_2x, "涂镀");
        TypeBean type4 = new TypeBean(R.drawable.daigang_grey_2x, "带钢");
        TypeBean type5 = new TypeBean(R.drawable.xianluo_grey_2x, "线螺");
        typeBeanList.add(type1);
        typeBeanList.add(type2);
        typeBeanList.add(type3);
        typeBeanList.add(type4);
        typeBeanList.add(type5);
        return typeBeanList;
    }

    /**
     * Every ProBean gets eight strings in one fixed argument order: the kind label first, matching
     * the labels above, and a three-part dimension string separated by '*' fourth.
     */
    public static ArrayList<ProBean> getData() {
        ArrayList<ProBean> testData = new ArrayList<>();
        // Filtering these rows by the first argument gives 14 rows for 冷轧 and 2 rows each for 热轧,
        // 涂镀 and 带钢 and 线螺, for 20 in total.
        ProBean pro1 = new ProBean("冷轧", "冷轧盒板", "SPCC", "1.5*1250*2500", "天津-包钢\ufffd?", "鞍钢钢铁", "3000", "000-00000000");
        ProBean pro2 = new ProBean("冷轧", "冷轧盒板", "ST12", "1.5*1000*2500", "天津-新物铁库", "鞍钢钢铁", "3000", "000-00000000");
        ProBean pro3 = new ProBean("热轧", "热轧\ufffd?", "Q235B", "5.75*1500*C", "天津-象屿立业", "鞍钢钢铁", "3000", "000-00000000");
        ProBean pro4 = new ProBean("热轧", "热轧\ufffd?", "BDQ235B", "1.5*1250*2500", "无锡-天物\ufffd?", "承钢", "3000", "000-00000000");
        ProBean pro5 = new ProBean("涂镀", "图镀锌卷", "京唐DX51D+Z", "1.5*1250*2500", "天津-老物铁库", "首钢", "3000", "000-00000000");
        ProBean pro6 = new ProBean("涂镀", "图镀锌卷", "京唐DX51D+Z", "1.5*1250*2500", "天津-包钢\ufffd?", "鞍钢钢铁", "3000", "000-00000000");
        ProBean pro7 = new ProBean("带钢", "热轧带钢", "Q235B", "1.5*1250*2500", "天津-友联\ufffd?", "新宝\ufffd?", "3000", "000-00000000");
        ProBean pro8 = new ProBean("带钢", "热轧带钢", "Q195-235", "1.5*1250*2500", "天津-友联\ufffd?", "津西", "3000", "000-00000000");
        // pro9, pro0, pro10 and pro11 through pro19 all pass the same arguments as pro1, so 13 of
        // the 20 rows carry identical values.
        ProBean pro9 = new ProBean("冷轧", "冷轧盒板", "SPCC", "1.5*1250*2500", "天津-包钢\ufffd?", "鞍钢钢铁", "3000", "000-00000000");
        ProBean pro0 = new ProBean("冷轧", "冷轧盒板", "SPCC", "1.5*1250*2500", "天津-包钢\ufffd?", "鞍钢钢铁", "3000", "000-00000000");
        ProBean pro11 = new ProBean("冷轧", "冷轧盒板", "SPCC", "1.5*1250*2500", "天津-包钢\ufffd?", "鞍钢钢铁", "3000", "000-00000000");
        ProBean pro12 = new ProBean("冷轧", "冷轧盒板", "SPCC", "1.5*1250*2500", "天津-包钢\ufffd?", "鞍钢钢铁", "3000", "000-00000000");
        ProBean pro13 = new ProBean("冷轧", "冷轧盒板", "SPCC", "1.5*1250*2500", "天津-包钢\ufffd?", "鞍钢钢铁", "3000", "000-00000000");
        ProBean pro14 = new ProBean("冷轧", "冷轧盒板", "SPCC", "1.5*1250*2500", "天津-包钢\ufffd?", "鞍钢钢铁", "3000", "000-00000000");
        ProBean pro15 = new ProBean("冷轧", "冷轧盒板", "SPCC", "1.5*1250*2500", "天津-包钢\ufffd?", "鞍钢钢铁", "3000", "000-00000000");
        ProBean pro16 = new ProBean("冷轧", "冷轧盒板", "SPCC", "1.5*1250*2500", "天津-包钢\ufffd?", "鞍钢钢铁", "3000", "000-00000000");
        ProBean pro17 = new ProBean("冷轧", "冷轧盒板", "SPCC", "1.5*1250*2500", "天津-包钢\ufffd?", "鞍钢钢铁", "3000", "000-00000000");
        ProBean pro18 = new ProBean("冷轧", "冷轧盒板", "SPCC", "1.5*1250*2500", "天津-包钢\ufffd?", "鞍钢钢铁", "3000", "000-00000000");
        ProBean pro19 = new ProBean("冷轧", "冷轧盒板", "SPCC", "1.5*1250*2500", "天津-包钢\ufffd?", "鞍钢钢铁", "3000", "000-00000000");
        ProBean pro10 = new ProBean("冷轧", "冷轧盒板", "SPCC", "1.5*1250*2500", "天津-包钢\ufffd?", "鞍钢钢铁", "3000", "000-00000000");
        // Rows are added in this sequence, not in numeric name order, so pro0 lands at index 9 and
        // pro10 comes last at index 19.
        testData.add(pro1);
        testData.add(pro2);
        testData.add(pro3);
        testData.add(pro4);
        testData.add(pro5);
        testData.add(pro6);
        testData.add(pro7);
        testData.add(pro8);
        testData.add(pro9);
        testData.add(pro0);
        testData.add(pro11);
        testData.add(pro12);
        testData.add(pro13);
        testData.add(pro14);
        testData.add(pro15);
        testData.add(pro16);
        testData.add(pro17);
        testData.add(pro18);
        testData.add(pro19);
        testData.add(pro10);
        return testData;
    }


}
