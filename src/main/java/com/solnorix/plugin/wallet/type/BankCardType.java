/*
 * Maps the server's card type codes to two constants. Here, each code equals the constant's name.
 */
package com.solnorix.plugin.wallet.type;

/** Debit (DC) or credit (CC) card, by the code the server uses. */
public enum BankCardType {
    DC("DC"), CC("CC");

    private final String typeCode;

    BankCardType(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public boolean is(String code) {
        // Exact, case-sensitive match; a null code gives false.
        return typeCode.equals(code);
    }

    /** Null for a code that is neither. */
    public static BankCardType parse(String code) {
        // Case-sensitive: "dc" matches nothing and gives null, as does a null code. Callers must
        // check for null.
        for (BankCardType type : values()) {
            if (type.typeCode.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
