// Stand-in for the shop's REST server, which cannot be had here: a small in-memory server from the app's calls.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {
    public static final String LOGIN_NAME = "merchant01";
    public static final String PASSWORD = "123456";
    public static final String MOBILE = "13812345678";
    public static final String MERCHANT_NAME = "张三";
    public static final String BARCODE_ONE = "6901234567890";
    public static final String BARCODE_TWO = "6907777777777";
    private static final String USER_ID = "501";
    private static final String MERCHANT_ID = "1001";
    private static final String CARD_NUM = "6222021234567890";
    private static final String[] STATUS_NAMES = {"未支付", "已支付", "已取消"};
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKMNPQRSTUVWXYZ23456789";
    private static final String ABOUT_HTML = "<h1>关于我们</h1><p>本应用帮助门店扫码收银、管理订单、查看账单和提现。</p>"
            + "<p>客服电话：400-000-0000</p>";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter SLASH_DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter SLASH_MINUTE = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
    private static final Pattern ORDER_PATH = Pattern.compile("/morders/(\\d+)(/canceled)?");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Random RANDOM = new Random();

    private static HttpServer server;
    private static String baseUrl;
    private static String basePath;

    private static String password;
    private static BigDecimal balance;
    private static int nextOrderId, nextSubId;
    private static final Set<String> sessions = new HashSet<>();
    private static final Map<String, String> captchas = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final List<Product> products = new ArrayList<>();
    private static final List<Order> orders = new ArrayList<>();
    private static final List<Bill> bills = new ArrayList<>();
    private static final List<CashRecord> cashRecords = new ArrayList<>();
    /** Method and raw URI of each request since the last reset, for tests to read. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    static class Product {
        String id, name, price, barcode;
        Product(String i, String n, String p, String b) { id = i; name = n; price = p; barcode = b; }
    }

    static class Order {
        String id, memberId, merchantId, orderNo, goodsAmount, discountAmount, payableAmount;
        String orderCreateTime, orderCreateTimeStr, payedTime, orderStatus, orderStatusName;
        List<OrderItem> items = new ArrayList<>();
        List<Payment> payments = new ArrayList<>();
        List<OrderLog> logs = new ArrayList<>();
    }

    static class OrderItem {
        String id, productId, productName, quantity;
        OrderItem(String p, String n, String q) {
            id = String.valueOf(nextSubId++); productId = p; productName = n; quantity = q;
        }
    }

    static class Payment {
        String id, paymentNo, paymentModeId, paymentModeName, payModeCode, paymentModeType, tradeNo, amount, paidTime,
                paymentChannelName;
    }

    static class OrderLog {
        String id, orderId, originalStatus, originalStatusName, currentStatus, currentStatusName, remark, operateTime;
    }

    static class Bill {
        String id, strStartTime, endTime, strEndTime, goodsAmount, subsidyAmount, realSubsidyAmount, createTime,
                strCreateTiem, paymentDays, amount;
        transient List<BillItem> items = new ArrayList<>();
    }

    static class BillItem {
        String id, orderNo, payableAmount, paymentModeName, paymentModeId, paymentTime, strPaymentTime;
    }

    static class CashRecord {
        String createTime; int recordType; String amount;
        CashRecord(String t, int type, String a) { createTime = t; recordType = type; amount = a; }
    }

    private record Resp(int status, String type, byte[] body) { }

    public static synchronized void ensureStarted() {
        if (server != null) return;
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        URI uri = URI.create(System.getProperty("kupu.baseUrl", "http://127.0.0.1:18080/"));
        baseUrl = uri.toString().endsWith("/") ? uri.toString() : uri + "/";
        basePath = uri.getPath() == null ? "" : uri.getPath().replaceAll("/+$", "");
        int port = uri.getPort() < 0 ? 80 : uri.getPort();
        if (password == null) reset();
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(uri.getHost(), port), 0);
            s.createContext("/", ShopServer::handle);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "shop-server");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            System.out.println("[ShopServer] serving at " + baseUrl);
        } catch (IOException e) {
            throw new UncheckedIOException("ShopServer cannot listen at " + baseUrl, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static synchronized void reset() {
        password = PASSWORD;
        balance = new BigDecimal("500.00");
        nextOrderId = 1;
        nextSubId = 1;
        sessions.clear();
        captchas.clear();
        smsCodes.clear();
        products.clear();
        orders.clear();
        bills.clear();
        cashRecords.clear();
        requests.clear();
        products.add(new Product("101", "矿泉水 550ml", "2.00", BARCODE_ONE));
        products.add(new Product("102", "红烧牛肉面", "3.50", BARCODE_TWO));
        products.add(new Product("103", "香辣牛肉面", "3.80", BARCODE_TWO));

        Order o = seedOrder("2026-12-11 09:12:30", "101", "2", "102", "1");
        pay(o, "2", "5", "2026-12-11 09:14:05");
        o = seedOrder("2026-12-12 10:05:10", "103", "3");
        changeStatus(o, "2", "商家取消订单", "2026-12-12 10:35:10");
        o = seedOrder("2026-12-13 15:40:00", "102", "2", "103", "2");
        pay(o, "4", "7", "2026-12-13 15:41:20");
        seedOrder("2026-12-14 11:20:45", "101", "5");
        o = seedOrder("2026-12-15 16:08:12", "103", "1", "101", "3");
        pay(o, "2", "4", "2026-12-15 16:09:00");
        o = seedOrder("2026-12-16 08:30:00", "102", "4");
        changeStatus(o, "2", "商家取消订单", "2026-12-16 09:00:00");
        seedOrder("2026-12-17 09:45:20", "102", "1", "101", "1");

        LocalDate start = LocalDate.of(2026, 9, 7);
        for (int i = 1; i <= 12; i++, start = start.plusDays(7)) {
            Bill b = new Bill();
            b.id = String.valueOf(i);
            LocalDate end = start.plusDays(6);
            b.strStartTime = start.format(SLASH_DAY);
            b.endTime = end + " 23:59:59";
            b.strEndTime = end.format(SLASH_DAY);
            b.createTime = end.plusDays(1) + " 02:00:00";
            b.strCreateTiem = end.plusDays(1).format(SLASH_DAY);
            b.paymentDays = "7";
            BigDecimal sum = BigDecimal.ZERO;
            for (int j = 0; j < 2 + i % 2; j++) {
                BillItem it = new BillItem();
                LocalDateTime paid = start.plusDays(j * 2L).atTime(12, 10 + j * 5);
                it.id = String.valueOf(i * 10 + j);
                it.orderNo = paid.toLocalDate().toString().replace("-", "") + String.format("%05d", 100 + i * 10 + j);
                BigDecimal amount = new BigDecimal(15 + i * 2 + j * 9).add(new BigDecimal("0.50"));
                it.payableAmount = fmt(amount);
                it.paymentModeId = j % 2 == 0 ? "2" : "4";
                it.paymentModeName = modeName(it.paymentModeId);
                it.paymentTime = paid.format(TIME);
                it.strPaymentTime = paid.format(SLASH_MINUTE);
                b.items.add(it);
                sum = sum.add(amount);
            }
            BigDecimal subsidy = sum.multiply(new BigDecimal("0.05")).setScale(2, RoundingMode.HALF_UP);
            b.goodsAmount = fmt(sum);
            b.subsidyAmount = fmt(subsidy);
            b.realSubsidyAmount = fmt(subsidy);
            b.amount = fmt(sum.add(subsidy));
            bills.add(b);
        }

        cashRecords.add(new CashRecord("2026-12-01 10:15:00", 1, "120.00"));
        cashRecords.add(new CashRecord("2026-12-01 18:30:00", 1, "180.00"));
        cashRecords.add(new CashRecord("2026-12-05 14:30:00", 1, "350.00"));
        cashRecords.add(new CashRecord("2026-12-10 09:20:00", 2, "150.00"));
    }

    public static synchronized String captchaFor(String deviceId) {
        return captchas.get(deviceId == null ? "" : deviceId);
    }

    public static synchronized String smsCodeFor(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        Resp r;
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith(basePath + "/")) {
                path = path.substring(basePath.length());
                if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
                Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
                byte[] body = ex.getRequestBody().readAllBytes();
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.contains("x-www-form-urlencoded")) {
                    params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
                }
                synchronized (ShopServer.class) {
                    r = route(ex.getRequestMethod(), path, params, ex.getRequestHeaders());
                }
            } else {
                r = error(404, "接口不存在");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = error(500, "服务器错误");
        }
        if (r.body() == null) {
            ex.sendResponseHeaders(r.status(), -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", r.type());
            ex.sendResponseHeaders(r.status(), r.body().length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(r.body());
            }
        }
        ex.close();
    }

    private static Resp route(String method, String path, Map<String, String> q, Headers h) {
        String device = nz(h.getFirst("unique"));
        switch (method + " " + path) {
            case "POST /mcaptcha": {
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 4; i++) code.append(CAPTCHA_CHARS.charAt(RANDOM.nextInt(CAPTCHA_CHARS.length())));
                captchas.put(device, code.toString());
                System.out.println("[ShopServer] captcha for device " + device + ": " + code);
                return json(200, map("base64", Base64.getEncoder().encodeToString(captchaPng(code.toString()))));
            }
            case "POST /msession": {
                if (!captchaOk(device, q.get("imageVerifyCode"))) return error(400, "图形验证码错误");
                if (!LOGIN_NAME.equals(q.get("loginName")) || !password.equals(q.get("password"))) {
                    return error(400, "用户名或密码错误");
                }
                String token = hex();
                sessions.add(token);
                return json(201, map("id", USER_ID, "merchantId", MERCHANT_ID, "userSession", token,
                        "hasPayPassword", false));
            }
            case "POST /msms": {
                if (!captchaOk(device, q.get("captcha"))) return error(400, "图形验证码错误");
                if (!MOBILE.equals(q.get("phoneNumber"))) return error(400, "该手机号未注册");
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                smsCodes.put(MOBILE, code);
                System.out.println("[ShopServer] SMS code for " + MOBILE + ": " + code);
                return json(201, map());
            }
            case "PUT /mprofiles/password/check":
                return smsOk(q) ? json(200, map()) : error(400, "短信验证码错误");
            case "PUT /mprofiles/password/mobile": {
                if (!smsOk(q)) return error(400, "短信验证码错误");
                if (nz(q.get("password")).isEmpty()) return error(400, "新密码不能为空");
                password = q.get("password");
                smsCodes.remove(q.get("mobile"));
                return json(200, map());
            }
            case "GET /structures/30003":
                return json(200, map("sections", List.of(map("contentOrText", ABOUT_HTML))));
            case "GET /avatar.png":
                return new Resp(200, "image/png", avatarPng());
            default:
                break;
        }

        String token = h.getFirst("userSession");
        if (token == null || !sessions.contains(token)) return error(401, "请先登录");
        switch (method + " " + path) {
            case "DELETE /msession":
                sessions.remove(token);
                return new Resp(204, null, null);
            case "PUT /mprofiles/password": {
                if (!password.equals(q.get("oldPassword"))) return error(400, "原密码错误");
                if (nz(q.get("password")).isEmpty()) return error(400, "新密码不能为空");
                password = q.get("password");
                return json(200, map());
            }
            case "GET /mprofiles/mine":
                return json(200, map("name", MERCHANT_NAME, "pic", baseUrl + "avatar.png"));
            case "GET /mproducts": {
                List<Product> found = new ArrayList<>();
                for (Product p : products) if (p.barcode.equals(q.get("barcode"))) found.add(p);
                return json(200, found);
            }
            case "POST /morders":
                return createOrder(q.get("data"));
            case "GET /morders/mine": {
                String type = q.getOrDefault("type", "-1");
                String no = nz(q.get("orderNo"));
                List<Order> found = new ArrayList<>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    Order o = orders.get(i);
                    if (("-1".equals(type) || o.orderStatus.equals(type)) && o.orderNo.contains(no)) found.add(o);
                }
                return json(200, page(found, q, 10));
            }
            case "GET /mpayment/toPay":
                return toPay(q);
            case "GET /mbills/billList": {
                List<Bill> found = new ArrayList<>(bills);
                Collections.reverse(found);
                return json(200, page(found, q, 10));
            }
            case "GET /mbills/billItemList": {
                Bill b = null;
                for (Bill x : bills) if (x.id.equals(q.get("billId"))) b = x;
                return json(200, page(b == null ? new ArrayList<>() : b.items, q, 10));
            }
            case "GET /mbills/treasure":
                return json(200, map("balance", fmt(balance), "noBillMoney", "128.50", "totalSubsidyAmount", "36.80",
                        "merchantId", MERCHANT_ID, "cardNum", CARD_NUM));
            case "GET /mcash/mine": {
                String from = q.get("startTime"), to = q.get("endTime");
                boolean ranged = !nz(from).isEmpty() && !nz(to).isEmpty();
                List<CashRecord> found = new ArrayList<>();
                for (int i = cashRecords.size() - 1; i >= 0; i--) {
                    CashRecord c = cashRecords.get(i);
                    String day = c.createTime.substring(0, 10);
                    if (!ranged || (day.compareTo(from) >= 0 && day.compareTo(to) <= 0)) found.add(c);
                }
                return json(200, page(found, q, 10));
            }
            case "GET /mcash": {
                BigDecimal amount = money(q.get("cashAmount"));
                if (amount == null || amount.signum() <= 0) return error(400, "提现金额不正确");
                if (amount.compareTo(balance) > 0) return error(400, "提现金额不能大于可提现余额");
                balance = balance.subtract(amount);
                CashRecord c = new CashRecord(now(), 2, fmt(amount));
                cashRecords.add(c);
                return json(201, c);
            }
            default:
                break;
        }

        Matcher m = ORDER_PATH.matcher(path);
        if (m.matches()) {
            Order o = findOrder(m.group(1));
            if (m.group(2) != null && method.equals("PUT")) {
                if (o == null) return error(400, "订单不存在");
                if (!"0".equals(o.orderStatus)) return error(400, "只能取消未支付的订单");
                changeStatus(o, "2", "商家取消订单", now());
                return json(200, o);
            }
            if (m.group(2) == null && method.equals("GET")) {
                return o == null ? error(400, "订单不存在") : json(200, o);
            }
        }
        return error(404, "接口不存在");
    }

    private static Resp createOrder(String data) {
        JsonObject d;
        try {
            d = JsonParser.parseString(nz(data)).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(400, "订单数据格式错误");
        }
        BigDecimal amount = money(str(d, "goodsAmount"));
        if (amount == null || amount.signum() <= 0) return error(400, "订单金额不正确");
        JsonArray items = d.has("items") && d.get("items").isJsonArray() ? d.getAsJsonArray("items") : new JsonArray();
        if (items.size() == 0) return error(400, "订单商品不能为空");
        Order o = newOrder(now(), fmt(amount));
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            o.items.add(new OrderItem(str(i, "productId"), str(i, "productName"), str(i, "quantity")));
        }
        return json(201, o);
    }

    private static Resp toPay(Map<String, String> q) {
        Order o = findOrder(q.get("orderId"));
        String mode = nz(q.get("payModeId"));
        if (o == null || !"0".equals(o.orderStatus) || modeName(mode) == null) return json(200, map("info", "40004"));
        switch (nz(q.get("channelId"))) {
            case "4": {
                String biz = GSON.toJson(map("out_trade_no", o.orderNo, "total_amount", o.payableAmount,
                        "subject", "订单" + o.orderNo));
                String info = "app_id=2026000000000001&method=trade.app.pay&charset=utf-8&timestamp="
                        + URLEncoder.encode(now(), StandardCharsets.UTF_8) + "&biz_content="
                        + URLEncoder.encode(biz, StandardCharsets.UTF_8) + "&sign=" + hex();
                return json(200, map("info", "10000", "code", "aliPay", "orderInfo", info));
            }
            case "7": {
                String info = GSON.toJson(map("appid", "kupu_app_id", "partnerid", "1900000001",
                        "prepayid", "prepay" + o.orderNo, "noncestr", hex().substring(16),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=Pay",
                        "sign", hex()));
                return json(200, map("info", "10000", "code", "wechatPay", "orderInfo", info));
            }
            case "5":
                if (nz(q.get("authCode")).isEmpty()) return json(200, map("info", "40004"));
                pay(o, mode, "5", now());
                return json(200, map("info", "10000"));
            default:
                return json(200, map("info", "40004"));
        }
    }

    // Items are given as productId, quantity pairs; the amounts follow from the products' prices.
    private static Order seedOrder(String time, String... idQty) {
        BigDecimal sum = BigDecimal.ZERO;
        List<OrderItem> items = new ArrayList<>();
        for (int i = 0; i < idQty.length; i += 2) {
            for (Product p : products) {
                if (!p.id.equals(idQty[i])) continue;
                items.add(new OrderItem(p.id, p.name, idQty[i + 1]));
                sum = sum.add(new BigDecimal(p.price).multiply(new BigDecimal(idQty[i + 1])));
            }
        }
        Order o = newOrder(time, fmt(sum));
        o.items.addAll(items);
        return o;
    }

    private static Order newOrder(String time, String amount) {
        Order o = new Order();
        int id = nextOrderId++;
        o.id = String.valueOf(id);
        o.memberId = "0";
        o.merchantId = MERCHANT_ID;
        o.orderNo = time.substring(0, 10).replace("-", "") + String.format("%05d", id);
        o.goodsAmount = amount;
        o.discountAmount = "0.00";
        o.payableAmount = amount;
        o.orderCreateTime = time;
        o.orderCreateTimeStr = time;
        o.orderStatus = "0";
        o.orderStatusName = STATUS_NAMES[0];
        orders.add(o);
        return o;
    }

    private static void pay(Order o, String mode, String channel, String time) {
        Payment p = new Payment();
        p.id = String.valueOf(nextSubId++);
        p.paymentNo = "P" + o.orderNo;
        p.paymentModeId = mode;
        p.paymentModeName = modeName(mode);
        p.payModeCode = mode.equals("2") ? "aliPay" : "wechatPay";
        p.paymentModeType = "第三方支付";
        p.tradeNo = time.replaceAll("\\D", "") + String.format("%06d", Integer.parseInt(p.id));
        p.amount = o.payableAmount;
        p.paidTime = time;
        p.paymentChannelName = channel.equals("5") ? "扫码枪收款" : "顾客自助支付";
        o.payments.add(p);
        o.payedTime = time;
        changeStatus(o, "1", "支付成功", time);
    }

    private static void changeStatus(Order o, String status, String remark, String time) {
        OrderLog l = new OrderLog();
        l.id = String.valueOf(nextSubId++);
        l.orderId = o.id;
        l.originalStatus = o.orderStatus;
        l.originalStatusName = o.orderStatusName;
        l.currentStatus = status;
        l.currentStatusName = STATUS_NAMES[Integer.parseInt(status)];
        l.remark = remark;
        l.operateTime = time;
        o.logs.add(l);
        o.orderStatus = status;
        o.orderStatusName = l.currentStatusName;
    }

    private static Order findOrder(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    private static String modeName(String mode) {
        return mode.equals("2") ? "支付宝" : mode.equals("4") ? "微信支付" : null;
    }

    private static boolean captchaOk(String device, String given) {
        String code = captchas.get(device);
        return code != null && code.equalsIgnoreCase(nz(given).trim());
    }

    private static boolean smsOk(Map<String, String> q) {
        String code = smsCodes.get(nz(q.get("mobile")));
        return code != null && code.equals(q.get("verifyCode"));
    }

    private static Map<String, Object> page(List<?> all, Map<String, String> q, int defaultSize) {
        int pageNo = Math.max(1, number(q.get("pageNo"), 1));
        int size = Math.max(1, number(q.get("pageSize"), defaultSize));
        int from = (int) Math.min((long) (pageNo - 1) * size, all.size());
        return map("items", all.subList(from, Math.min(from + size, all.size())), "total", all.size(), "page", pageNo);
    }

    private static byte[] captchaPng(String code) {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(238, 238, 238));
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(RANDOM.nextInt(200), RANDOM.nextInt(200), RANDOM.nextInt(200)));
            g.drawLine(RANDOM.nextInt(100), RANDOM.nextInt(40), RANDOM.nextInt(100), RANDOM.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(RANDOM.nextInt(120), RANDOM.nextInt(120), RANDOM.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 8 + i * 22, 28 + RANDOM.nextInt(6) - 3);
        }
        g.dispose();
        return png(img);
    }

    private static byte[] avatarPng() {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(232, 69, 60));
        g.fillOval(0, 0, 96, 96);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Resp json(int status, Object body) {
        return new Resp(status, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Resp error(int status, String message) {
        return json(status, map("message", message));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(nz(s).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(nz(s).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String hex() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
