// Stand-in for the wallet and loan backend: the IOU credit line, cash loan, quick borrow and repayment endpoints.
package com.solnorix.stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class IouEndpoints implements StubServer.Endpoints {
    /** plugin.wallet.http.ErrorCode */
    static final String BORROW_CODE_ERROR = "2007";
    static final String BORROW_NO_TERM = "2008";
    static final String RESERVED_PHONE_ERROR = "2009";
    private static final int[] TERMS = {3, 6, 12};
    private static final double MONTH_RATE = 0.01;

    @Override
    public void register(StubServer r) {
        // --- credit line apply ---
        r.on("/app/iou/query-status", req -> {
            IouState s = iou(req);
            return new JSONObject().put("iouStatus", s.iouStatus).put("contractUrl", contractUrl(req, "iou"))
                    .put("statusDesc", s.iouStatus);
        });
        r.on("/app/iou/check-four-element", req -> {
            checkElements(req);
            iou(req).iouStatus = "NOT_SIGNED";
            return contractUrl(req, "iou");
        });
        r.on("/app/iou/resign-contract", req -> {
            IouState s = iou(req);
            s.iouStatus = "NOT_OPEN";
            s.cashStatus = 0;
            return null;
        });
        r.on("/app/iou/submit-apply-info", req -> {
            IouState s = iou(req);
            for (String key : new String[]{"maritalStatus", "educationLevel", "nation", "livingAddress", "detailAddress", "houseCondition"}) {
                req.required(key);
            }
            if (!"NOT_SIGNED".equals(s.iouStatus) && !"COMPLETE_MATERIAL".equals(s.iouStatus)) {
                throw new ApiError(ApiError.BAD_REQUEST, "the credit line is " + s.iouStatus);
            }
            s.livingAddress = req.param("livingAddress");
            s.iouStatus = "UPLOAD_ID";
            return null;
        });
        r.on("/app/iou/cash-loan/upload-photo", req -> {
            IouState s = iou(req);
            if (req.intParam("file", 0) <= 0) {
                throw new ApiError(ApiError.BAD_REQUEST, "no photo");
            }
            s.photos.add(req.param("type") + ":" + req.param("side"));
            if ("idCard".equals(req.param("type")) && "true".equals(req.param("isLast")) && "UPLOAD_ID".equals(s.iouStatus)) {
                s.iouStatus = "UNDER_HCB_REVIEW";
            }
            return null;
        });
        // --- cash loan wizard ---
        r.on("/app/iou/cash-loan/status", req -> {
            IouState s = iou(req);
            return new JSONObject().put("status", s.cashStatus).put("maxAmount", available(s)).put("minAmount", s.minCredit)
                    .put("userName", s.userName).put("idCardNo", s.idNo).put("bankCardNo", s.bankCardNo)
                    .put("bankName", s.bankName).put("phone", s.phone).put("contractUrl", contractUrl(req, "cash"));
        });
        r.on("/app/iou/cash-loan/product-list", req -> {
            JSONArray list = new JSONArray();
            list.put(new JSONObject().put("productId", "P-DAY").put("productNameDesc", "30 days").put("interestRateType", "DAY")
                    .put("interestRateDesc", "0.0005").put("originalInterestRate", "0.0006").put("feeObject", "0.01")
                    .put("term", 30).put("repayDayDesc", "repay in 30 days"));
            list.put(new JSONObject().put("productId", "P-MONTH").put("productNameDesc", "6 months").put("interestRateType", "MONTH")
                    .put("interestRateDesc", String.valueOf(MONTH_RATE)).put("feeObject", "0.02").put("term", 6)
                    .put("repayDayDesc", "monthly"));
            return list;
        });
        r.on("/app/pay/query-loan-use-scene", req -> new JSONObject().put("useSceneDesc", "what the loan is for")
                .put("useSceneList", new JSONArray().put("Fuel").put("Repairs").put("Tolls")));
        r.on("/app/iou/cash-loan/apply", req -> {
            IouState s = iou(req);
            double amount = checkAmount(s, req.doubleParam("amount", 0));
            s.appliedAmount = amount;
            s.appliedProduct = req.required("productId");
            return amount > available(s) / 2 ? "more than half of your credit" : null;
        });
        r.on("/app/iou/cash-loan/check-four-element", req -> {
            checkElements(req);
            IouState s = iou(req);
            s.cashStatus = 1;
            return new JSONObject().put("contractUrl", contractUrl(req, "cash")).put("bankCardId", "E-" + s.bankCardNo)
                    .put("bankName", s.bankName);
        });
        r.on("/app/iou/cash-loan/user-apply", req -> {
            IouState s = iou(req);
            s.appliedAmount = checkAmount(s, req.doubleParam("amount", 0));
            s.appliedProduct = req.required("productId");
            req.required("bankCardNo");
            req.required("usage");
            return null;
        });
        r.on("/app/iou/cash-loan/supplementary-info", req -> {
            IouState s = iou(req);
            boolean need = !s.photos.contains("driverCard:0");
            return new JSONObject().put("drivingLicenseOpenDate", s.drivingLicenseOpenDate)
                    .put("driverLicenseFrontEnable", need).put("driverLicenseBackEnable", need)
                    .put("vehicleLicenseFrontEnable", need).put("vehicleLicenseBackEnable", need)
                    .put("respVoList", new JSONArray()
                            .put(field("select", "Vehicle", "vehicleType", "Truck,Van,Trailer"))
                            .put(field("text", "Plate", "plateNo", null))
                            .put(field("text", "Mobile", "phone", null).put("fieldValue", req.state().user.mobile))
                            .put(field("identify_code", "Code", "smsCode", "phone")));
        });
        r.on("/app/iou/cash-loan/send-code", req -> {
            IouState s = iou(req);
            req.required("mobile");
            s.smsCode = String.valueOf(100000 + (int) (Math.random() * 900000));
            return null;
        });
        r.on("/app/iou/cash-loan/submit-supplementary-info", req -> {
            IouState s = iou(req);
            s.drivingLicenseOpenDate = req.required("drivingLicenseOpenDate");
            req.required("plateNo");
            if (s.smsCode == null || !s.smsCode.equals(req.param("smsCode"))) {
                throw new ApiError(ApiError.BAD_REQUEST, "wrong sms code");
            }
            s.cashStatus = 3;
            return new JSONObject().put("forwardType", "NATIVE");
        });
        // the contract the credit line / cash loan hands out; its sign link answers {"status":"OK"}, which the
        // sign screens look for in the page
        r.open("/static/contract.html", req -> {
            IouState s = iou(req);
            String type = "cash".equals(req.param("type")) ? "Cash loan" : "IOU credit line";
            String body = "true".equals(req.param("signed")) ? "<p>Signed</p><p>{\"status\":\"OK\"}</p>"
                    : "<p>Borrower: " + html(s.userName != null ? s.userName : req.state().user.realName) + "</p><p>Amount: "
                    + money(s.appliedAmount) + "</p><a href=\"/static/contract.html?type=" + html(req.param("type"))
                    + "&signed=true\">Agree and sign</a>";
            return new StubServer.Page("<html><head><title>" + type + " contract</title></head><body><h1>" + type
                    + " contract</h1>" + body + "</body></html>");
        });
        r.on("/app/iou/cash-loan/help-input", req -> new JSONObject().put("title", "Help me fill")
                .put("content", "Our service staff fills the form for " + req.state().user.mobile).put("phone", "4000000000"));
        // --- quick borrow ---
        r.on("/app/pay/cash/quick-cash-loan-home", req -> {
            IouState s = iou(req);
            return new JSONObject().put("phone", req.state().user.mobile).put("uid", req.state().user.uid)
                    .put("maxCreditLimit", available(s)).put("minCreditLimit", s.minCredit)
                    .put("maxCreditLimitText", "up to " + available(s)).put("defaultCheck", false);
        });
        r.on("/app/activity/query-ad-list", req -> new JSONArray());
        r.on("/app/pay/cash/quick-cash-loan-term-product", req -> {
            IouState s = iou(req);
            double amount = req.doubleParam("creditLimitAmount", 0);
            if (amount < s.minCredit || amount > available(s)) {
                throw new ApiError(BORROW_NO_TERM, "no term for this amount");
            }
            JSONArray list = new JSONArray();
            for (int term : TERMS) {
                double interest = round(amount * MONTH_RATE);
                list.put(new JSONObject().put("term", term).put("productId", "Q" + term).put("productCode", "QC" + term)
                        .put("businessCode", "QUICK").put("funderId", "F1").put("productName", term + " months")
                        .put("perRepayAmount", round(amount / term)).put("perRepayInterest", interest)
                        .put("perRepayTotalAmount", round(amount / term + interest)).put("bottomText", "monthly repayment"));
            }
            return list;
        });
        r.on("/app/pay/cash/query-user-deposit-info", req -> {
            JSONArray list = new JSONArray();
            for (ServerState.Card c : req.state().cards) {
                if (c.own && "DC".equals(c.cardType)) {
                    list.put(bankcard(c));
                }
            }
            // the quick borrow reads bankList/addBankUrl*, the driver-loan confirm page the rest
            IouState s = iou(req);
            String name = s.userName != null ? s.userName : req.state().user.realName;
            String idNo = s.idNo != null ? s.idNo : req.state().user.idNo;
            String add = "wlqq://activity/wallet_add_bankcard?_module_=wallet";
            return new JSONObject().put("bankList", list).put("bankCards", list).put("addBankUrlType", "NATIVE")
                    .put("addBankUrl", add).put("addCardType", "NATIVE").put("addCardUrl", add).put("addCardText", "Add a bank card")
                    .put("phoneNumber", req.state().user.mobile).put("firstName", name == null ? null : name.substring(0, 1))
                    .put("firstIdNo", idNo == null ? null : idNo.substring(0, Math.min(6, idNo.length())));
        });
        r.on("/app/asset-contract/query-contract-list", req -> new JSONArray().put(new JSONObject()
                .put("contractName", "Loan agreement").put("title", "Loan agreement")
                .put("redirectUrl", "/contract.html%3Ffunder%3D" + req.param("funderId"))
                .put("linkSuffix", "contract.html?funder=" + req.param("funderId"))));
        r.on("/app/pay/cash/send-verification-code", req -> {
            req.required("encryptionBankNo");
            iou(req).smsCode = String.valueOf(100000 + (int) (Math.random() * 900000));
            return null;
        });
        r.on("/app/user/query-four-element-bank-info", req -> {
            for (ServerState.Card c : req.state().cards) {
                if (c.own) {
                    return bankcard(c).put("phone", c.mobile);
                }
            }
            throw new ApiError(ApiError.BAD_REQUEST, "no bank card");
        });
        r.on("/app/user/modify-bank-reserved-phone", req -> {
            ServerState.Card card = req.state().card(req.required("encryptionBankNo"));
            if (card == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "no bank card");
            }
            card.mobile = req.required("phone");
            return null;
        });
        r.on("/app/pay/cash/apply-quick-cash-loan", req -> {
            IouState s = iou(req);
            // the identity step (IdentifySelfActivity) sends the borrower's name and ID: they must be the user's
            String name = s.userName != null ? s.userName : req.state().user.realName;
            String idNo = s.idNo != null ? s.idNo : req.state().user.idNo;
            if (req.param("userName") != null && !(req.param("userName").equals(name) && req.required("idcard").equalsIgnoreCase(idNo))) {
                throw new ApiError(ApiError.BAD_REQUEST, "the name or ID number is not the borrower's");
            }
            if (s.smsCode == null || !s.smsCode.equals(req.param("msgCode"))) {
                throw new ApiError(BORROW_CODE_ERROR, "wrong verification code");
            }
            s.smsCode = null;
            double amount = checkAmount(s, req.doubleParam("price", 0));
            int term = Integer.parseInt(req.required("productId").substring(1));
            s.addLoan(req.state().newId("L"), amount, term, 30, "Cash loan " + amount);
            return new JSONObject().put("statusDesc", "Loan applied").put("resultDesc", amount + " to the card "
                    + req.param("bankCardNumber")).put("servicePhone", "4000000000");
        });
        // --- home ---
        r.on("/app/iou/cash-loan/main-info", req -> {
            IouState s = iou(req);
            s.settle(req.state());
            return new JSONObject().put("title", "Driver loan").put("creditLimit", money(available(s)))
                    .put("centerContent", "available credit").put("buttonContent", "Borrow")
                    .put("sevenRepayAmount", money(s.owed(7 * IouState.DAY))).put("totalAmount", money(s.owed(Long.MAX_VALUE / 2)))
                    .put("cashLoanEnable", available(s) >= s.minCredit).put("forwardRepayPage", !s.loans.isEmpty())
                    .put("buttonContentForwardType", "NATIVE").put("buttonContentForwardUrl", "wlqq://activity/cash_loan_apply");
        });
        r.on("/app/iou/cash-loan/ad-list", req -> {
            int page = req.intParam("page", 0);
            int size = req.intParam("pageSize", 7);
            JSONArray list = new JSONArray();
            for (int i = page * size; i < Math.min(3, (page + 1) * size); i++) {
                JSONArray children = new JSONArray();
                for (int c = 0; c <= i; c++) {
                    children.put(new JSONObject().put("title", "Offer " + (c + 1)).put("content", "for drivers")
                            .put("forwardType", "NATIVE").put("forwardAddress", "wlqq://activity/loan_borrow"));
                }
                list.put(new JSONObject().put("type", i + 1).put("childList", children));
            }
            return list;
        });
        r.on("/app/iou/oil-credit", req -> {
            IouState s = iou(req);
            Double oil = req.state().user.specialAccounts.get("OIL");
            return new JSONObject().put("title", "Fuel credit").put("creditLimit", money(Math.min(available(s), 5000)))
                    .put("content", "fuel account balance " + money(oil == null ? 0 : oil)).put("buttonText", "Use")
                    .put("forwardUrl", "wlqq://activity/wallet_main");
        });
        // --- repayment ---
        r.on("/app/iou/repayment/home", req -> {
            IouState s = iou(req);
            s.settle(req.state());
            String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
            return new JSONObject().put("billDate", month).put("billTitle", "Bill of " + month)
                    .put("billTips", money(monthOwed(s, month)) + " to repay").put("otherRepayTitle", "Repay early")
                    .put("otherRepayTips", s.loans.size() + " loans").put("allBillTitle", "All bills")
                    .put("allBillTips", money(s.owed(Long.MAX_VALUE / 2)) + " in all").put("repayRecordText", "Repayment records")
                    .put("commonProblemText", "Questions").put("commonProblemUrl", "http://" + req.headers.get("host") + "/static/faq.html");
        });
        r.on("/app/iou/bill/summary", req -> {
            IouState s = iou(req);
            s.settle(req.state());
            double all = s.owed(Long.MAX_VALUE / 2);
            return new JSONObject().put("title", "To repay").put("amount", money(all)).put("buttonText", "Repay all")
                    .put("repayable", all > 0);
        });
        r.on("/app/iou/bill/list", req -> {
            IouState s = iou(req);
            List<String> months = new ArrayList<>();
            for (IouState.Loan loan : s.loans) {
                for (IouState.Installment inst : loan.installments) {
                    String m = month(inst.due);
                    if (!"PAID".equals(inst.status) && !months.contains(m)) {
                        months.add(m);
                    }
                }
            }
            months.sort(null);
            JSONArray list = new JSONArray();
            int size = req.intParam("pageSize", 20);
            for (int i = req.intParam("page", 0) * size; i < months.size() && list.length() < size; i++) {
                list.put(new JSONObject().put("date", months.get(i)).put("amount", money(monthOwed(s, months.get(i))))
                        .put("status", months.get(i).compareTo(month(System.currentTimeMillis())) < 0 ? "Overdue" : "To repay"));
            }
            return list;
        });
        r.on("/app/iou/bill/detail", req -> {
            IouState s = iou(req);
            s.settle(req.state());
            Calendar cal = Calendar.getInstance();
            int year = req.intParam("year", 0) > 0 ? req.intParam("year", 0) : cal.get(Calendar.YEAR);
            int month = req.intParam("month", 0) > 0 ? req.intParam("month", 0) : cal.get(Calendar.MONTH) + 1;
            String m = String.format(Locale.US, "%04d-%02d", year, month);
            JSONArray items = new JSONArray();
            for (IouState.Loan loan : s.loans) {
                for (IouState.Installment inst : loan.installments) {
                    if (month(inst.due).equals(m)) {
                        items.put(new JSONObject().put("date", day(inst.due)).put("desc", loan.desc + " " + inst.status(now()))
                                .put("amount", money(inst.amount)));
                    }
                }
            }
            double owed = monthOwed(s, m);
            return new JSONObject().put("year", year).put("month", month).put("amount", money(owed))
                    .put("statusDesc", owed > 0 ? "To repay" : "Settled").put("repayable", owed > 0).put("items", items);
        });
        r.on("/app/iou/bill/create-order", req -> {
            IouState s = iou(req);
            String m = "ALL_PAY".equals(req.required("payType")) ? null
                    : String.format(Locale.US, "%04d-%02d", req.intParam("year", 0), req.intParam("month", 0));
            List<IouState.Installment> pay = new ArrayList<>();
            for (IouState.Loan loan : s.loans) {
                for (IouState.Installment inst : loan.installments) {
                    if (!"PAID".equals(inst.status) && (m == null || month(inst.due).equals(m))) {
                        pay.add(inst);
                    }
                }
            }
            return repayOrder(req, pay, "Repay bills");
        });
        r.on("/app/iou/repayment/other-list", req -> {
            IouState s = iou(req);
            s.settle(req.state());
            JSONArray list = new JSONArray();
            for (IouState.Loan loan : s.loans) {
                double left = 0;
                for (IouState.Installment inst : loan.installments) {
                    left += "PAID".equals(inst.status) ? 0 : inst.amount;
                }
                if (left > 0) {
                    list.put(new JSONObject().put("loanProjNo", loan.id).put("repayNo", loan.id).put("repayType", "ALL")
                            .put("amount", money(left)).put("desc", loan.desc).put("time", day(loan.time)));
                }
            }
            return list;
        });
        r.on("/app/iou/repayment/create-order", req -> {
            IouState s = iou(req);
            IouState.Loan loan = s.loan(req.required("repayNo"));
            String items = req.param("repayItems");
            List<IouState.Installment> pay = new ArrayList<>();
            for (IouState.Installment inst : loan.installments) {
                boolean chosen = items == null || "ALL".equals(items) || ("," + items + ",").contains("," + inst.id + ",");
                if (chosen && !"PAID".equals(inst.status)) {
                    pay.add(inst);
                }
            }
            return repayOrder(req, pay, loan.desc);
        });
        r.on("/app/iou/repayment/normal-detail", req -> {
            IouState s = iou(req);
            s.settle(req.state());
            IouState.Loan loan = s.loan(req.required("id"));
            JSONArray bills = new JSONArray();
            double paid = 0;
            for (IouState.Installment inst : loan.installments) {
                paid += "PAID".equals(inst.status) ? inst.amount : 0;
                bills.put(new JSONObject().put("id", inst.id).put("amount", money(inst.amount)).put("payTime", inst.due)
                        .put("repayStatus", inst.status(now())).put("statusDes", inst.status(now())));
            }
            return new JSONObject().put("goodsDescription", loan.desc).put("repayOrderNo", loan.id).put("orderAddTime", loan.time)
                    .put("currentPrincipal", money(loan.amount)).put("serviceFee", money(0)).put("totalAmount", money(loan.amount))
                    .put("paidTotalAmount", money(paid)).put("unpaidtotalAmount", money(loan.amount - paid)).put("installmentInfos", bills);
        });
        r.on("/app/iou/repayment/wait-list", req -> {
            IouState s = iou(req);
            s.settle(req.state());
            String range = req.param("range");
            long within = "week".equals(range) ? 7 * IouState.DAY : "month".equals(range) ? 30 * IouState.DAY : Long.MAX_VALUE / 2;
            JSONArray list = new JSONArray();
            for (IouState.Loan loan : s.loans) {
                for (IouState.Installment inst : loan.installments) {
                    if (!"PAID".equals(inst.status) && inst.due <= now() + within) {
                        list.put(new JSONObject().put("repayWay", loan.repayWay).put("loanProjNo", loan.id)
                                .put("amount", money(inst.amount)).put("desc", loan.desc + " " + inst.status(now()))
                                .put("time", day(inst.due)));
                    }
                }
            }
            return new JSONObject().put("weekAmount", money(s.owed(7 * IouState.DAY))).put("monthAmount", money(s.owed(30 * IouState.DAY)))
                    .put("allAmount", money(s.owed(Long.MAX_VALUE / 2))).put("list", list);
        });
        r.on("/app/iou/repayment/record-list", req -> {
            IouState s = iou(req);
            s.settle(req.state());
            JSONArray list = new JSONArray();
            int size = req.intParam("pageSize", 20);
            for (int i = req.intParam("page", 0) * size; i < s.records.size() && list.length() < size; i++) {
                IouState.Record rec = s.records.get(s.records.size() - 1 - i);
                list.put(new JSONObject().put("amount", money(rec.amount)).put("desc", rec.desc).put("time", day(rec.time))
                        .put("status", "Repaid"));
            }
            return list;
        });
        r.on("/app/iou/order-list", req -> {
            IouState s = iou(req);
            s.settle(req.state());
            int type = req.intParam("type", 0);
            JSONArray list = new JSONArray();
            for (IouState.Loan loan : s.loans) {
                boolean settled = true;
                for (IouState.Installment inst : loan.installments) {
                    settled &= "PAID".equals(inst.status);
                }
                if (type == 0 || (type == 1) != settled) {
                    list.put(new JSONObject().put("orderNo", loan.id).put("amount", money(loan.amount)).put("desc", loan.desc)
                            .put("time", day(loan.time)).put("status", settled ? "Settled" : "To repay"));
                }
            }
            return list;
        });
        r.on("/app/iou/debit-list", req -> {
            JSONArray list = new JSONArray();
            for (ServerState.Card c : req.state().cards) {
                if (c.own && "DC".equals(c.cardType)) {
                    list.put(bankcard(c));
                }
            }
            return list;
        });
    }

    private static IouState iou(Request req) {
        return IouState.of(req.state());
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static double available(IouState s) {
        return round(s.creditLimit - s.owed(Long.MAX_VALUE / 2));
    }

    private static double checkAmount(IouState s, double amount) throws ApiError {
        if (amount % 100 != 0 || amount < s.minCredit || amount > available(s)) {
            throw new ApiError(ApiError.BAD_REQUEST, "the amount must be a multiple of 100 between "
                    + s.minCredit + " and " + available(s));
        }
        return amount;
    }

    /** The four elements: the reserved phone must be the user's mobile. */
    private static void checkElements(Request req) throws ApiError {
        IouState s = iou(req);
        String phone = req.required("phone");
        if (!phone.equals(req.state().user.mobile)) {
            throw new ApiError(RESERVED_PHONE_ERROR, "the reserved phone does not match the card");
        }
        String bankName = WalletEndpoints.bankOf(req.state(), req.required("bankCardNo")).name;
        s.userName = req.required("userName");
        s.idNo = req.required("idNo");
        s.bankCardNo = req.required("bankCardNo");
        s.bankName = bankName;
        s.phone = phone;
    }

    private static String contractUrl(Request req, String type) {
        return "http://" + req.headers.get("host") + "/static/contract.html?type=" + type;
    }

    /** A value as HTML text. */
    static String html(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static JSONObject field(String type, String name, String key, String value) throws Exception {
        return new JSONObject().put("controlType", type).put("controlName", name).put("controlField", key)
                .put("placeHolder", name).put("controlValue", value);
    }

    private static JSONObject bankcard(ServerState.Card c) throws Exception {
        return new JSONObject().put("bankName", c.bankName).put("encryptionBankNo", c.id)
                .put("bankAccountNumMask", "**** " + c.cardNo.substring(c.cardNo.length() - 4));
    }

    /** A cashier order for the installments; they become PAID once the cashier has paid it. */
    private static JSONObject repayOrder(Request req, List<IouState.Installment> pay, String desc) throws Exception {
        if (pay.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "nothing to repay");
        }
        ServerState state = req.state();
        ServerState.Order order = new ServerState.Order();
        order.tradeVoucherNo = state.newId("T");
        order.outerTradeNo = state.newId("R");
        order.voucherId = order.outerTradeNo;
        order.description = desc;
        order.businessType = "IOU_REPAY";
        order.time = now();
        for (IouState.Installment inst : pay) {
            order.amount = round(order.amount + inst.amount);
            inst.payingOrder = order.outerTradeNo;
        }
        state.orders.add(order);
        return new JSONObject().put("forwardType", "CASHIER").put("payInfo", new JSONObject()
                .put("outOrderNo", order.outerTradeNo).put("source", "IOU_REPAY").put("businessName", desc)
                .put("voucherId", order.voucherId));
    }

    private static double monthOwed(IouState s, String month) {
        double sum = 0;
        for (IouState.Loan loan : s.loans) {
            for (IouState.Installment inst : loan.installments) {
                sum += !"PAID".equals(inst.status) && month(inst.due).equals(month) ? inst.amount : 0;
            }
        }
        return round(sum);
    }

    private static String month(long time) {
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date(time));
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
