package com.taobao.message.ripple.db.utils;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.orm_common.model.DaoMaster;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBUpgradeHelper {
  private static final String TAG = "DBUpgradeHelper";
  /**
   * Reset on each tableUpgradeAuto call and read by upgradeTable to find the DAO class that
   * recreates a table.
   */
  private static HashMap<String, Class<? extends AbstractDao<?, ?>>> tableDaoClassMap;

  public static void tableUpgradeAuto(SQLiteDatabase db) {
    //实体中的数据库映射
    tableDaoClassMap = getTableNameDaoClassMap(db);
    HashMap<String, List<String>> entityTableColumns = getEntityAllColumns(db, tableDaoClassMap);
    //数据库中的表映射
    HashMap<String, List<String>> dbTableColumns = getDBAllTableColumns(db);

    // First pass creates tables absent from the database. Those are not in dbTableColumns, so the
    // second pass skips them.
    for (String table : entityTableColumns.keySet()) {
      //实体数据库中新增表
      if (!dbTableColumns.containsKey(table)) {
        //创建该表
        MessageLog.d(TAG, "reflectCreateTable: " + table);
        reflectCreateTable(db, tableDaoClassMap.get(table));
      }
    }

    for (String table : entityTableColumns.keySet()) {
      if (dbTableColumns.containsKey(table)) {//对同一个表 比较添加或减少了哪些字段
        List<String> entityColumns = entityTableColumns.get(table);
        List<String> dbColumns = dbTableColumns.get(table);
        //判断列是否发生变化 即增删改
        if (isColumnModified(entityColumns, dbColumns)) {
          //执行更新表的操作
          MessageLog.d(TAG,
              "upgradeTable: " + table + " entityColumns: " + entityColumns.toString() + " dbColumns: " + dbColumns
                  .toString());
          // Database tables without an entity are never visited, because both loops iterate entity
          // tables only.
          upgradeTable(db, table, entityColumns, dbColumns);
        }
      }
    }
  }

  /**
   * 获取 tableName 和 DaoClass 的Map映射
   */
  private static HashMap<String, Class<? extends AbstractDao<?, ?>>> getTableNameDaoClassMap(SQLiteDatabase db) {
    ArrayList<Class<? extends AbstractDao<?, ?>>> classes = getDaoClassList(db);
    HashMap<String, Class<? extends AbstractDao<?, ?>>> tableNameDaoClassMap = new HashMap<>();
    for (Class<? extends AbstractDao<?, ?>> clazz : classes) {
      String tableName = getEntityTableName(clazz);
      tableNameDaoClassMap.put(tableName, clazz);
    }

    return tableNameDaoClassMap;
  }

  /**
   * 获取所有 DaoClass
   */
  private static ArrayList<Class<? extends AbstractDao<?, ?>>> getDaoClassList(SQLiteDatabase db) {
    ArrayList<Class<? extends AbstractDao<?, ?>>> clazzList = new ArrayList<>();

    DaoMaster daoMaster = new DaoMaster(db);
    // daoConfigMap is declared in greenDAO's AbstractDaoMaster, the superclass of the generated
    // DaoMaster, so the field is looked up there. Constructing DaoMaster fills it with one
    // DaoConfig per DAO.
    Class<?> daoMasterClazz = DaoMaster.class.getSuperclass();
    Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap = null;
    try {
      Field field = daoMasterClazz.getDeclaredField("daoConfigMap");
      field.setAccessible(true);
      daoConfigMap = (Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>) field.get(daoMaster);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    // If reflection fails the list stays empty, and tableUpgradeAuto then creates and rebuilds
    // nothing.
    if (daoConfigMap != null) {
      clazzList.addAll(daoConfigMap.keySet());
    }
    return clazzList;
  }

  //对比表结构字段是否发生变化
  private static boolean isColumnModified(List<String> entityColumns, List<String> dbColumns) {
    List<String> list1 = new ArrayList<>(entityColumns);
    List<String> list2 = new ArrayList<>(dbColumns);
    // The comparison is order-sensitive, so [id,key] against [key,id] counts as modified. Extra
    // columns in the database also count, and so does a renamed column.
    return !list1.equals(list2);
  }

  //获取新旧表共有的列集合
  private static List<String> getCommonColumns(List<String> entityColumns, List<String> dbColumns) {
    // Keeps the entity's column order. For example, entity [a,b,c] and database [c,a] give [a,c].
    List<String> commonColumns = new ArrayList<>();
    for (String entityColumn : entityColumns) {
      if (dbColumns.contains(entityColumn)) {
        commonColumns.add(entityColumn);
      }
    }
    return commonColumns;
  }

  /**
   * 获取实体中所有的表字段映射
   *
   * @param tableNameDaoClassMap tableName 和 DaoClass 的Map映射
   * @return HashMap<表名, 列集合>
   */
  private static HashMap<String, List<String>> getEntityAllColumns(SQLiteDatabase db,
      HashMap<String, Class<? extends AbstractDao<?, ?>>> tableNameDaoClassMap) {
    HashMap<String, List<String>> entityAllColumns = new HashMap<>();
    for (HashMap.Entry<String, Class<? extends AbstractDao<?, ?>>> entry : tableNameDaoClassMap.entrySet()) {
      //通过反射 表名->属性名数组
      List<String> entityColumns = getEntityColumns(entry.getValue());
      entityAllColumns.put(entry.getKey(), entityColumns);
    }
    return entityAllColumns;
  }

  /**
   * 获取数据库中的所有表字段映射
   * @return 数据库表名，字段名称数组的map
   */
  private static HashMap<String, List<String>> getDBAllTableColumns(SQLiteDatabase db) {
    HashMap<String, List<String>> dbAllTableColumns = new HashMap<>();
    //数据库中所有的表
    List<String> dbTables = getDBTables(db);
    for (String dbTable : dbTables) {
      dbAllTableColumns.put(dbTable, getDBTableColumns(db, dbTable));
    }
    return dbAllTableColumns;
  }

  /**
   * 获取数据库中所有的表
   */
  private static List<String> getDBTables(SQLiteDatabase db) {
    List<String> tables = new ArrayList<>();
    Cursor cursor = null;
    try {
      // Returns every table in the file, including internal ones such as android_metadata. Those
      // have no entity and are ignored by tableUpgradeAuto.
      cursor = db.rawQuery("select name from sqlite_master where type = 'table';", null);
      if (cursor == null || !cursor.moveToFirst()) {
        return tables;
      }
      do {
        String tableName = cursor.getString(0);
        tables.add(tableName);
      }
      while (cursor.moveToNext());
    } finally {

      if (cursor != null) {
        cursor.close();
      }
    }
    return tables;
  }

  /**
   * 获取数据库中指定表的字段
   */
  private static List<String> getDBTableColumns(SQLiteDatabase db, String tableName) {
    List<String> dbTableColumns = new ArrayList<>();
    Cursor cursor = null;
    try {
      cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
      if (cursor == null || !cursor.moveToFirst()) {
        return dbTableColumns;
      }

      do {
        String columnName = cursor.getString(1);//注意字段序号哟
        dbTableColumns.add(columnName);
      }
      while (cursor.moveToNext());
    } finally {

      if (cursor != null) {
        cursor.close();
      }
    }
    return dbTableColumns;
  }

  private static String getEntityTableName(Class<? extends AbstractDao<?, ?>> clazz) {
    Field tableNameField = null;
    String tableName = "";
    try {
      tableNameField = clazz.getField("TABLENAME");
      // TABLENAME is a public static field of each generated DAO, so get takes null. On failure
      // the method returns its initial value.
      tableName = (String) tableNameField.get(null); //反射获取静态属性
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    }
    return tableName;
  }

  private static Property[] reflectProperties(Class<? extends AbstractDao<?, ?>> clazz)
      throws ClassNotFoundException, IllegalArgumentException, IllegalAccessException {
    Property[] tempProperties;
    List<Property> properties = new ArrayList<>();
    // The generated DAO holds a nested Properties class. Only its public static fields holding a
    // Property are kept.
    Class<?> propertiesClass = Class.forName(clazz.getName() + "$Properties");
    Field[] fields = propertiesClass.getDeclaredFields();
    for (Field field : fields) {
      int modifiers = field.getModifiers();
      if ((modifiers & (Modifier.PUBLIC | Modifier.STATIC)) == (Modifier.PUBLIC | Modifier.STATIC)) {
        Object entry = field.get(null);
        if (entry instanceof Property) {
          properties.add((Property) entry);
        }
      }
    }
    tempProperties = new Property[properties.size()];
    for (Property property : properties) {
      int ordinal = property.ordinal;
      if (tempProperties[ordinal] != null) {
        throw new DaoException("Duplicate property ordinals");
      }
      // Each Property's ordinal is its array slot, so the result follows column-definition order.
      // For example, Id with ordinal 0 and Key with ordinal 1 fill slots 0 and 1. A repeated
      // ordinal throws DaoException.
      tempProperties[ordinal] = property;
    }
    return tempProperties;
  }

  /**
   * 获取实体对应表的所有字段属性集合
   */
  private static List<String> getEntityColumns(Class<? extends AbstractDao<?, ?>> clazz) {
    try {

      Property[] properties = reflectProperties(clazz);

      List<String> propertyNames = new ArrayList<>();
      for (int i = 0; i < properties.length; i++) {
        propertyNames.add(properties[i].columnName);
      }
      return propertyNames;
    } catch (ClassNotFoundException e1) {
      e1.printStackTrace();
    } catch (IllegalAccessException e1) {
      e1.printStackTrace();
    }
    return null;
  }

  //通过反射调用 Dao 的 createTable(Database, boolean) 建表
  private static boolean reflectCreateTable(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> clazz) {
    Method createTableMethod = null;
    boolean bFlag = true;
    try {
      createTableMethod = clazz.getDeclaredMethod("createTable", Database.class,
          boolean.class);
      // createTable is static, so invoke gets a null target. Passing true makes greenDAO issue
      // CREATE TABLE IF NOT EXISTS, so a call for an existing table leaves it unchanged.
      createTableMethod.invoke(null, new StandardDatabase(db), true);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
      bFlag = false;
    } catch (IllegalAccessException e) {
      e.printStackTrace();
      bFlag = false;
    } catch (InvocationTargetException e) {
      e.printStackTrace();
      bFlag = false;
    }
    return bFlag;
  }

  /**
   * 判断某表是否存在
   */
  private static boolean isTableExists(SQLiteDatabase db, String tableName) {
    if (db == null || TextUtils.isEmpty(tableName)) {
      return false;
    }
    // Counts sqlite_master rows of type table with this name. It returns false for a null db, an
    // empty name or an empty cursor.
    String sql = "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = '" + tableName + "'";
    Cursor cursor = null;
    try {
      cursor = db.rawQuery(sql, null);
      if (cursor == null || !cursor.moveToFirst()) {
        return false;
      }
      int count = cursor.getInt(0);
      return count > 0;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  private static void upgradeTable(SQLiteDatabase db, String tableName, List<String> entityColumns,
      List<String> dbColumns) {
    // Every step from the rename to the backup drop runs in this transaction.
    // setTransactionSuccessful is reached only if nothing threw; otherwise endTransaction rolls
    // back and the old table stays as it was.
    db.beginTransaction();

    try {

      List<String> commonColumns = getCommonColumns(entityColumns, dbColumns); // 获取旧表与新表中 字段名都相同的字段

      // With no shared columns there is no data to carry over, so throwing abandons the rebuild
      // and the old layout is kept.
      if (commonColumns == null || commonColumns.size() < 1) {
        throw new Exception("commonColumns null");
      }

      if (tableDaoClassMap == null) {
        throw new Exception("tableDaoClassMap null");
      }
      Class<? extends AbstractDao<?, ?>> daoClass = tableDaoClassMap.get(tableName);

      String tempTableName = tableName + "_temp";

      // Removes a leftover backup so the rename below cannot collide with an existing table.
      db.execSQL("DROP TABLE IF EXISTS " + tempTableName + ";");

      //将旧表重命名备份
      String sqlRename = "ALTER TABLE " + tableName + " RENAME TO " + tempTableName;
      dbExecSQL(db, sqlRename);

      boolean bFlag = reflectCreateTable(db, daoClass);
      if (!bFlag) {
        throw new Exception("reflectCreateTable failed");
      }

      // For example, common [id,key] gives "id,key", used as both the insert list and the select
      // list.
      String comFields = TextUtils.join(",", commonColumns);

      //通过backup表 将共同字段的数据复制到新表,以此达到有些字段变化导致数据变化
      insertToNewTable(db, comFields, tableName, tempTableName);
      // At this point the table already exists, so with IF NOT EXISTS this call leaves it and the
      // copied rows untouched.
      bFlag = reflectCreateTable(db, daoClass);
      if (!bFlag) {
        throw new Exception("reflectCreateTable failed");
      }
      // Success is reported before the commit. Any exception is reported instead as an
      // amp_db_upgrade failure with its message.
      MsgMonitor.commitSuccess("im", "amp_db_upgrade");
      db.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
      MsgMonitor.commitFail("im", "amp_db_upgrade",
          "12", e.getMessage());
    } finally {
      db.endTransaction();
    }
  }

  private static void insertToNewTable(SQLiteDatabase db, String comFields, String tableName, String tableNameTemp)
      throws Exception {

    // Columns found only in the new table take their defaults. OR REPLACE lets a copied row
    // overwrite a row it conflicts with on a unique constraint.
    final String insertSql = "INSERT OR REPLACE INTO " + tableName + " (" + comFields + ") "
        + " SELECT " + comFields + " FROM " + tableNameTemp;

    dbExecSQL(db, insertSql);

    // Because this runs inside the caller's transaction, the drop is also undone if a later step
    // fails.
    final String dropSql = "DROP TABLE IF EXISTS " + tableNameTemp;

    dbExecSQL(db, dropSql);
  }

  public static void dropTable(SQLiteDatabase db, String table) {
    // A null db turns this into a no-op via dbExecSQL.
    dbExecSQL(db, getDropTableStatements(table));
  }

  private static void dbExecSQL(SQLiteDatabase db, String sql) throws SQLException {
    // Null db or empty SQL does nothing, while execution errors propagate as SQLException to the
    // caller.
    if (db != null && !TextUtils.isEmpty(sql)) {
      db.execSQL(sql);
    }
  }

  private static String getDropTableStatements(String table) {
    return "DROP TABLE IF EXISTS " + table;
  }
}
