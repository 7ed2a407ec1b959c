// Stand-in for the wallet and loan backend: its in-memory state (one user and what belongs to them).
package com.solnorix.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Public fields: tests and handlers read and change them (the server locks it per request). */
public final class ServerState {
    public static final class User {
        public String uid = "10001";
        /** The host's login token the wallet accepts (the host stand-in's default session token). */
        public String token = "host-token";
        /** The wallet token given by /login/loginByThirdParty-light.htm; null until then. */
        public String walletToken;
        public String mobile = "13800138000";
        public String nickName = "driver";
        public String realName;
        public String idNo;
        public String payPassword = "123456";
        public double balance = 1000.00;
        public double frozenBalance;
        public boolean hadUploadCard;
        /** The anti-money-laundering basic info: ID valid until (yyyyMMdd, 99991231 long term), occupation, address. */
        public String idExpiryDate;
        public String occupation;
        public String addressArea;
        public String addressDetail;
        /** Tickets the server gave out (pay password checked, SMS sent). */
        public final List<String> tickets = new ArrayList<>();
        /** The last SMS code sent, and to which mobile. */
        public String smsCode;
        public String smsMobile;
        public final List<String> guideMarks = new ArrayList<>();
        /** Special account balances by card type. */
        public final Map<String, Double> specialAccounts = new HashMap<>();
        public boolean wxSigned;

        public boolean hadAuth() {
            return realName != null;
        }
    }

    public static final class Card {
        public String id;
        public String bankCode;
        public String bankName;
        public String cardNo;
        /** "DC" or "CC". */
        public String cardType;
        public String mobile;
        /** Cards the user added and signed (a card of the user's own name). */
        public boolean own = true;
        public boolean withdraw;

        public Card(String id, String bankCode, String bankName, String cardNo, String cardType, String mobile) {
            this.id = id;
            this.bankCode = bankCode;
            this.bankName = bankName;
            this.cardNo = cardNo;
            this.cardType = cardType;
            this.mobile = mobile;
        }

        public String mask() {
            return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
        }
    }

    public static final class Bank {
        public final String code;
        public final String name;
        public final boolean dc;
        public final boolean cc;

        public Bank(String code, String name, boolean dc, boolean cc) {
            this.code = code;
            this.name = name;
            this.dc = dc;
            this.cc = cc;
        }
    }

    public static final class Coupon {
        public String id;
        public String name;
        public double amount;
        /** 0 usable, 1 used, 2 expired. */
        public int status;
        public int category;
        public long expireTime;
        public long consumeTime;
        public String description;
        public String useSceneName;

        public Coupon(String id, String name, double amount, int status, long expireTime) {
            this.id = id;
            this.name = name;
            this.amount = amount;
            this.status = status;
            this.expireTime = expireTime;
        }
    }

    public static final class Order {
        public String tradeVoucherNo;
        public String outerTradeNo;
        public String voucherId;
        public double amount;
        public String description;
        public String businessType;
        /** WAIT_PAY, SUCCESS, FAIL. */
        public String status = "WAIT_PAY";
        public String payWay;
        public String couponId;
        public long time;
    }

    public static final class Loan {
        public String id;
        public double amount;
        public String status;
        public long time;
    }

    public static final class Bill {
        public String id;
        public String title;
        public String tradeType;
        public String orderNo;
        /** Signed: + in, - out. */
        public double amount;
        public double balance;
        public long time;

        public Bill(String id, String title, String tradeType, String orderNo, double amount, double balance, long time) {
            this.id = id;
            this.title = title;
            this.tradeType = tradeType;
            this.orderNo = orderNo;
            this.amount = amount;
            this.balance = balance;
            this.time = time;
        }
    }

    public final User user = new User();
    public final List<Bank> banks = new ArrayList<>();
    public final List<Card> cards = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Loan> loans = new ArrayList<>();
    public final List<Bill> bills = new ArrayList<>();
    /** Card sign orders (four elements): authOrderNo -> the card it signs. */
    public final Map<String, String> authOrders = new HashMap<>();
    /** Links the wallet home's menu shows after the user's own items: title -> actionUri (a web address). */
    public final Map<String, String> menuLinks = new LinkedHashMap<>();
    /** Every path answered, in order. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    private int nextId = 1000;

    ServerState() {
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        banks.add(new Bank("ICBC", "ICBC", true, true));
        banks.add(new Bank("ABC", "Agricultural Bank", true, true));
        banks.add(new Bank("CCB", "Construction Bank", true, false));
        banks.add(new Bank("CMB", "Merchants Bank", false, true));
        user.specialAccounts.put("OIL", 200.0);
        user.specialAccounts.put("ETC", 50.0);
        cards.add(new Card("card-1", "ICBC", "ICBC", "6222020000001234", "DC", user.mobile));
        coupons.add(new Coupon("coupon-1", "Fuel 10 off", 10, 0, now + 30 * day));
        coupons.add(new Coupon("coupon-2", "Toll 5 off", 5, 1, now - day));
        bills.add(new Bill("bill-1", "Recharge", "RECHARGE", "T0001", 1000, 1000, now - 2 * day));
    }

    /** A new id with the prefix, unique in this state. */
    public String newId(String prefix) {
        return prefix + (++nextId);
    }

    public Card card(String id) {
        for (Card card : cards) {
            if (card.id.equals(id)) {
                return card;
            }
        }
        return null;
    }

    public Order order(String tradeVoucherNo) {
        for (Order order : orders) {
            if (order.tradeVoucherNo.equals(tradeVoucherNo)) {
                return order;
            }
        }
        return null;
    }
}
