/*
 * A titled group of agreements, carried on AuthStatus.
 */
package com.solnorix.plugin.wallet.activity.auth.model;

import java.io.Serializable;
import java.util.List;

public class AgreementInfo implements Serializable {
    public String title;
    public List<Agreement> agreements;
}
