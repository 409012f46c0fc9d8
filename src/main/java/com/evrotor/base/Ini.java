/*
 * Another endpoint table. Every URL is built when the class initializes from one base, read from
 * the same system property as Contacts.NEW, so both classes resolve to the same second host unless
 * a field is reassigned.
 */
package com.evrotor.base;

public class Ini {
    /**
     * Final and read once, so overriding the host needs the system property set before this class
     * is first used.
     */
    public final static String BASE = System.getProperty("evrotor.second", "https://second.example/");

    /**
     * Independent of Contacts.debug.
     */
    public static boolean debug = false;

    // 获取版本信息
    public static String VERSION = BASE + "cgi-bin/version.cgi";

    public static String UNREADCONLIST = BASE + "cgi-bin/unreadconlist.cgi";

    // 注册
    public static String REGISTER = BASE + "cgi-bin/register.cgi";

    // 登录
    public static String LOGINCGI = BASE + "cgi-bin/login.cgi";

    //发送短信
    public static String SENDMSG = BASE + "cgi-bin/sendmsg.cgi";

    // 行情信息
    public static String PRICELIST = BASE + "cgi-bin/pricelist.cgi";

    // 价格信息
    public static String PRICE = BASE + "cgi-bin/price.cgi";

    // 首页信息
    public static String HOMEPAGE = BASE + "cgi-bin/homepage.cgi";

    // 订单信息
    public static String ORDERLIST = BASE + "cgi-bin/orderlist.cgi";

    //充值信息
    public static String HOMERECV = BASE + "cgi-bin/homerecv.cgi";

    public static String HOMETRANS = BASE + "cgi-bin/hometrans.cgi";

    //资产管理页获取信息
    public static String PROPERTYPAGE = BASE + "cgi-bin/propertypage.cgi";

    //获取币种详情
    public static String COINDETAIL = BASE + "cgi-bin/coindetail.cgi";

    public static String CONLIST = BASE + "cgi-bin/conlist.cgi";
    public static String CONDETAIL = BASE + "cgi-bin/condetail.cgi";


    public static String TRANSHISTORY = BASE + "cgi-bin/transhistory.cgi";
    public static String TRANSRECORD = BASE + "cgi-bin/transrecord.cgi";

    //转账
    public static String TRANSFER = BASE + "cgi-bin/transfer.cgi";

    //兑换列表
    public static String EXLIST = BASE + "cgi-bin/exlist.cgi";

    //兑换所需价格
    public static String EXPRICE = BASE + "cgi-bin/exprice.cgi";

}
