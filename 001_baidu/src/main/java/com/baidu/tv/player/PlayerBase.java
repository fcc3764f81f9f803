/*
 * Abstract hooks for completion, error, info, pause, prepared and resume events, which a concrete
 * subclass must implement.
 */
package com.baidu.tv.player;

/**
 * The player events a player controller handles.
 */
public abstract class PlayerBase {

    public abstract void onCompletion();

    public abstract void onError(int what, int extra);

    public abstract void onInfo(int what, int extra);

    public abstract void onPause();

    public abstract void onPrepared();

    public abstract void onResume();
}
