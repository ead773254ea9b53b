/*
 * Gives each VideoPlayer implementation one slot for a prepared listener and one for a completion
 * listener, plus final notify methods that subclasses call when their engine reports those events.
 * Setting a listener replaces the previous one. When a slot is null, the matching notify call does
 * nothing.
 */
package com.kwad.sdk.core.video.player;

public abstract class PlayerBase implements VideoPlayer {
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;

    // 1 for the system player, 2 for the custom one
    public abstract int getMediaPlayerType();

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    protected final void notifyPrepared() {
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
    }

    protected final void notifyCompletion() {
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }
}
