/*
 * Reads and writes config rows through greenDAO in the database that DatabaseManager keeps for one
 * identifier. Each operation first checks the model's key fields, then fetches the session again
 * and returns false or null if it is missing, so callers see the same result for bad input and an
 * unavailable database. query and update build the same equality filter from settingType, type,
 * subType, country and the positive version and updateVersion values. update loads the matching
 * rows, passes the caller's store-senseable map to each, and writes them back together. No method
 * reads its CallContext argument.
 */
package com.taobao.message.ripple.db.dao;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.orm_common.model.ConfigModel;
import com.taobao.message.orm_common.model.ConfigModelDao.Properties;
import com.taobao.message.ripple.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ConfigDaoWrapper {
  private String TAG = "ConfigDaoWrapper";

  /**
   * Selects which DatabaseManager instance every call uses; it is set once in the constructor.
   */
  private String mIdentifier;

  public ConfigDaoWrapper(String identifier) {
    mIdentifier = identifier;
  }

  /**
   * 插入
   */
  public boolean add(ConfigModel configModel, CallContext callContext) {
    // Problems are collected here so one log line names every missing field; for example, a model
    // with only type set logs "settingType is null;subType is null;" and the method returns false.
    StringBuffer sBuffer = new StringBuffer();
    if(configModel == null) {
      MessageLog.e(TAG, "add error: configModel is null");
      return false;
    }

    if (TextUtils.isEmpty(configModel.getSettingType())) {
      sBuffer.append("settingType is null;");
    }

    if (TextUtils.isEmpty(configModel.getType())) {
      sBuffer.append("type is null;");
    }

    if (TextUtils.isEmpty(configModel.getSubType())) {
      sBuffer.append("subType is null;");
    }

    if (sBuffer.length() > 0) {
      MessageLog.e(TAG, "add error:", sBuffer.toString());
      return false;
    }

    // A missing session returns false before the try, with nothing logged.
    if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
      return false;
    }
    try {

      // insertOrReplace overwrites a stored row whose key matches instead of failing; only a
      // returned -1 is treated as failure.
      long result = DatabaseManager.getInstance(mIdentifier).getSession().getConfigModelDao()
          .insertOrReplace(configModel);
      if (result == -1) {
        MessageLog.e(TAG, " add fail：", result + "", ":", configModel.toString());
        return false;
      } else {
        MessageLog.d(TAG, " add result：", result, ":", configModel.toString());
        return true;
      }
    } catch (Exception ex) {

      ex.printStackTrace();

      MessageLog.e(TAG, "add exception", ex.getMessage(), ":",
          configModel.toString());

    }
    return false;
  }

  /**
   * 删除
   */
  public boolean delete(long id, CallContext callContext) {
    // The id is rejected before the database is touched when it is zero or below.
    if(id <= 0) {
        MessageLog.e(TAG, "deleted error: id is null");
        return false;
    }

    if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
      return false;
    }
    try {

      // deleteByKey reports no row count, so true is returned even when no row had this id.
      DatabaseManager.getInstance(mIdentifier).getSession().getConfigModelDao().deleteByKey(id);

      MessageLog.d(TAG, " deleted success：", ":id=", id);

      return true;
    } catch (Exception ex) {

      ex.printStackTrace();

      MessageLog.e(
          TAG, "deleted exception", ex.getMessage(), ":id=", id);

    }
    return false;
  }

  /**
   * 查询
   *
   * @param configModel 参数，支持filter：settingType、type、subType、country、version、updateVersion
   * @param limit 传入limit=0取值默认100条；limit<0时无限制，limit>0按照入参
   */
  public List<ConfigModel> query(ConfigModel configModel, int limit, CallContext callContext) {
    List<ConfigModel> configModelList = new ArrayList<ConfigModel>();
    // A null model, a missing condition, a missing session or a query exception all return null.
    if(configModel == null) {
      MessageLog.e(TAG, "query error: configModel is null");
      return null;
    }

    StringBuffer sBuffer = new StringBuffer();

    // The request is refused only when all three strings are empty and version is negative; a
    // version of 0 with empty strings passes, adds no version filter, and then matches on country
    // and updateVersion alone, or on nothing.
    if (TextUtils.isEmpty(configModel.getType())
        && TextUtils.isEmpty(configModel.getSettingType())
        && TextUtils.isEmpty(configModel.getSubType())
        && configModel.getVersion() < 0) {
      sBuffer.append(" all search condition null;");
    }

    if (sBuffer.length() > 0) {
      MessageLog.e(TAG, "query error:", sBuffer.toString());
      return null;
    }

    if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
      return null;
    }

    QueryBuilder<ConfigModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession()
        .getConfigModelDao().queryBuilder();
    // Each where call adds one more equality condition, and greenDAO joins them with AND, so every
    // non-empty field narrows the result.
    if (!TextUtils.isEmpty(configModel.getSettingType())) {
      queryBuilder.where(Properties.SettingType.eq(configModel.getSettingType()));
    }

    if (!TextUtils.isEmpty(configModel.getType())) {
      queryBuilder.where(Properties.Type.eq(configModel.getType()));
    }

    if (!TextUtils.isEmpty(configModel.getSubType())) {
      queryBuilder.where(Properties.SubType.eq(configModel.getSubType()));
    }

    if (!TextUtils.isEmpty(configModel.getCountry())) {
      queryBuilder.where(Properties.Country.eq(configModel.getCountry()));
    }

    if (configModel.getVersion() > 0) {
      queryBuilder.where(Properties.Version.eq(configModel.getVersion()));
    }

    if (configModel.getUpdateVersion() > 0) {
      queryBuilder.where(Properties.UpdateVersion.eq(configModel.getUpdateVersion()));
    }

    // A limit of 0 becomes 100 and a negative limit adds no limit; for example, -1 returns every
    // matching row.
    if (limit == 0) {
      limit = 100;
    }
    if (limit > 0) {
      queryBuilder.limit(limit);
    }

    try {
      // When nothing matches, an empty list is returned, so only null signals an error.
      configModelList = queryBuilder.list();
      MessageLog.d(TAG, "query success: ", ":", configModel.toString());
    } catch (Exception ex) {

      ex.printStackTrace();

      MessageLog.e(TAG, "query error: ", ex.getMessage(), ":", configModel.toString());
      return null;
    }

    return configModelList;
  }

  /**
   * 更新（当前仅支持更新storeSenseableData）
   *
   * @param configModel 参数，支持filter：type、settingType、subType、country、version、updateVersion，如果type/settingType/subType都为空且version<0则更新失败
   */
  public boolean update(ConfigModel configModel, CallContext callContext) {
    StringBuffer sBuffer = new StringBuffer();
    if(configModel == null) {
      MessageLog.e(TAG, "update error: configModel is null");
      return false;
    }

    // Uses the same rule as query, so a version of 0 with empty strings passes here too.
    if (TextUtils.isEmpty(configModel.getType())
        && TextUtils.isEmpty(configModel.getSettingType())
        && TextUtils.isEmpty(configModel.getSubType())
        && configModel.getVersion() < 0) {
      sBuffer.append(" all search condition null;");
    }

    if (sBuffer.length() > 0) {
      MessageLog.e(TAG, "update error:", sBuffer.toString());
      return false;
    }

    if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
      return false;
    }
    // The whole read and write sits in the try, so an exception from either step returns false.
    try {
      QueryBuilder<ConfigModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession()
          .getConfigModelDao().queryBuilder();
      if (!TextUtils.isEmpty(configModel.getSettingType())) {
        queryBuilder.where(Properties.SettingType.eq(configModel.getSettingType()));
      }

      if (!TextUtils.isEmpty(configModel.getType())) {
        queryBuilder.where(Properties.Type.eq(configModel.getType()));
      }

      if (!TextUtils.isEmpty(configModel.getSubType())) {
        queryBuilder.where(Properties.SubType.eq(configModel.getSubType()));
      }

      if (!TextUtils.isEmpty(configModel.getCountry())) {
        queryBuilder.where(Properties.Country.eq(configModel.getCountry()));
      }

      if (configModel.getVersion() > 0) {
        queryBuilder.where(Properties.Version.eq(configModel.getVersion()));
      }

      if (configModel.getUpdateVersion() > 0) {
        queryBuilder.where(Properties.UpdateVersion.eq(configModel.getUpdateVersion()));
      }

      List<ConfigModel> modelList = queryBuilder.list();

      // When no row matches, nothing is written and the method returns false, as it does on
      // failure.
      if (modelList.size() > 0) {
        for (ConfigModel dbModel : modelList) {
          // Only the caller's store-senseable map is passed to each stored row; the caller's other
          // fields act only as the filter above.
          dbModel.restoreSenseableData(configModel.getStoreSenseableMap());
        }

        // updateInTx writes all the modified rows in one transaction.
        DatabaseManager.getInstance(mIdentifier).getSession().getConfigModelDao()
            .updateInTx(modelList);
        MessageLog.d(TAG, " update success：", ":", configModel.toString());
        return true;
      }
    } catch (Exception ex) {

      ex.printStackTrace();

      MessageLog.e(TAG, "update exception", ex.getMessage(), ":",
          configModel.toString());

    }
    return false;
  }
}
