/*
 * Runnable that reports a union click to the feed request's AdParam as an ordinary click, the same
 * as ClickRunnable.
 */
package com.ad.baidu;

class UnionClickRunnable implements Runnable {

    final NativeInteractionListener interactionListener;

    UnionClickRunnable(NativeInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.binder.feedListener.param.onClicked();
    }

}
