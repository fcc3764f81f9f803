/*
 * Base of the remote commands: each subclass reads its fields from the message params, then
 * execute acts on them.
 */
package com.baidu.tv.app.command;

import android.content.Context;

import java.util.HashMap;

public abstract class Command
{
    protected CommandMessage message;


    public Command(CommandMessage message)
    {
        this.message = message;

        // Runs before the subclass's own field initializers, so a subclass field that has an
        // initializer is reset after this call.
        parseParams(this.message.getParams());
    }

    public abstract void parseParams(HashMap<String, String> params);

    public abstract void execute(Context context);
}
