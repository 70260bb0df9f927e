package com.syrolia.assist.widget;

import android.os.Handler;
import android.os.Message;

public class HandlerHolder {

    public interface MessageListener {
        void doHandlerMsg(Message msg);
    }

    public interface OnHandlerMessageListener extends MessageListener {
    }

    /**
     * Built with the no-argument constructor, so it binds to the creating thread's Looper.
     * Messages are dropped while no listener is set.
     */
    public static class MessageHandler extends Handler {
        private MessageListener listener;

        public void setOnHandlerMessageListener(MessageListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != listener)
                listener.doHandlerMsg(msg);
        }
    }
}
