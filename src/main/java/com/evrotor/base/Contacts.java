/*
 * Central table of server endpoints and global flags. Each host base is read once from a system
 * property with a built-in default, and every endpoint string is joined to a base when the class
 * initializes. The remaining public static fields are mutable flags and settings shared across the
 * app.
 */
package com.evrotor.base;

public class Contacts {

    public static String updateUrl = "";
    /**
     * 判断是不是新版
     */
    public static boolean nextUpdate = false;
    /**
     * 判断是不是测试网
     */
    public static boolean isTest = false;

    /**
     * Separate from Ini.debug; the two flags are independent fields.
     */
    public static boolean debug = false;

    /**
     * 判断是不是登录
     */
    public static String isLogin = "0";

    public static String Lang = "cn";


    /**
     * Final, so the host is fixed at the first access to this class; the system property must be
     * set before then to point at another server.
     */
    public static final String BASE = System.getProperty("evrotor.main", "https://main.example/");
    public static final String NEW = System.getProperty("evrotor.second", "https://second.example/");

    /**
     * Not final, yet the wallet endpoints below copy its value during class initialization, so
     * reassigning BASE_URL later does not change them.
     */
    public static String BASE_URL = System.getProperty("evrotor.wallet", "https://203.0.113.10:12356/");

    public static String WALLETHOME = BASE_URL + "wallet/home";
    public static String WALLETTXLIST = BASE_URL + "wallet/txlist";
    public static String SENDSMS = BASE_URL + "api/sendsms";
    public static String TRANS = BASE_URL + "wallet/trans";
    /**
     * The register and SMS endpoints use the second host NEW, while everything from LOGINCGI on
     * uses BASE.
     */
    public static String REGISTER = NEW + "cgi-bin/register.cgi";
    public static String SENDMSG = NEW + "cgi-bin/sendmsg.cgi";
    public static String LOGINCGI = BASE + "cgi-bin/login_remake.cgi";
    public static String WALLETHOMECGI = BASE + "cgi-bin/home_remake.cgi";

    public static String COIN_REMAKE = BASE + "cgi-bin/coin_remake.cgi";
    public static String TRANS_REMAKE = BASE + "cgi-bin/trans_remake.cgi";
    public static String SENDSMS_REMAKE = BASE + "cgi-bin/sendsms_remake.cgi";
    public static String TX_HISTORY = BASE + "cgi-bin/tx_history.cgi";
    public static String QUOTATION = BASE + "cgi-bin/price.cgi";
    public static String COIN_PRICE = BASE + "cgi-bin/coin_price.cgi";

    public static String PERSON = BASE + "cgi-bin/person.cgi";

    public static String CON_LIST = BASE + "cgi-bin/con_list.cgi";

    public static String CON_CGI = BASE + "cgi-bin/con_cgi.cgi";

    public static String MINER = BASE + "cgi-bin/miner.cgi";

    public static String MINER_PAYS = BASE + "cgi-bin/miner_pays.cgi";

    /**
     * Same script path as Ini.VERSION, but on the BASE host rather than the second host.
     */
    public static String UPDATEAPP_URL = BASE + "cgi-bin/version.cgi";

    public static String CONTRACTLIST = BASE + "cgi-bin/contract_list.cgi";

    public static String ORDERLIST = BASE + "cgi-bin/contract_order_list.cgi";
    //合约利润明细
    public static String PROFITLIST = BASE + "cgi-bin/contract_profit.cgi";
    //合约详情
    public static String CONTRACTDETAILS = BASE + "cgi-bin/contract_details.cgi";

    //购买合约
    public static String CONTRACTBUY = BASE + "cgi-bin/contract_buy.cgi";

    //btc矿池
    public static String POOL_BTC = BASE + "cgi-bin/pool_btc.cgi";
    //lkc矿池
    public static String POOL_LKC = BASE + "cgi-bin/pool_lkc.cgi";
    //eth矿池
    public static String POOL_ETH = BASE + "cgi-bin/pool_eth.cgi";
    //矿机购买
    public static String POOLMINER = BASE + "cgi-bin/pool_miner.cgi";

    //图片上传
    public static String UPLOAD = BASE + "cgi-bin/upload.cgi";

    //合约订单详情
    public static String ORDER_DETAILS = BASE + "cgi-bin/contract_order_details.cgi";

    //矿池收益列表
    public static String POOL_PROFIT = BASE + "cgi-bin/pool_mining_profit.cgi";

    public static String HOME_APP = BASE + "cgi-bin/home_app.cgi";

    //交易记录
    public static String TRANS_RECORD = BASE + "cgi-bin/trans_record.cgi";
}
