/*
 * Runnable that reports a click to the AdParam reached through the listener, its binder and the
 * feed listener.
 */
package com.ad.baidu;

class ClickRunnable implements Runnable {

    final NativeInteractionListener interactionListener;

    ClickRunnable(NativeInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.binder.feedListener.param.onClicked();
    }
}
