/*
 * Runnable that reports the native ad to the originating feed request's AdParam as shown and then
 * as exposed, in that order.
 */
package com.ad.baidu;

class ExposeRunnable implements Runnable {

    final NativeInteractionListener interactionListener;

    ExposeRunnable(NativeInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.binder.feedListener.param.onShown();
        interactionListener.binder.feedListener.param.onExposed();
    }

}
