/*
 * Backs the network test screen. It holds a token lifetime the screen can set and the time the
 * current wallet token ends. TokenStorage.save calls onWalletToken on every save, which is how the
 * end time tracks the token, and the reset methods go through save so both stay in step.
 */
package com.solnorix.plugin.wallet.token;

/** The held tokens as the network test screen sees them: how long a wallet token lasts and when it ends. */
public enum WalletCookies {
    INSTANCE;

    private volatile long duration;
    private volatile long walletTokenTime;

    /** Milliseconds a wallet token lasts; 0 means no limit. */
    public long getDuration() {
        return duration;
    }

    /** The screen edits the duration in seconds. */
    public void updateDuration(long seconds) {
        // Converts seconds to milliseconds; for example, 30 becomes 30000. A value of 0 turns the
        // limit off for tokens saved afterwards.
        duration = seconds * 1000;
    }

    public long getWalletTokenTime() {
        // Reported as 0 whenever no wallet token is held, whatever end time was last computed.
        return TokenStorage.INSTANCE.getWalletToken() == null ? 0 : walletTokenTime;
    }

    void onWalletToken(String walletToken) {
        // The end time is the save time plus the duration, fixed when the token is saved. A later
        // change of duration does not move it. With a duration of 0 or no token, it is 0.
        walletTokenTime = walletToken != null && duration > 0 ? System.currentTimeMillis() + duration : 0;
    }

    public void resetWalletToken() {
        TokenStorage.INSTANCE.save(TokenStorage.INSTANCE.getWssoToken(), null);
    }

    public void resetThirdPartyToken() {
        // save would reset the end time even though the wallet token is unchanged, so the old time
        // is kept and put back after the save.
        long time = walletTokenTime;
        TokenStorage.INSTANCE.save(null, TokenStorage.INSTANCE.getWalletToken());
        walletTokenTime = time;
    }

    public void reset() {
        TokenStorage.INSTANCE.clear();
    }
}
