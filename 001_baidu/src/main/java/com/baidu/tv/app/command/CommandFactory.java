/*
 * Turns a raw JSON command string into the matching Command subclass, chosen by the exact,
 * case-sensitive action name; each constructor then reads its own params.
 */
package com.baidu.tv.app.command;

public class CommandFactory
{
    public static Command createCommand(String msg)
    {
        // Null here means the input was null or not valid JSON.
        CommandMessage cm = CommandMessage.parseCommand(msg);

        if (cm != null)
        {
            if (cm.getAction().equals("play2tv"))
            {
                return new Play2TvCommand(cm);
            }
            else if (cm.getAction().equals("login"))
            {
                return new LoginCommand(cm);
            }
            else if (cm.getAction().equals("image2tv"))
            {
                // For {"action":"image2tv","param":{"path":"a.jpg"}} this yields a command whose
                // path is a.jpg.
                return new Image2TvCommand(cm);
            }
            else if (cm.getAction().equals("msg2tv"))
            {
                return new Msg2TvCommand(cm);
            }
            else if(cm.getAction().equals("push_movie"))
            {
                return new PushMovieCommand(cm);
            }
            else if(cm.getAction().equals("testplay2tv"))
            {
                return new TestPlay2TvCommand(cm);
            }
            else if(cm.getAction().equals("update2tv"))
            {
            	return new PushUpdateCommand(cm);
            }
            else if(cm.getAction().equals("helper_push")){
            	return new HelperPushCommand(cm);
            }
        }
        // Reached for unparseable input and for any action not listed above, including the empty
        // action from a missing key, so callers must check for null.
        return null;
    }
}
