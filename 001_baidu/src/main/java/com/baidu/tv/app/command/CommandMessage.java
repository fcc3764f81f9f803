/*
 * Holds one decoded command: an action name plus a flat map of string params. parseCommand reads
 * the outer JSON, and the constructor then flattens the param JSON into the map, so the params are
 * ready before any Command subclass reads them.
 */
package com.baidu.tv.app.command;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommandMessage
{
    private String action;

    private String data;

    /**
     * Stays empty when the param text is empty or not a JSON object.
     */
    private HashMap<String, String> params = new HashMap<String, String>();


    public CommandMessage(String action, String jsonParams)
    {
        this.action = action;
        this.data = jsonParams;

        if (!TextUtils.isEmpty(this.data))
            parseParams(this.data);
    }

    public String getAction()
    {
        return action;
    }

    public String getData()
    {
        return data;
    }

    public HashMap<String, String> getParams()
    {
        return params;
    }

    public void parseParams(String jsonString)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(jsonString);

            JSONArray jsonArray = jsonObject.names();
            if (jsonArray != null)
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    String key = jsonArray.getString(i);
                    // Android's getString coerces a number or nested value to its text, so every
                    // value is stored as a string, e.g. 3 becomes "3".
                    String value = jsonObject.getString(key);

                    // Keys with empty values are dropped, so subclasses see null for them.
                    if (!TextUtils.isEmpty(value))
                    {
                        params.put(key, value);
                    }
                }
            }
        }
        catch (JSONException e)
        {
            // Malformed JSON keeps any keys stored before the failure; no exception reaches the
            // caller.
            e.printStackTrace();
        }
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public void setData(String data)
    {
        this.data = data;
    }

    public void setParams(HashMap<String, String> params)
    {
        this.params = params;
    }

    public static CommandMessage parseCommand(String jsonString)
    {
        CommandMessage msg = null;
        try
        {
            if (jsonString != null)
            {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject != null)
                {
                    // optString gives an empty string for a missing key, and a nested param object
                    // comes back as its JSON text, which the constructor parses again.
                    String action = jsonObject.optString("action");
                    String param = jsonObject.optString("param");

                    msg = new CommandMessage(action, param);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Null on null or malformed input.
        return msg;
    }
}
