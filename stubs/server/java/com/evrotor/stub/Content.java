package com.evrotor.stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.evrotor.stub.StubServer.INT;
import static com.evrotor.stub.StubServer.m;

/** Server stand-in, content: notices and help, the account page, the home page and its H5 pages. */
class Content {
    /** A notice or help item; content is HTML. */
    static class Item {
        String id, title, date, content;
    }

    private final StubServer s;
    /** Set while the notices are withdrawn: none are listed and the home page has no notice block. */
    boolean withdrawn;

    Content(StubServer s) {
        this.s = s;
        Comparator<Item> newest = Comparator.comparing(i -> i.date);
        s.seed.notices.sort(newest.reversed());
        s.seed.help.sort(newest.reversed());
        s.on(INT, r -> {
            List<Object> rows = new ArrayList<>();
            for (Item i : items(r)) rows.add(m("id", i.id, "title", i.title, "date", i.date));
            return rows;
        }, "cgi-bin/conlist.cgi");
        s.on(INT, r -> {
            for (Item i : items(r))
                if (i.id.equals(r.get("id"))) return Collections.singletonList(m("title", i.title, "date", i.date, "content", i.content));
            throw StubServer.fail("内容不存在");
        }, "cgi-bin/condetail.cgi");
        s.on(INT, r -> {
            Accounts.Account a = s.accounts.auth(r);
            return Collections.singletonList(m("tuid", a.uid, "phone", a.phone, "mail", "", "end", ""));
        }, "cgi-bin/person.cgi");
        s.on(INT, this::homepage, "cgi-bin/homepage.cgi");
        s.on(INT, this::page, "h5/*");
    }

    private List<Item> items(StubServer.Req r) {
        return "2".equals(r.get("type")) ? s.seed.help : withdrawn ? Collections.<Item>emptyList() : s.seed.notices;
    }

    /** The signed-in user's latest records and the newest notice, if any; a guest gets no records. */
    private Object homepage(StubServer.Req r) {
        Accounts.Account a = s.accounts.guest(r);
        List<Object> trans = new ArrayList<>();
        if (a != null)
            for (Wallet.Rec x : s.wallet.latest(a, null, null, 10))
                trans.add(m("trans_symbol", x.coin, "trans_amount", x.amount, "trans_state", x.state, "trans_time", x.time,
                        "pictureurl", s.market.img(x.coin), "trans_id", x.id, "txtype", x.type));
        Item n = withdrawn || s.seed.notices.isEmpty() ? null : s.seed.notices.get(0);
        return m("BTC_machine_data", m("url_name", "BTC矿机", "url", s.url() + "h5/btc"),
                "ETH_machine_data", m("url_name", "ETH矿机", "url", s.url() + "h5/eth"),
                "Notify_Data", n == null ? null : m("hasNotify", 1, "title", n.title,
                        "content", n.content.replaceAll("<[^>]*>", ""), "date", n.date),
                "jiajiabao_data", m("url", s.url() + "h5/jiajiabao", "url_time", s.started.toLocalDate().toString(),
                        "url_picture", s.market.img("jiajiabao"), "url_name", "加加宝"),
                "trans_data", trans);
    }

    /** The H5 pages: a coin's contracts on offer, or the jiajiabao page with the query it got. */
    private Object page(StubServer.Req r) {
        String name = r.path.substring(3);
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + name
                + "</title></head><body><h3>" + name.toUpperCase() + "</h3>");
        for (Contracts.Contract c : s.seed.contracts)
            if (c.symbol.equalsIgnoreCase(name))
                b.append("<p>").append(c.name).append(": ￥").append(c.price).append(" × ").append(c.inventory).append("</p>");
        if (!r.params.isEmpty()) b.append("<p>").append(r.params).append("</p>");
        return new StubServer.Raw("text/html; charset=utf-8", b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }
}
