package com.baidu.tv.player;

/**
 * Declares no members, so subclasses inherit nothing from it.
 */
public abstract class PlayerBase {

}
