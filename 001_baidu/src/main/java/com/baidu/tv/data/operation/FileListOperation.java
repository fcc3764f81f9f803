/*
 * Lists files from the pcs list endpoint and parses the body into MediaItem objects. Depending on
 * the request's insert flag, it either writes them to the file table in one content-provider batch
 * or returns them in a Bundle. Every timing log line is measured from the start of execute.
 */
package com.baidu.tv.data.operation;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;

import com.baidu.tv.data.model.MediaItem;
import com.baidu.tv.data.parser.FileListParser;
import com.baidu.tv.data.provider.DbFileTable;
import com.baidu.tv.exception.DataParseException;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

import java.util.ArrayList;

public final class FileListOperation extends BaseOperation {
    static String url = "https://service.example/rest/2.0/pcs/list";

    public FileListOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request pRequest) throws DataParseException {
        Logger.debug("operation", "[FileListOperation] execute()");
        // Later logs subtract this start value, so each shows the total milliseconds so far, not
        // the length of one step.
        long time = System.currentTimeMillis();

        final ArrayList<MediaItem> result;
        httpRequest.setParameters(pRequest.getParamMap());
        Logger.debug("operation", "send time :" + (System.currentTimeMillis() - time));
        HttpResponse2 hr2 = httpRequest.execute();
        Logger.debug("operation", "http result time :" + (System.currentTimeMillis() - time));
        result = FileListParser.parseResult(hr2.body);
        Logger.debug("operation", "result count:" + result.size());
        Logger.debug("operation", "parse result time:" + (System.currentTimeMillis() - time));
        // Stays null when parsing yields no items and also after a database write, so callers only
        // get a Bundle when the list is non-empty and insertion is off.
        Bundle bundle = null;
        if (result.size() > 0) {
            if (pRequest.isInsertDataEnabled()) {
                Logger.debug("operation", "insert db!");
                saveToDatabase(context, result);
            } else {
                Logger.debug("operation", "return bundle");
                bundle = new Bundle();
                bundle.putSerializable("com.baidu.tv.extra.list.result", result);
            }
        }
        Logger.debug("operation", "all time:" + (System.currentTimeMillis() - time));
        return bundle;
    }

    /**
     * Builds one insert per item into DbFileTable.CONTENT_URI and applies them together through
     * applyBatch on the PCSProvider authority. A RemoteException or OperationApplicationException
     * is rethrown wrapped as DataParseException, so callers of execute handle a single checked
     * type.
     */
    private void saveToDatabase(final Context context, final ArrayList<MediaItem> list)
            throws DataParseException {
        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (MediaItem item : list) {
            operations.add(ContentProviderOperation
                    .newInsert(DbFileTable.CONTENT_URI)
                    .withValues(item.toContentValues()).build());
        }
        try {
            context.getContentResolver().applyBatch("com.baidu.tv.provider.PCSProvider", operations);
        } catch (RemoteException e) {
            throw new DataParseException(e);
        } catch (OperationApplicationException e) {
            throw new DataParseException(e);
        }
    }
}
