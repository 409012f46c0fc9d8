package com.evrotor.stub;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.evrotor.stub.StubServer.INT;
import static com.evrotor.stub.StubServer.m;
import static com.evrotor.stub.StubServer.num;

/** Server stand-in, quotations: coins with price series, exchanges, and the images the app shows. */
class Market {
    /** A coin: its code, Chinese name, address prefix, fees and price series. */
    static class Coin {
        String code, cn, prefix, fee;
        String[] minerCost;      // min, default, max
        double[][] day;          // hourly [price, volume] up to now
        double[][] month;        // daily [price, volume] before today

        BigDecimal price() {
            return BigDecimal.valueOf(day[day.length - 1][0]);
        }
    }

    /** An exchange: its prices are the coins' prices with its premium. */
    static class Exchange {
        String id, name, country;
        double premium;
    }

    private final StubServer s;
    final List<Coin> coins;

    Market(StubServer s) {
        this.s = s;
        coins = s.seed.coins;
        s.on(INT, r -> {
            List<Object> rows = new ArrayList<>();
            for (Coin c : coins)
                rows.add(m("name", c.code, "pic", img(c.code), "price", num(c.price()), "flow", flow(c.day[0][0], c) + "%"));
            return rows;
        }, "cgi-bin/pricelist.cgi");
        s.on(INT, this::price, "cgi-bin/price.cgi");
        s.on(INT, r -> {
            List<Object> rows = new ArrayList<>();
            for (Exchange e : s.seed.exchanges)
                rows.add(m("name", e.name, "expic", img("ex" + e.id), "id", e.id, "flag", img(e.country)));
            return rows;
        }, "cgi-bin/exlist.cgi");
        s.on(INT, this::exprice, "cgi-bin/exprice.cgi");
        s.on(INT, r -> new StubServer.Raw("image/png", png(r.path)), "img/*");
    }

    /** A coin by its code or its Chinese name, in any case; null when unknown. */
    Coin coin(String name) {
        for (Coin c : coins) if (c.code.equalsIgnoreCase(name) || c.cn.equalsIgnoreCase(name)) return c;
        return null;
    }

    Coin coinOrFail(String name) {
        Coin c = coin(name);
        if (c == null) throw StubServer.fail("未知币种: " + name);
        return c;
    }

    String img(String name) {
        return s.url() + "img/" + name.toLowerCase() + ".png";
    }

    /** The change in percent from a price to the coin's latest price. */
    static String flow(double from, Coin c) {
        return c.price().subtract(BigDecimal.valueOf(from)).multiply(BigDecimal.valueOf(100))
                .divide(BigDecimal.valueOf(from), 2, RoundingMode.HALF_UP).toPlainString();
    }

    /** DAY: the hourly points of the last day; MON: the daily points of the month, today's last. */
    private Object price(StubServer.Req r) {
        Coin c = coinOrFail(r.get("type"));
        boolean mon = "MON".equalsIgnoreCase(r.get("ts"));
        List<double[]> pts = new ArrayList<>();
        if (mon) for (double[] p : c.month) pts.add(p);
        double vol = 0;
        for (double[] p : c.day) vol += p[1];
        if (mon) {
            pts.add(new double[]{c.price().doubleValue(), vol});
            for (double[] p : c.month) vol += p[1];
        } else for (double[] p : c.day) pts.add(p);
        double max = pts.get(0)[0], min = max;
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < pts.size(); i++) {
            int back = pts.size() - 1 - i;
            String time = mon ? s.started.minusDays(back).format(DateTimeFormatter.ofPattern("yyyyMMdd"))
                    : s.started.minusHours(back).format(DateTimeFormatter.ofPattern("HH:00"));
            double p = pts.get(i)[0];
            max = Math.max(max, p);
            min = Math.min(min, p);
            data.add(m("time", time, "price", num(p)));
        }
        return m("price", num(c.price()), "flow", flow(pts.get(0)[0], c), "last", num(pts.get(0)[0]),
                "max", num(max), "min", num(min), "volume", StubServer.cny(BigDecimal.valueOf(vol)), "data", data);
    }

    /** The exchange's prices per coin, in hundredths: price in USD, cny in CNY. */
    private Object exprice(StubServer.Req r) {
        s.accounts.guest(r);
        Exchange ex = null;
        for (Exchange e : s.seed.exchanges) if (e.id.equals(r.get("exid"))) ex = e;
        if (ex == null) throw StubServer.fail("交易所不存在");
        List<Object> rows = new ArrayList<>();
        for (Coin c : coins) {
            BigDecimal cny = c.price().multiply(BigDecimal.valueOf(100 * (1 + ex.premium)));
            rows.add(m("name", c.code, "price", cny.divide(BigDecimal.valueOf(s.seed.usdcny), 0, RoundingMode.HALF_UP).toPlainString(),
                    "cny", cny.setScale(0, RoundingMode.HALF_UP).toPlainString(), "ff", flow(c.day[0][0], c) + "%"));
        }
        return rows;
    }

    /** A plain placeholder image: one solid colour picked by the name. */
    private static byte[] png(String path) throws IOException {
        BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) im.setRGB(x, y, rgb);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(im, "png", bo);
        return bo.toByteArray();
    }
}
