/*
 * Wraps a single map from String keys to String arrays and parcels it as one map value, with
 * ConditionCreator supplying the CREATOR that rebuilds it through the Parcel constructor.
 */
package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class Condition  implements Parcelable{

    private HashMap<String, String[]> query;

    public Condition() {

    }

    public HashMap<String, String[]> getQuery() {
        return query;
    }

    public void setQuery(HashMap<String, String[]> query) {
        this.query = query;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
       // A null query is written as a negative size marker, and readHashMap then returns null, so
       // null survives the round trip.
       dest.writeMap(query);
    }
    public static final Parcelable.Creator<Condition> CREATOR= new ConditionCreator();
    public Condition(Parcel in){
      readFromParcel(in);
    }
    private void readFromParcel(Parcel in)
    {
      // The keys and String[] values are types Parcel writes natively, so HashMap's class loader
      // is enough to read them back.
      query = in.readHashMap(HashMap.class.getClassLoader());
    }
}
