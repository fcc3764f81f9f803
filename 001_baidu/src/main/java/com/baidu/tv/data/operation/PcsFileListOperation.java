/*
 * Lists files from the pcs list endpoint, parses the body into PCSFile objects and returns them as
 * a parcelable list in a new Bundle.
 */
package com.baidu.tv.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.data.model.PCSFile;
import com.baidu.tv.data.parser.PcsFileListParser;
import com.baidu.tv.http.HttpResponse2;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

import java.util.ArrayList;

public final class PcsFileListOperation extends BaseOperation {
    static String url = "https://service.example/rest/2.0/pcs/list";

    public PcsFileListOperation(Context context) {
        super(context, url);
    }

    @Override
    public Bundle execute(Context context, Request pRequest) {
        Logger.debug("operation", "[PCSFileListOperation] execute()");
        httpRequest.setParameters(pRequest.getParamMap());
        HttpResponse2 httpResponse2 = httpRequest.execute();
        ArrayList<PCSFile> fileList = PcsFileListParser.parseResult(httpResponse2.body);
        // Unlike FileListOperation, a Bundle is always returned, even for an empty list, and it
        // uses the same result key that FileListOperation uses.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.baidu.tv.extra.list.result", fileList);
        return bundle;
    }

}
