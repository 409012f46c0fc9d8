package com.evrotor.stub;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.evrotor.stub.StubServer.INT;
import static com.evrotor.stub.StubServer.fail;
import static com.evrotor.stub.StubServer.m;

/** Server stand-in, accounts: SMS codes (logged as the SMS stand-in), register, login, tokens. */
class Accounts {
    /** One account with its coin addresses, balances and transaction records. */
    static class Account {
        String uid, phone, password;
        final Map<String, String> addr = new HashMap<>();
        final Map<String, BigDecimal> bal = new HashMap<>();
        final List<Wallet.Rec> recs = new ArrayList<>();

        BigDecimal bal(Market.Coin c) {
            return bal.getOrDefault(c.code, BigDecimal.ZERO);
        }
    }

    private final StubServer s;
    private final SecureRandom random = new SecureRandom();
    final Map<String, Account> byPhone = new HashMap<>();
    final Map<String, Account> byToken = new HashMap<>();
    /** The last code sent per "phone/action". */
    final Map<String, String> codes = new HashMap<>();
    /** Which account owns an address, keyed "COIN:address". */
    final Map<String, Account> byAddress = new HashMap<>();
    private int nextUid = 10001;

    Accounts(StubServer s) {
        this.s = s;
        for (Map<String, String> a : s.seed.accounts) {
            Account acc = create(a.get("phone"), a.get("password"));
            for (Market.Coin c : s.market.coins)
                if (a.containsKey(c.code)) acc.bal.put(c.code, new BigDecimal(a.get(c.code)));
        }
        s.on(INT, this::sendmsg, "cgi-bin/sendmsg.cgi");
        s.on(INT, this::register, "cgi-bin/register.cgi");
        s.on(INT, this::login, "cgi-bin/login.cgi");
    }

    Account create(String phone, String password) {
        Account a = new Account();
        a.uid = "" + nextUid++;
        a.phone = phone;
        a.password = password;
        for (Market.Coin c : s.market.coins) {
            a.addr.put(c.code, c.prefix + StubServer.hex(phone + c.code).substring(0, c.prefix.startsWith("0x") ? 40 : 33));
            byAddress.put(c.code + ":" + a.addr.get(c.code), a);
        }
        byPhone.put(phone, a);
        return a;
    }

    /** The signed-in account; a missing or unknown token answers 1001. */
    Account auth(StubServer.Req r) {
        Account a = byToken.get(StubServer.token(r));
        if (a == null) throw new StubServer.Fail(1001, "请重新登录");
        return a;
    }

    /** The signed-in account, or null for a guest without a token; an unknown token answers 1001. */
    Account guest(StubServer.Req r) {
        return StubServer.token(r).isEmpty() ? null : auth(r);
    }

    private Object sendmsg(StubServer.Req r) {
        String action = r.get("action"), phone = "2".equals(action) ? auth(r).phone : r.get("phone");
        if (phone == null || phone.isEmpty()) throw fail("手机号不能为空");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + action, code);
        System.out.println("[stub] SMS to " + phone + " (action " + action + "): code " + code);
        return null;
    }

    private Object register(StubServer.Req r) {
        String phone = r.get("phone"), password = r.get("password"), code = r.get("msgcode");
        if (code == null || !code.equals(codes.get(phone + "/1"))) throw fail("短信验证码错误");
        if (byPhone.containsKey(phone)) throw fail("该手机号已注册");
        if (password == null || password.isEmpty()) throw fail("密码不能为空");
        codes.remove(phone + "/1");
        create(phone, password);
        return m("flag", "1");
    }

    private Object login(StubServer.Req r) {
        Account a = byPhone.get(r.get("phone"));
        if (a == null || !a.password.equals(r.get("password"))) throw fail("手机号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, a);
        return m("uid", a.uid, "phone", a.phone, "token", token);
    }
}
