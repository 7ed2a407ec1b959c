// Stand-in for the wallet and loan backend: the IOU / cash-loan part of the in-memory state.
package com.solnorix.stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class IouState {
    private static final Map<ServerState, IouState> STATES = new WeakHashMap<>();
    static final long DAY = 24L * 3600 * 1000;

    /** The IOU part of a server's state. */
    public static synchronized IouState of(ServerState state) {
        return STATES.computeIfAbsent(state, s -> new IouState());
    }

    public static final class Installment {
        public String id;
        public double amount;
        public long due;
        /** UNREPAY, OVERDUE, PAID. */
        public String status = "UNREPAY";
        /** The outer trade no of the repayment order that pays it. */
        public String payingOrder;

        String status(long now) {
            return "UNREPAY".equals(status) && due < now ? "OVERDUE" : status;
        }
    }

    public static final class Loan {
        public String id;
        public double amount;
        public String desc;
        /** NORMAL (installments): the stand-in lends no PAY_OFF (one bill cycle) loan. */
        public String repayWay = "NORMAL";
        public long time;
        public final List<Installment> installments = new ArrayList<>();
    }

    public static final class Record {
        public double amount;
        public String desc;
        public long time;
    }

    /** IouStatus name of the credit line. */
    public String iouStatus = "NOT_OPEN";
    public double creditLimit = 20000;
    public double minCredit = 500;
    /** Cash loan: 0 new user, 1 checked, 2 old user, 3 under review, 5/7 re-apply. */
    public int cashStatus;
    public String userName;
    public String idNo;
    public String bankCardNo;
    public String bankName;
    public String phone;
    public String drivingLicenseOpenDate;
    public String livingAddress;
    public final List<String> photos = new ArrayList<>();
    public double appliedAmount;
    public String appliedProduct;
    public String smsCode;
    public final List<Loan> loans = new ArrayList<>();
    public final List<Record> records = new ArrayList<>();

    /** A loan of amount split into terms monthly installments, the first due dueInDays from now. */
    public Loan addLoan(String id, double amount, int terms, int dueInDays, String desc) {
        Loan loan = new Loan();
        loan.id = id;
        loan.amount = amount;
        loan.desc = desc;
        loan.time = System.currentTimeMillis();
        for (int i = 0; i < terms; i++) {
            Installment inst = new Installment();
            inst.id = id + "-" + (i + 1);
            inst.amount = Math.round(amount / terms * 100) / 100.0;
            inst.due = loan.time + (dueInDays + 30L * i) * DAY;
            loan.installments.add(inst);
        }
        loans.add(loan);
        return loan;
    }

    Loan loan(String id) throws ApiError {
        for (Loan loan : loans) {
            if (loan.id.equals(id)) {
                return loan;
            }
        }
        throw new ApiError(ApiError.BAD_REQUEST, "no loan " + id);
    }

    /** Unpaid principal of every loan. */
    double owed(long within) {
        double sum = 0;
        long now = System.currentTimeMillis();
        for (Loan loan : loans) {
            for (Installment inst : loan.installments) {
                if (!"PAID".equals(inst.status) && inst.due <= now + within) {
                    sum += inst.amount;
                }
            }
        }
        return Math.round(sum * 100) / 100.0;
    }

    /** Installments whose repayment order the cashier has paid become PAID, with a record each. */
    void settle(ServerState state) {
        for (Loan loan : loans) {
            for (Installment inst : loan.installments) {
                if (inst.payingOrder == null || "PAID".equals(inst.status)) {
                    continue;
                }
                for (ServerState.Order order : state.orders) {
                    if (inst.payingOrder.equals(order.outerTradeNo) && "SUCCESS".equals(order.status)) {
                        inst.status = "PAID";
                        Record record = new Record();
                        record.amount = inst.amount;
                        record.desc = loan.desc;
                        record.time = System.currentTimeMillis();
                        records.add(record);
                    }
                }
            }
        }
    }
}
