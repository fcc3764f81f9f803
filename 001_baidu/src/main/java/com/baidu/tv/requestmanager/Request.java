package com.baidu.tv.requestmanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个请求：类型加上按放入顺序保存的参数。两个类型与参数都相同的请求相等。
 */
public final class Request implements Parcelable {

    private final int requestType;

    private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

    private boolean memoryCacheEnabled = false;

    private boolean insertDataEnabled = true;

    public Request(int requestType) {
        this.requestType = requestType;
    }

    private Request(Parcel in) {
        requestType = in.readInt();
        memoryCacheEnabled = in.readInt() == 1;
        insertDataEnabled = in.readInt() == 1;
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            params.put(in.readString(), in.readString());
        }
    }

    public int getRequestType() {
        return requestType;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public String getString(String key) {
        return params.get(key);
    }

    /**
     * 参数不存在时为0
     */
    public int getInt(String key) {
        String value = params.get(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    public Map<String, String> getParamMap() {
        return params;
    }

    public void setMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
    }

    public boolean isMemoryCacheEnabled() {
        return memoryCacheEnabled;
    }

    /**
     * 为true（默认）时，列表结果写入ContentProvider而不放进结果Bundle
     */
    public void setInsertDataEnabled(boolean enabled) {
        insertDataEnabled = enabled;
    }

    public boolean isInsertDataEnabled() {
        return insertDataEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Request)) {
            return false;
        }
        Request other = (Request) o;
        return requestType == other.requestType && params.equals(other.params);
    }

    @Override
    public int hashCode() {
        return 31 * requestType + params.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestType);
        dest.writeInt(memoryCacheEnabled ? 1 : 0);
        dest.writeInt(insertDataEnabled ? 1 : 0);
        dest.writeInt(params.size());
        for (Map.Entry<String, String> param : params.entrySet()) {
            dest.writeString(param.getKey());
            dest.writeString(param.getValue());
        }
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
