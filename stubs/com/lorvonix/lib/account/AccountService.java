// Stand-in for the maker's account component (com.lorvonix.lib.account): the app user's login.
package com.lorvonix.lib.account;

import android.content.Context;

public interface AccountService {
    boolean isLogin(Context context);
}
