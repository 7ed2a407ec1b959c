// Stand-in for the wallet and loan backend: driver-loan application, insurance (policy) loans and the IOU card screens.
package com.solnorix.stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class LoanEndpoints implements StubServer.Endpoints {
    static final String SYNC_LOAN_ACCOUNT = "20400060";
    private static final double MONTH_RATE = 0.01;
    private static final Map<ServerState, LoanState> STATES = new WeakHashMap<>();

    /** The driver loan and policy loan of one server state. */
    public static final class LoanState {
        public String frontPicId;
        public String backPicId;
        public String userName;
        public String idcards;
        public String bankCard;
        public String phone;
        public boolean authed;
        /** The loan account offered to join (error 20400060), until it is confirmed. */
        public String offeredAccountId;
        public boolean signed;
        public boolean infoDone;
        public int calcQueries;
        public double credit = 20000;
        /** NONE, PENDING (under review), REJECTED. */
        public String application = "NONE";
        public String rejectReason;
        public double ocBalance = 300;
        /** ID numbers that already hold a loan account (joined instead of opened). */
        public final List<String> syncAccounts = new ArrayList<>();
        public String enterpriseName;
        public String businessAddress;
        public final List<Policy> policies = new ArrayList<>();

        LoanState() {
            policies.add(new Policy("P-1001", 3000));
            policies.add(new Policy("P-1002", 5000));
        }
    }

    public static final class Policy {
        public final String no;
        public final double principal;
        /** REVIEW, PASSED, WITHDRAWN. */
        public String status = "PASSED";

        Policy(String no, double principal) {
            this.no = no;
            this.principal = principal;
        }
    }

    public static synchronized LoanState of(ServerState state) {
        LoanState s = STATES.get(state);
        if (s == null) {
            STATES.put(state, s = new LoanState());
        }
        return s;
    }

    private static LoanState loan(Request req) {
        return of(req.state());
    }

    @Override
    public void register(StubServer r) {
        // --- driver loan: ID photos, six / four elements ---
        r.on("/app/user/query-user-idcard", req -> {
            LoanState s = loan(req);
            JSONArray list = new JSONArray();
            if (s.frontPicId != null) {
                list.put(photo("frontPicId", s.frontPicId));
                list.put(photo("backPicId", s.backPicId));
            }
            return list;
        });
        r.on("/app/user/upload-user-idcard", req -> {
            LoanState s = loan(req);
            s.frontPicId = req.required("frontPicId");
            s.backPicId = req.required("backPicId");
            // the next step the state still lacks
            String next = !s.authed ? (s.idcards == null ? "loan_collectinfo_auth" : "loan_auth")
                    : !s.signed ? "loan_collectinfo_sign" : !s.infoDone ? "loan_collectinfo"
                    : "NONE".equals(s.application) ? "loan_collectinfo_calculator" : "loan_collectinfo_status";
            return "wlqq://activity/" + next;
        });
        r.on("/app/user/query-six-element", req -> new JSONObject().put("title", "Driver loan")
                .put("tips", loan(req).authed ? "verified" : "name, ID, card and phone of the borrower").put("buttonText", "Submit"));
        r.on("/app/user/sixpage/query-four-element", req -> {
            LoanState s = loan(req);
            ServerState.User user = req.state().user;
            ServerState.Card card = firstCard(req.state());
            boolean known = s.userName != null || user.hadAuth();
            return new JSONObject().put("type", known ? 0 : -1)
                    .put("userName", s.userName != null ? s.userName : user.realName)
                    .put("idcards", s.idcards != null ? s.idcards : user.idNo)
                    .put("bankCard", s.bankCard != null ? s.bankCard : card == null ? null : card.cardNo)
                    .put("phone", s.phone != null ? s.phone : user.mobile);
        });
        r.on("/app/user/query-user-real-name", req -> {
            ServerState.User user = req.state().user;
            return new JSONObject().put("authName", user.realName).put("authId", user.idNo).put("hadAuth", user.hadAuth());
        });
        r.on("/app/user/check-four-element", req -> {
            LoanState s = loan(req);
            String idcards = req.required("idcards");
            String phone = req.required("phone");
            if (!idcards.matches("\\d{17}[\\dX]") || !phone.matches("1\\d{10}") || req.required("bankCard").length() < 12) {
                throw new ApiError(ApiError.BAD_REQUEST, "name, ID, card and phone do not match");
            }
            if (s.syncAccounts.contains(idcards)) {
                s.offeredAccountId = "ACC-" + idcards.substring(14);
                throw new ApiError(SYNC_LOAN_ACCOUNT, new JSONObject().put("appAccountId", s.offeredAccountId)
                        .put("errorMsg", "A loan account already holds this ID: join it?").toString());
            }
            s.userName = req.required("userName");
            s.idcards = idcards;
            s.bankCard = req.param("bankCard");
            s.phone = phone;
            return null;
        });
        r.on("/app/user/send-verification-code", req -> {
            WalletEndpoints.sendSms(req.state().user, req.required("phone"));
            return null;
        });
        r.on("/app/user/upload-idcards", req -> {
            LoanState s = loan(req);
            if (s.idcards == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "four elements not checked");
            }
            WalletEndpoints.checkSms(req.state().user, req.required("msgCode"));
            if (req.param("frontPicId") != null) {
                s.frontPicId = req.param("frontPicId");
                s.backPicId = req.param("backPicId");
            }
            s.authed = true;
            return new JSONObject().put("forwordUrl", "wlqq://activity/loan_collectinfo_sign");
        });
        r.on("/app/user/confirm-account-auth", req -> {
            LoanState s = loan(req);
            if (s.offeredAccountId == null || !s.offeredAccountId.equals(req.required("appAccountId"))) {
                throw new ApiError(ApiError.BAD_REQUEST, "no such loan account was offered");
            }
            s.offeredAccountId = null;
            s.authed = true;
            return null;
        });
        // --- driver loan: contract, info, calculation, amount, products, apply ---
        r.open("/app/apply/get-contract-model.html", req -> {
            LoanState s = loan(req);
            StringBuilder terms = new StringBuilder();
            for (String key : new String[]{"amount", "businessCode", "productCode", "bankCardId", "spendType"}) {
                terms.append("<p>").append(key).append(": ").append(IouEndpoints.html(req.param(key))).append("</p>");
            }
            return new StubServer.Page("<html><head><title>Loan contract</title></head><body><h1>Loan contract</h1>"
                    + "<p>Borrower: " + IouEndpoints.html(s.userName != null ? s.userName : req.state().user.realName)
                    + " (user " + IouEndpoints.html(req.param("uid")) + ")</p>" + terms + "</body></html>");
        });
        r.on("/app/user/sign-loan-contract", req -> {
            LoanState s = loan(req);
            if (!s.authed) {
                throw new ApiError(ApiError.BAD_REQUEST, "authorise first");
            }
            s.signed = true;
            return "wlqq://activity/loan_collectinfo";
        });
        r.on("/app/user/submit-perfect-info", req -> {
            req.required("maritalStatus");
            req.required("address");
            LoanState s = loan(req);
            s.infoDone = true;
            s.calcQueries = 0;
            return "wlqq://activity/loan_collectinfo_calculator";
        });
        r.on("/app/user/query-tentative-calculation-status", req -> {
            LoanState s = loan(req);
            // without the filled-in info no credit is worked out: the retries end on the info page
            boolean ready = s.infoDone && s.calcQueries >= 2;
            return new JSONObject().put("content", ready ? "Your credit is ready" : s.infoDone ? "Working out your credit"
                    : "Fill in your info first").put("countDown", ready ? 0 : 10).put("refreshInterval", 1)
                    .put("retryCount", ready ? 1 : 3).put("retryForwardUrl", s.infoDone ? "" : "wlqq://activity/loan_collectinfo");
        });
        r.on("/app/user/query-tentative-calculation-result", req -> {
            LoanState s = loan(req);
            // the calculation needs the filled-in info and is ready from the second query on
            boolean ready = s.infoDone && ++s.calcQueries >= 2;
            return new JSONObject().put("result", ready).put("forwardType", "NATIVE")
                    .put("forwardUrl", ready ? "wlqq://activity/loan_collectinfo_credit" : null);
        });
        r.on("/app/user/query-credit-amount", req -> {
            LoanState s = loan(req);
            JSONArray amounts = new JSONArray();
            for (int i = 1; i <= 4; i++) {
                amounts.put(s.credit * i / 4);
            }
            return new JSONObject().put("creditAmount", s.credit).put("amounts", amounts);
        });
        r.on("/app/user/query-loan-products", req -> {
            if (req.doubleParam("amount", 0) > loan(req).credit) {
                throw new ApiError(ApiError.BAD_REQUEST, "amount over the credit");
            }
            return new JSONArray()
                    .put(product("DL-3", "3 months", "F-1", "DL", "DL3"))
                    .put(product("DL-6", "6 months", "F-2", "DL", "DL6"));
        });
        r.on("/app/pay/cash/apply-cash-loan", req -> {
            LoanState s = loan(req);
            IouState iou = IouState.of(req.state());
            if (iou.smsCode == null || !iou.smsCode.equals(req.param("voucher"))) {
                throw new ApiError(ApiError.BAD_REQUEST, "wrong SMS code");
            }
            iou.smsCode = null;
            double price = req.doubleParam("price", 0);
            if (price <= 0 || price > s.credit) {
                throw new ApiError(ApiError.BAD_REQUEST, "amount over the credit");
            }
            // the applicant must be the authorised borrower, else the application is turned down
            boolean same = req.required("idCardNum").equals(s.idcards);
            s.application = same ? "PENDING" : "REJECTED";
            s.rejectReason = same ? null : "The applicant is not the authorised borrower";
            return null;
        });
        r.on("/app/user/query-user-open-status", req -> statusPage(loan(req), req.state().user));
        r.on("/app/user/query-apply-success", req -> {
            JSONArray coupons = new JSONArray();
            for (ServerState.Coupon c : req.state().coupons) {
                if (c.status == 0) {
                    coupons.put(new JSONObject().put("name", c.name).put("desc", c.amount + " off"));
                }
            }
            return new JSONObject().put("title", "Loan paid out").put("content", "The money is on its way to your card")
                    .put("coupons", coupons);
        });
        // --- IOU card screens ---
        r.on("/app/user/query-user-info", req -> {
            ServerState.User user = req.state().user;
            ServerState.Card card = firstCard(req.state());
            return new JSONObject().put("realName", user.realName).put("idNo", user.idNo == null ? null
                    : user.idNo.substring(0, 3) + "***********" + user.idNo.substring(user.idNo.length() - 4))
                    .put("mobile", user.mobile).put("bankName", card == null ? null : card.bankName)
                    .put("bankAccountNumMask", card == null ? null : card.mask());
        });
        r.on("/app/user/query-bank-card-list", req -> {
            JSONArray list = new JSONArray();
            for (ServerState.Card c : req.state().cards) {
                if (c.own) {
                    list.put(card(c).put("phone", c.mobile));
                }
            }
            return list;
        });
        r.on("/app/oc/query-recharge-info", req -> new JSONObject().put("balance", loan(req).ocBalance)
                .put("maxAmount", 50000).put("amounts", new JSONArray().put(100).put(500).put(1000)));
        r.on("/app/oc/recharge", req -> {
            double amount = req.doubleParam("amount", 0);
            if (amount <= 0 || amount > 50000) {
                throw new ApiError(ApiError.BAD_REQUEST, "wrong amount");
            }
            ServerState state = req.state();
            ServerState.Order order = new ServerState.Order();
            order.tradeVoucherNo = state.newId("T");
            order.outerTradeNo = state.newId("OC");
            order.voucherId = order.outerTradeNo;
            order.amount = amount;
            order.description = "Credit recharge";
            order.businessType = "IOU_OC_RECHARGE";
            order.time = System.currentTimeMillis();
            state.orders.add(order);
            String payParams = new JSONObject().put("outOrderNo", order.outerTradeNo).put("source", order.businessType)
                    .put("businessName", order.description).put("voucherId", order.voucherId).toString();
            return "wlqq://activity/wallet_cashier_console?pay_params=" + URLEncoder.encode(payParams, "UTF-8");
        });
        // --- insurance (policy) loans ---
        r.on("/app/pledge/query-collect-info-contract-list", req -> new JSONArray()
                .put(new JSONObject().put("name", "Policy pledge agreement").put("url", "/agreement/pledge.html"))
                .put(new JSONObject().put("name", "Credit query authorisation").put("url", "/agreement/credit.html")));
        r.on("/app/pledge/submit-collect-info", req -> {
            if (!req.required("socialCreditCode").matches("[0-9A-Z]{18}") || !req.required("controllerIdCard").matches("\\d{17}[\\dX]")) {
                throw new ApiError(ApiError.BAD_REQUEST, "enterprise info is incomplete");
            }
            req.required("controllerName");
            loan(req).businessAddress = req.required("businessAddress");
            loan(req).enterpriseName = req.required("enterpriseName");
            return null;
        });
        r.on("/app/pledge/query-credit", req -> {
            double total = 0, wait = 0;
            for (Policy p : loan(req).policies) {
                total += "REVIEW".equals(p.status) ? 0 : p.principal;
                wait += "PASSED".equals(p.status) ? p.principal : 0;
            }
            return new JSONObject().put("totalCredit", total).put("waitWithdraw", wait);
        });
        r.on("/app/pledge/query-apply-status", req -> {
            JSONArray list = new JSONArray();
            for (Policy p : loan(req).policies) {
                list.put(new JSONObject().put("insuranceNo", p.no).put("statusDesc", p.status).put("applyTime", "2026-12-01")
                        .put("canWithdraw", "PASSED".equals(p.status)));
            }
            return list;
        });
        r.on("/app/pledge/query-drawings-detail", req -> {
            JSONArray cards = new JSONArray();
            for (ServerState.Card c : req.state().cards) {
                if (c.own && "DC".equals(c.cardType)) {
                    cards.put(card(c));
                }
            }
            JSONArray bills = new JSONArray();
            double amount = 0;
            for (Policy p : loan(req).policies) {
                if ("PASSED".equals(p.status)) {
                    amount += p.principal;
                    JSONObject plan = plan(p.principal, 3);
                    bills.put(new JSONObject().put("insuranceBillNum", p.no).put("principal", p.principal).put("term", 3)
                            .put("terms", new JSONArray().put(3).put(6).put(12))
                            .put("totalRepayAmount", plan.get("totalRepayAmount")).put("totalPrincipal", p.principal)
                            .put("totalInterest", plan.get("totalInterest")).put("repayList", plan.get("repayList")));
                }
            }
            return new JSONObject().put("bankCardInfos", cards).put("phone", req.state().user.mobile).put("amount", amount)
                    .put("insuranceBillInfo", bills);
        });
        r.on("/app/pay/apply-tentative-caculation", req -> plan(req.doubleParam("amount", 0), req.intParam("term", 0)));
        r.on("/app/pay/send-sms-code", req -> {
            WalletEndpoints.sendSms(req.state().user, req.state().user.mobile);
            return null;
        });
        r.on("/app/pledge/get-insurance-contract-list", req -> {
            req.required("bankCardNumber");
            JSONArray list = new JSONArray();
            JSONArray policies = new JSONArray(req.required("insuranceList"));
            for (int i = 0; i < policies.length(); i++) {
                String no = policies.getJSONObject(i).getString("insurancePledgeNo");
                list.put(new JSONObject().put("title", "Pledge contract " + no).put("url", "/agreement/pledge.html?no=" + no));
            }
            return list;
        });
        r.on("/app/pay/apply-insurance-pledge-loan", req -> {
            ServerState state = req.state();
            LoanState s = loan(req);
            ServerState.Card card = state.card(req.required("bankCardNumber"));
            if (card == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "no bank card");
            }
            WalletEndpoints.checkSms(state.user, req.required("voucher"));
            JSONArray list = new JSONArray(req.required("insuranceList"));
            List<Policy> taken = new ArrayList<>();
            double sum = 0, available = 0;
            for (Policy p : s.policies) {
                available += "PASSED".equals(p.status) ? p.principal : 0;
            }
            JSONArray data = new JSONArray();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                Policy p = policy(s, item.getString("insurancePledgeNo"));
                if (p == null || !"PASSED".equals(p.status) || item.getDouble("loanAmount") > p.principal) {
                    throw new ApiError(ApiError.BAD_REQUEST, "The amount is over the credit of the policy");
                }
                taken.add(p);
                sum += item.getDouble("loanAmount");
                data.put(new JSONObject().put("title", p.no).put("content", String.format(Locale.ENGLISH, "%.2f", item.getDouble("loanAmount"))));
            }
            double amount = req.doubleParam("amount", 0);
            if (amount > available + 0.001 || Math.abs(amount - sum) > 0.001) {
                throw new ApiError(ApiError.BAD_REQUEST, "The amount is over the credit left to withdraw");
            }
            for (Policy p : taken) {
                p.status = "WITHDRAWN";
            }
            return new JSONObject().put("bankName", card.bankName).put("amount", String.format(Locale.ENGLISH, "%.2f", amount))
                    .put("bankCardNumber", card.cardNo).put("loanBankCardDesc", "Paid out within 2 hours").put("data", data);
        });
    }

    private static JSONObject statusPage(LoanState s, ServerState.User user) throws Exception {
        JSONObject page = new JSONObject().put("phone", "4000000000");
        switch (s.application) {
            case "PENDING":
                return page.put("title", "Under review").put("subTitle", "Your application is under review")
                        .put("content", "We will let you know by SMS within 1 working day")
                        .put("rightShow", true).put("rightText", "OK");
            case "REJECTED":
                return page.put("title", "Not approved").put("subTitle", "Your application was not approved")
                        .put("content", s.rejectReason).put("leftShow", true).put("leftText", "Apply again")
                        .put("leftUrl", "wlqq://activity/loan_auth").put("rightShow", true).put("rightText", "OK");
            default:
                return page.put("title", "No application").put("subTitle", "You have not applied yet")
                        .put("rightShow", true).put("rightText", "Apply").put("rightUrl", "wlqq://activity/loan_collectinfo_upload");
        }
    }

    private static Policy policy(LoanState s, String no) {
        for (Policy p : s.policies) {
            if (p.no.equals(no)) {
                return p;
            }
        }
        return null;
    }

    /** Equal principal, 1% a month on what is still owed. */
    static JSONObject plan(double amount, int term) throws Exception {
        if (amount <= 0 || term <= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "amount and term are required");
        }
        JSONArray list = new JSONArray();
        double interest = 0, owed = amount;
        for (int i = 1; i <= term; i++) {
            double principal = Math.round(amount / term * 100) / 100.0;
            double monthInterest = Math.round(owed * MONTH_RATE * 100) / 100.0;
            interest += monthInterest;
            owed -= principal;
            list.put(new JSONObject().put("repayDate", String.format(Locale.ENGLISH, "2027-%02d-15", i))
                    .put("principal", principal).put("interest", monthInterest));
        }
        interest = Math.round(interest * 100) / 100.0;
        return new JSONObject().put("repayList", list).put("totalPrincipal", amount).put("totalInterest", interest)
                .put("totalRepayAmount", Math.round((amount + interest) * 100) / 100.0);
    }

    private static JSONObject photo(String field, String picId) throws Exception {
        return new JSONObject().put("controlField", field).put("imageId", picId).put("url", "/ufs/" + picId);
    }

    private static JSONObject product(String id, String name, String funder, String business, String code) throws Exception {
        return new JSONObject().put("productId", id).put("productName", name).put("productDesc", "monthly repayment")
                .put("funderId", funder).put("businessCode", business).put("productCode", code);
    }

    private static JSONObject card(ServerState.Card c) throws Exception {
        return new JSONObject().put("bankName", c.bankName).put("encryptionBankNo", c.id).put("bankAccountNumMask", c.mask());
    }

    private static ServerState.Card firstCard(ServerState state) {
        for (ServerState.Card c : state.cards) {
            if (c.own) {
                return c;
            }
        }
        return null;
    }
}
