/*
 * Base class holding one effected flag, which subclasses read and write directly through the
 * protected field.
 */
package com.baidu.tv.data.model.temp;

public class Effectable {
    protected boolean effected;

    public boolean isEffected() {
        return effected;
    }

    public void setEffected(boolean effected) {
        this.effected = effected;
    }
}
