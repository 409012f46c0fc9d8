package com.evrotor.stub;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.evrotor.stub.StubServer.INT;
import static com.evrotor.stub.StubServer.TEXT;
import static com.evrotor.stub.StubServer.WALLET;
import static com.evrotor.stub.StubServer.cny;
import static com.evrotor.stub.StubServer.dec;
import static com.evrotor.stub.StubServer.fail;
import static com.evrotor.stub.StubServer.m;
import static com.evrotor.stub.StubServer.num;

/** Server stand-in, wallet: assets, addresses, transfers between accounts and their records. */
class Wallet {
    /** One side of a transfer: type "1" sent, "0" received; state "5" done. */
    static class Rec {
        String id, coin, type, amount, minerCost, from, to, state, time, txNo, blockNo;
        int block;
    }

    private final StubServer s;
    private int nextId = 1, nextBlock = 530000;

    Wallet(StubServer s) {
        this.s = s;
        for (Map<String, String> t : s.seed.transfers) {
            Market.Coin c = s.market.coin(t.get("coin"));
            Accounts.Account to = s.accounts.byPhone.get(t.get("to"));
            move(s.accounts.byPhone.get(t.get("from")), c, new BigDecimal(t.get("amount")), new BigDecimal(c.minerCost[1]),
                    to == null ? t.get("to") : to.addr.get(c.code), s.started.minusHours(Long.parseLong(t.get("hoursAgo"))));
        }
        s.on(INT, r -> {
            Accounts.Account a = s.accounts.auth(r);
            return m("balance", total(a), "account", accounts(a));
        }, "cgi-bin/propertypage.cgi");
        s.on(TEXT, r -> {
            Accounts.Account a = s.accounts.auth(r);
            return m("balance", total(a), "account", accounts(a));
        }, "cgi-bin/home_remake.cgi");
        s.on(WALLET, r -> {
            Accounts.Account a = s.accounts.auth(r);
            List<Object> rows = new ArrayList<>();
            for (Market.Coin c : s.market.coins)
                rows.add(m("address", a.addr.get(c.code), "amount", num(a.bal(c)), "cny", cny(a.bal(c).multiply(c.price())), "coin", c.code));
            return m("account", rows, "capitalisation", total(a));
        }, "wallet/home");
        s.on(INT, this::coindetail, "cgi-bin/coindetail.cgi");
        s.on(INT, this::transrecord, "cgi-bin/transrecord.cgi");
        s.on(INT, r -> m("address", s.accounts.auth(r).addr.get(s.market.coinOrFail(r.get("symbol")).code)), "cgi-bin/homerecv.cgi");
        s.on(INT, r -> {
            Accounts.Account a = s.accounts.auth(r);
            Market.Coin c = s.market.coinOrFail(r.get("symbol"));
            return m("balance", num(a.bal(c)), "fee", c.fee, "minerCostMin", c.minerCost[0],
                    "minerCostDefault", c.minerCost[1], "minerCostMax", c.minerCost[2]);
        }, "cgi-bin/hometrans.cgi");
        s.on(INT, r -> {
            List<Object> rows = new ArrayList<>();
            for (Rec x : latest(s.accounts.auth(r), null, r.get("txtype"), 1000))
                rows.add(m("id", x.id, "trans_amount", x.amount, "trans_state", x.state, "trans_time", x.time,
                        "pictureurl", s.market.img(x.coin), "trans_symbol", x.coin, "txType", x.type));
            return rows;
        }, "cgi-bin/transhistory.cgi");
        s.on(INT, this::transfer, "cgi-bin/transfer.cgi");
    }

    private String total(Accounts.Account a) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Market.Coin c : s.market.coins) sum = sum.add(a.bal(c).multiply(c.price()));
        return cny(sum);
    }

    private List<Object> accounts(Accounts.Account a) {
        List<Object> rows = new ArrayList<>();
        for (Market.Coin c : s.market.coins)
            rows.add(m("address", a.addr.get(c.code), "pictureurl", s.market.img(c.code), "cny_price", num(c.price()),
                    "symbol_cn", c.cn, "symbol", c.code, "amount", num(a.bal(c))));
        return rows;
    }

    /** The account's records, newest first, of one coin (null: all) and one type (null: both). */
    List<Rec> latest(Accounts.Account a, Market.Coin c, String type, int max) {
        List<Rec> out = new ArrayList<>();
        for (int i = a.recs.size() - 1; i >= 0 && out.size() < max; i--) {
            Rec x = a.recs.get(i);
            if ((c == null || c.code.equals(x.coin)) && (type == null || type.equals(x.type))) out.add(x);
        }
        return out;
    }

    private Object coindetail(StubServer.Req r) {
        Accounts.Account a = s.accounts.auth(r);
        Market.Coin c = s.market.coinOrFail(r.get("symbol"));
        List<Object> rows = new ArrayList<>();
        for (Rec x : latest(a, c, r.get("txType"), 1000))
            rows.add(m("id", x.id, "amount", x.amount, "txType", x.type, "state", x.state, "time", x.time));
        return m("balance", num(a.bal(c)), "balance_cny", cny(a.bal(c).multiply(c.price())), "symbol", c.code, "txList", rows);
    }

    private Object transrecord(StubServer.Req r) {
        for (Rec x : s.accounts.auth(r).recs)
            if (x.id.equals(r.get("txid")))
                return m("amount", x.amount, "blockHeight", "" + x.block, "blockTime", x.time, "fromAddress", x.from,
                        "minerCost", x.minerCost, "state", x.state, "symbol", x.coin, "toAddress", x.to,
                        "txBlockNo", x.blockNo, "txNo", x.txNo, "txtime", x.time);
        throw fail("交易记录不存在");
    }

    /** Needs the code just sent to the account's phone; takes both spellings the app sends. */
    private Object transfer(StubServer.Req r) {
        Accounts.Account a = s.accounts.auth(r);
        String code = r.get("msgcode", "smsCode"), to = r.get("address");
        if (code == null || !code.equals(s.accounts.codes.get(a.phone + "/2"))) throw fail("短信验证码错误");
        Market.Coin c = s.market.coinOrFail(r.get("symbol"));
        BigDecimal amount = dec(r.get("amount")), cost = dec(r.get("minercost", "minerCost"));
        if (amount == null || amount.signum() <= 0) throw fail("转账金额必须大于0");
        if (cost == null || cost.signum() < 0) cost = new BigDecimal(c.minerCost[1]);
        if (to == null || to.trim().isEmpty()) throw fail("收款地址不能为空");
        if (amount.add(cost).compareTo(a.bal(c)) > 0) throw fail("余额不足");
        s.accounts.codes.remove(a.phone + "/2");
        move(a, c, amount, cost, to.trim(), LocalDateTime.now());
        return null;
    }

    /** Takes amount plus miner cost from the sender and credits an address that an account owns. */
    private void move(Accounts.Account from, Market.Coin c, BigDecimal amount, BigDecimal cost, String to, LocalDateTime when) {
        from.bal.put(c.code, from.bal(c).subtract(amount).subtract(cost));
        Rec out = rec(c, "1", amount, cost, from.addr.get(c.code), to, when);
        from.recs.add(out);
        Accounts.Account dest = s.accounts.byAddress.get(c.code + ":" + to);
        if (dest == null) return;
        dest.bal.put(c.code, dest.bal(c).add(amount));
        Rec in = rec(c, "0", amount, cost, out.from, to, when);
        in.txNo = out.txNo;
        in.blockNo = out.blockNo;
        in.block = out.block;
        dest.recs.add(in);
    }

    private Rec rec(Market.Coin c, String type, BigDecimal amount, BigDecimal cost, String from, String to, LocalDateTime when) {
        Rec x = new Rec();
        x.id = "" + nextId++;
        x.coin = c.code;
        x.type = type;
        x.amount = num(amount);
        x.minerCost = num(cost);
        x.from = from;
        x.to = to;
        x.state = "5";
        x.time = when.withNano(0).format(StubServer.TIME);
        x.block = nextBlock++;
        x.txNo = StubServer.hex(x.id + from + to + x.amount + x.time);
        x.blockNo = StubServer.hex("block" + x.block);
        return x;
    }
}
