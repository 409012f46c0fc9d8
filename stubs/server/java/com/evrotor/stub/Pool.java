package com.evrotor.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.evrotor.stub.StubServer.INT;
import static com.evrotor.stub.StubServer.m;
import static com.evrotor.stub.StubServer.num;

/** Server stand-in, mining pool: per account and coin, workers, hashrate and earnings series. */
class Pool {
    /** One account's mining of one coin: hashrate hourly [rate, reject], earnings daily [earn, rate]. */
    static class Mine {
        String phone, symbol;
        List<Worker> workers = new ArrayList<>();
        double[][] hashrate = {}, earnings = {};
    }

    static class Worker {
        String name, accept, reject;
        long minutesAgo;
    }

    private final StubServer s;

    Pool(StubServer s) {
        this.s = s;
        s.on(INT, r -> pool(r, "BTC"), "cgi-bin/pool_btc.cgi");
        s.on(INT, r -> pool(r, "ETH"), "cgi-bin/pool_eth.cgi");
        s.on(INT, r -> {
            Mine mine = mine(r, r.get("symbol"));
            List<Object> rows = new ArrayList<>();
            for (Worker w : mine.workers)
                if (active(w) == "1".equals(r.get("active")))
                    rows.add(m("worker_name", w.name, "last_share_time", s.started.minusMinutes(w.minutesAgo).format(StubServer.TIME),
                            "accept_1h", w.accept, "reject_1h", w.reject, "end", ""));
            return rows;
        }, "cgi-bin/pool_miner.cgi");
        s.on(INT, this::profit, "cgi-bin/pool_mining_profit.cgi");
        s.on(INT, r -> {
            Mine mine = mine(r, "BTC");
            List<Object> data = new ArrayList<>();
            for (int i = 0; i < mine.hashrate.length; i++) data.add(m("x", hour(mine, i), "yy", num(mine.hashrate[i][0])));
            return m("power24", avg(mine), "lkc_power", last(mine.hashrate), "yesterdayRet", last(mine.earnings),
                    "allret", num(sum(mine)), "data", data);
        }, "cgi-bin/miner.cgi");
        s.on(INT, r -> {
            Mine mine = mine(r, "BTC");
            Accounts.Account a = s.accounts.auth(r);
            List<Object> rows = new ArrayList<>();
            for (int i = mine.earnings.length - 1; i >= 0; i--)
                rows.add(m("address", a.addr.get("BTC"), "amount", num(mine.earnings[i][0]), "createTime", day(mine, i) + " 00:10:00",
                        "txid", StubServer.hex(a.uid + day(mine, i)), "end", ""));
            return rows;
        }, "cgi-bin/miner_pays.cgi");
    }

    /** The signed-in account's mining of a coin; none yet gives empty series. */
    private Mine mine(StubServer.Req r, String symbol) {
        Accounts.Account a = s.accounts.auth(r);
        for (Mine m : s.seed.pools) if (m.phone.equals(a.phone) && m.symbol.equalsIgnoreCase(symbol)) return m;
        return new Mine();
    }

    private static boolean active(Worker w) {
        return w.minutesAgo < 60;
    }

    private String hour(Mine m, int i) {
        return s.started.minusHours(m.hashrate.length - 1 - i).format(java.time.format.DateTimeFormatter.ofPattern("HH:00"));
    }

    private LocalDate day(Mine m, int i) {
        return s.started.toLocalDate().minusDays(m.earnings.length - i);
    }

    private static String last(double[][] series) {
        return series.length == 0 ? "0" : num(series[series.length - 1][0]);
    }

    private static String avg(Mine m) {
        double t = 0;
        for (double[] p : m.hashrate) t += p[0];
        return m.hashrate.length == 0 ? "0" : num(BigDecimal.valueOf(t / m.hashrate.length).setScale(2, RoundingMode.HALF_UP));
    }

    private static BigDecimal sum(Mine m) {
        BigDecimal t = BigDecimal.ZERO;
        for (double[] p : m.earnings) t = t.add(BigDecimal.valueOf(p[0]));
        return t;
    }

    private Object pool(StubServer.Req r, String symbol) {
        Mine mine = mine(r, symbol);
        int active = 0;
        for (Worker w : mine.workers) if (active(w)) active++;
        List<Object> rates = new ArrayList<>(), profit = new ArrayList<>();
        for (int i = 0; i < mine.hashrate.length; i++)
            rates.add(m("time", hour(mine, i), "hashrate", num(mine.hashrate[i][0]), "reject_rate", num(mine.hashrate[i][1]), "end", ""));
        for (int i = mine.earnings.length - 1; i >= 0; i--)
            profit.add(m("time", day(mine, i).toString(), "earn", num(mine.earnings[i][0]), "end", ""));
        String[] urls = s.seed.poolUrls.get(symbol);
        return Collections.singletonList(m("1", urls[0], "2", urls[1], "3", urls[2],
                "10M_hashrate", last(mine.hashrate), "24H_hashrate", avg(mine), "24h_earnings", last(mine.earnings),
                "total_earnings", num(sum(mine)), "active", "" + active, "inactive", "" + (mine.workers.size() - active),
                "rateUnit", s.seed.rateUnits.get(symbol), "symbol", symbol, "hashrate", rates, "profit", profit));
    }

    /** Daily earnings, newest first, with the running total ("property") up to each day. */
    private Object profit(StubServer.Req r) {
        Market.Coin coin = s.market.coinOrFail(r.get("symbol"));
        Mine mine = mine(r, coin.code);
        String unit = s.seed.rateUnits.get(coin.code);
        List<Object> rows = new ArrayList<>();
        BigDecimal running = BigDecimal.ZERO;
        for (int i = 0; i < mine.earnings.length; i++) {
            running = running.add(BigDecimal.valueOf(mine.earnings[i][0]));
            rows.add(0, m("time", day(mine, i).toString(), "profit", num(mine.earnings[i][0]), "property", num(running),
                    "hashrate", num(mine.earnings[i][1]), "rateUnit", unit, "symbol", coin.code, "end", ""));
        }
        return Collections.singletonList(m("rateUnit", unit, "symbol", coin.code, "total_profit", num(running),
                "total_profit_cny", StubServer.cny(running.multiply(coin.price())), "data", rows));
    }
}
