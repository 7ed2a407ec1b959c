// Stand-in for the maker's component registry (com.lorvonix.lib.componentcore): service implementations by type.
package com.lorvonix.lib.componentcore;

import com.lorvonix.lib.account.AccountService;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiManager {
    private static final Map<Class<?>, Object> IMPLS = new ConcurrentHashMap<>();

    static {
        // the app's account is the host's login
        register(AccountService.class, (AccountService) context -> {
            IService login = CommunicationServiceManager.getService("login");
            return login != null && Boolean.TRUE.equals(login.call("isLogin"));
        });
    }

    private ApiManager() {
    }

    public static <T> void register(Class<T> type, T impl) {
        IMPLS.put(type, impl);
    }

    public static Object getImpl(Class<?> type) {
        return IMPLS.get(type);
    }
}
