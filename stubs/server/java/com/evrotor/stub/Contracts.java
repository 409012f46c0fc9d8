package com.evrotor.stub;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.evrotor.stub.StubServer.INT;
import static com.evrotor.stub.StubServer.dec;
import static com.evrotor.stub.StubServer.fail;
import static com.evrotor.stub.StubServer.m;
import static com.evrotor.stub.StubServer.num;

/** Server stand-in, hash-power contracts: stock, orders and their states, proof images, profit. */
class Contracts {
    /** A contract on offer; the field names are its JSON keys. */
    static class Contract {
        String id, symbol, name, selling, inventory, price, unit, power, electric_fee, electric_profit_rate,
                manage_fee, period, daily_earnings, purchasing_min_limit, purchasing_limit, profit_starting_date, status;
    }

    /** An order: "nonpayment", then "waiting" with its proofs, then "ok" or "error". */
    static class Order {
        String num, amount, price, payment, status, time;
        Contract c;
        Accounts.Account owner;
        LocalDate approved;
        List<String> urls = new ArrayList<>();
    }

    private final StubServer s;
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextOrder = 1;

    Contracts(StubServer s) {
        this.s = s;
        for (Map<String, String> o : s.seed.orders) {
            LocalDateTime when = s.started.minusDays(Long.parseLong(o.get("daysAgo")));
            Order x = buy(s.accounts.byPhone.get(o.get("phone")), contract(o.get("contract")), new BigDecimal(o.get("amount")), when);
            x.status = o.get("status");
            if ("ok".equals(x.status)) x.approved = when.toLocalDate();
        }
        s.on(INT, r -> {
            List<Contract> out = new ArrayList<>();
            for (Contract c : s.seed.contracts) if (c.symbol.equalsIgnoreCase(r.get("symbol"))) out.add(c);
            return out;
        }, "cgi-bin/contract_list.cgi");
        s.on(INT, r -> Collections.singletonList(contract(r.get("contract_id"))), "cgi-bin/contract_details.cgi");
        s.on(INT, this::buy, "cgi-bin/contract_buy.cgi");
        s.on(INT, this::list, "cgi-bin/contract_order_list.cgi", "cgi-bin/orderlist.cgi");
        s.on(INT, this::upload, "cgi-bin/upload.cgi");
        s.on(INT, r -> {
            Order o = order(s.accounts.auth(r), r.get("order_num"));
            return Collections.singletonList(m("amount", o.amount, "create_time", o.time, "payment", o.payment, "price", o.price,
                    "status", o.status, "url0", o.urls.isEmpty() ? "" : o.urls.get(0),
                    "url1", o.urls.size() < 2 ? "" : o.urls.get(1), "urlList", o.urls));
        }, "cgi-bin/contract_order_details.cgi");
        s.on(INT, this::profit, "cgi-bin/contract_profit.cgi");
        s.on(INT, r -> {
            if (!files.containsKey(r.path)) throw new StubServer.Fail(404, "no such file");
            return new StubServer.Raw("image/png", files.get(r.path));
        }, "files/*");
    }

    private Contract contract(String id) {
        for (Contract c : s.seed.contracts) if (c.id.equals(id)) return c;
        throw fail("合约不存在");
    }

    private Order order(Accounts.Account a, String num) {
        for (Order o : orders) if (o.owner == a && o.num.equals(num)) return o;
        throw fail("订单不存在");
    }

    /** Refuses a contract not on sale, more than the stock or less than the minimum; lowers the stock. */
    private Object buy(StubServer.Req r) {
        Accounts.Account a = s.accounts.auth(r);
        Contract c = contract(r.get("contract_id"));
        BigDecimal amount = dec(r.get("amount"));
        if (!"1".equals(c.selling)) throw fail("合约未开售");
        if (amount == null || amount.compareTo(new BigDecimal(c.purchasing_min_limit)) < 0)
            throw fail("购买数量不能少于" + c.purchasing_min_limit);
        if (amount.compareTo(new BigDecimal(c.inventory)) > 0) throw fail("库存不足");
        Order o = buy(a, c, amount, LocalDateTime.now());
        return m("order_num", o.num, "price", o.price, "amount", o.amount, "payment", o.payment);
    }

    private Order buy(Accounts.Account a, Contract c, BigDecimal amount, LocalDateTime when) {
        Order o = new Order();
        o.num = "HY" + when.format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (nextOrder++);
        o.c = c;
        o.owner = a;
        o.amount = num(amount);
        o.price = c.price;
        o.payment = num(amount.multiply(new BigDecimal(c.price)));
        o.status = "nonpayment";
        o.time = when.withNano(0).format(StubServer.TIME);
        c.inventory = num(new BigDecimal(c.inventory).subtract(amount));
        orders.add(o);
        return o;
    }

    /** The account's orders for a coin, newest first, in the keys of both order lists. */
    private Object list(StubServer.Req r) {
        Accounts.Account a = s.accounts.auth(r);
        List<Object> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.owner == a && o.c.symbol.equalsIgnoreCase(r.get("symbol")))
                rows.add(m("orderId", o.num, "title", o.c.name, "state", o.status, "status", o.status, "count", o.amount,
                        "amount", o.amount, "price", o.price, "totalprice", o.payment, "payment", o.payment, "create_time", o.time));
        }
        return rows;
    }

    /** Stores the proof images, serves them back by URL and puts the order up for review. */
    private Object upload(StubServer.Req r) {
        Order o = order(s.accounts.auth(r), r.get("order_num", "order"));
        if (r.files.isEmpty()) throw fail("请选择图片");
        o.urls = new ArrayList<>();
        for (byte[] f : r.files) {
            String path = "files/" + o.num + "-" + (files.size() + 1) + ".png";
            files.put(path, f);
            o.urls.add(s.url() + path);
        }
        o.status = "waiting";
        return o.urls;
    }

    void approve(String num, boolean ok) {
        for (Order o : orders)
            if (o.num.equals(num)) {
                o.status = ok ? "ok" : "error";
                o.approved = ok ? LocalDate.now() : null;
                return;
            }
        throw new IllegalArgumentException("no order " + num);
    }

    /** Daily profit of the account's approved orders: amount x daily earnings, from the later of
     *  approval and the contract's start, for its period; hashrate is amount x unit in the coin's
     *  rate unit; newest day first. */
    private Object profit(StubServer.Req r) {
        Accounts.Account a = s.accounts.auth(r);
        Market.Coin coin = s.market.coinOrFail(r.get("symbol"));
        List<Object> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (LocalDate d = LocalDate.now(), first = d.minusYears(3); !d.isBefore(first); d = d.minusDays(1)) {
            BigDecimal profit = BigDecimal.ZERO, rate = BigDecimal.ZERO;
            for (Order o : orders) {
                if (o.owner != a || o.approved == null || !o.c.symbol.equals(coin.code)) continue;
                LocalDate start = LocalDate.parse(o.c.profit_starting_date);
                if (start.isBefore(o.approved)) start = o.approved;
                if (d.isBefore(start) || !d.isBefore(start.plusMonths(Long.parseLong(o.c.period)))) continue;
                profit = profit.add(new BigDecimal(o.amount).multiply(new BigDecimal(o.c.daily_earnings)));
                rate = rate.add(new BigDecimal(o.amount).multiply(new BigDecimal(o.c.unit)));
            }
            if (rate.signum() == 0) continue;
            total = total.add(profit);
            rows.add(m("time", d.toString(), "profit", num(profit), "hashrate", num(rate), "coin_unit", s.seed.rateUnits.get(coin.code), "symbol", coin.code));
        }
        return Collections.singletonList(m("symbol", coin.code, "total_profit", num(total),
                "total_profit_cny", StubServer.cny(total.multiply(coin.price())), "data", rows));
    }
}
