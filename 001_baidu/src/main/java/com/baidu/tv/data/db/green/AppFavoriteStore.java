/*
 * Reads and writes favorite-app rows through the shared DbManager DAO: rows are listed or looked
 * up in ascending position order and turned into InstallAppInfo objects, inserted as given, or
 * rewritten in place by position. Position acts as the slot key, so update changes name and
 * package but never moves a row.
 */
package com.baidu.tv.data.db.green;

import android.content.Context;

import com.baidu.tv.data.db.generator.Appfavorite;
import com.baidu.tv.data.db.generator.AppfavoriteDao;
import com.baidu.tv.data.model.temp.app.InstallAppInfo;
import com.baidu.tv.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AppFavoriteStore {

    private static final String logTag = "greenDAO" + AppFavoriteStore.class.getSimpleName();

    /**
     * When several rows share the package, the one with the lowest position wins; with no match
     * the result is null.
     */
    public static InstallAppInfo find(final Context context, final String pkgName){
        AppfavoriteDao appfavoriteDao = DbManager.getInstance(context).getAppfavoriteDao();
        List<Appfavorite> list = appfavoriteDao.queryBuilder().where(AppfavoriteDao.Properties.Pkgname.eq(pkgName))
                .orderAsc(AppfavoriteDao.Properties.Curpos).list();
        Logger.d(logTag, "find "+pkgName+" list.size() = "+ list.size());
        return list != null && list.size() > 0 ? InstallAppInfo.favorite2install(list.get(0)) : null;
    }

    /**
     * Returns the new row id from the DAO, or -1 without touching the database when the argument
     * is null.
     */
    public static long insert(final Context context, final Appfavorite appfavorite) {
        AppfavoriteDao appfavoriteDao = DbManager.getInstance(context).getAppfavoriteDao();

        long id = -1;
        if (null==appfavorite) {
            Logger.d(logTag, "insert app is null..");
            return id;
        } else {
            id = appfavoriteDao.insert(appfavorite);
            Logger.d(logTag, "id = " + id);
        }
        return id;
    }

    public static List<InstallAppInfo> selectAll(final Context context) {
        AppfavoriteDao appfavoriteDao = DbManager.getInstance(context).getAppfavoriteDao();
        List<InstallAppInfo> infoList = new ArrayList<InstallAppInfo>();

        List<Appfavorite> list = appfavoriteDao.queryBuilder()
                .orderAsc(AppfavoriteDao.Properties.Curpos).list();
        Logger.d(logTag, "list.size() = "+ list.size());

        // Null rows are skipped, so the result can be shorter than the logged query size.
        for (Appfavorite fav : list){
            if (fav != null){
                infoList.add(InstallAppInfo.favorite2install(fav));
            }
        }
        return infoList;
    }

    /**
     * Every row whose position equals the argument's takes the argument's name and package,
     * keeping its own id and position. For example, an argument at position 3 rewrites all rows at
     * position 3; true is returned even when none matched, so true means only that the query
     * returned a list.
     */
    public static boolean update(final Context context, final Appfavorite appfavorite){
        boolean res = false;
        if (null == appfavorite) {
            Logger.d(logTag, "update app is null..");
            return false;
        }
        AppfavoriteDao appfavoriteDao = DbManager.getInstance(context).getAppfavoriteDao();
        List<Appfavorite> list = appfavoriteDao.queryBuilder()
                .where(AppfavoriteDao.Properties.Curpos.eq(appfavorite.getCurpos())).list();
        if (null == list){
            Logger.d(logTag, "list app is null..");
        }else{
            for (Appfavorite fav : list) {
                if (fav != null) {
                    fav.setAppname(appfavorite.getAppname());
                    fav.setPkgname(appfavorite.getPkgname());
                }
            }
            appfavoriteDao.updateInTx(list);
            res = true;
        }
        return res;
    }

}
