/*
 * Fetches the wallet home's message box from /my/messageBox.htm and hands it to the view only if
 * it has a title and the page is still running. Only onSuccess is overridden here.
 */
package com.solnorix.plugin.wallet.activity.main.mvp.message;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.solnorix.plugin.wallet.entity.MessageBoxResponse;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.lang.reflect.Type;

/**
 * Loads the wallet home's message box; the view shows it only when there is a message.
 */
public class MessageBoxPresenter {
    private final WalletMainView view;

    public MessageBoxPresenter(WalletMainView view) {
        this.view = view;
    }

    public void loadMessageBox() {
        new MessageBoxRequest(view.getActivity(), new HttpCallback<MessageBoxResponse>() {
            @Override
            public void onSuccess(MessageBoxResponse response) {
                // A null response or one without a title shows nothing; the isFinishing check
                // keeps a late answer away from a closing page.
                if (response != null && response.title != null && !view.getActivity().isFinishing()) {
                    view.showMessageBox(response);
                }
            }
        }).execute();
    }

    private static class MessageBoxRequest extends BaseRequest<MessageBoxResponse> {
        MessageBoxRequest(Context context, HttpCallback<MessageBoxResponse> callback) {
            // The request sends no parameters, hence the null.
            super(context, "/my/messageBox.htm", null, callback);
        }

        @Override
        public Type getResultType() {
            return MessageBoxResponse.class;
        }
    }
}
