package com.solnorix.plugin.iou.risk.source;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solnorix.imagecompress.DeviceAttribute;
import com.solnorix.plugin.wallet.entity.Session;
import com.solnorix.plugin.wallet.host.AppChannel;
import com.solnorix.plugin.wallet.host.SessionHelper;
import com.solnorix.plugin.wallet.storage.UserInfoStore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Emits one list identifying the user: session id, uid and username.
 */
public final class SessionInfoSource {
    public static Observable<List<DeviceAttribute>> create(@NonNull final Context context) {
        return Observable.create(new ObservableOnSubscribe<List<DeviceAttribute>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DeviceAttribute>> emitter) throws Exception {
                List<DeviceAttribute> source = new ArrayList<>();
                Session session = SessionHelper.getSession();
                // Without a session, sessionID is sent as "-1". Otherwise the sid is sent as its
                // decimal string.
                source.add(DeviceAttribute.create("sessionID", String.valueOf(session == null ? -1L : session.sid)));
                // uid comes from getUidTail of the stored user info for this context.
                source.add(DeviceAttribute.create("uid", UserInfoStore.getInstance(context).getUidTail()));
                source.add(DeviceAttribute.create("username", AppChannel.getUsername()));
                emitter.onNext(source);
            }
        });
    }
}
