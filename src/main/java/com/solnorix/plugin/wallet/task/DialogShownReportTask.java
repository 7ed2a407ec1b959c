/*
 * Sends a report with the dialog type as its only parameter, and nothing is done with the outcome.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.lang.reflect.Type;

/**
 * Tells the server a dialog of the given type was shown, so it is not asked for again.
 */
public class DialogShownReportTask extends BaseRequest<Void> {

    public DialogShownReportTask(Context context, String type) {
        // The callback overrides nothing, so no outcome of the report reaches the caller.
        super(context, "/my/dialogShown.htm", null, new HttpCallback<Void>() {
        });
        putParam("type", type);
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }
}
