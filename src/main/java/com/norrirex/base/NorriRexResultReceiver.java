/*
 * Passes each result delivered to this ResultReceiver on to the Receiver set by setReceiver, on
 * the Handler given to the constructor; a result that arrives while no Receiver is set is dropped.
 */
package com.norrirex.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class NorriRexResultReceiver extends ResultReceiver {

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }

    private Receiver receiver;

    public NorriRexResultReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (receiver != null) {
            receiver.onReceiveResult(resultCode, resultData);
        }
    }
}
