/*
 * Opens the equipment SQLite database at version 8 under the directory from AppPaths and migrates
 * older schemas in onUpgrade. Each step there is keyed on the old version, and later steps add
 * columns on top of the earlier ones.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 对ｓｑｌｉｔｅ数据库表进行操作
 */
public class EquipmentDbHelper extends SQLiteOpenHelper {

	private static final String logTag = EquipmentDbHelper.class.getSimpleName();
	/**
	 * Built once at class load, so AppPaths.setEyehomedbdir must have run before this class is
	 * first used.
	 */
	public static  String dbName = AppPaths.getEyehomedbdir()+"equipment.db";

	public EquipmentDbHelper(Context context) {
		super(context, dbName, null, 8);

	}

	public EquipmentDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(logTag, "SQLiteOpenHelper create");
		
	}

	@Override
	public void onOpen(SQLiteDatabase sqLiteDatabase){
		super.onOpen(sqLiteDatabase);
		Log.i(logTag, "SQLiteOpenHelper onOpen");
	}
	/*
	 * 数据库升级
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int j) {
		  // i is the stored version. Starting from version 3, for example, the steps add the two
		  // ddns columns, then the push columns, then favorite and imagename.
		  if(i<4){
			   sqLiteDatabase.execSQL("alter table dvr_usr add column ddnsid int;");
			   sqLiteDatabase.execSQL("alter table dvr_usr add column useddnsid int default 0;");
		   }else if(i==5){
			   // Rebuilds dvr_usr by renaming it, creating the new shape and copying the rows
			   // across. Passing null for id lets AUTOINCREMENT assign fresh ids, and temp columns
			   // 1 to 8 fill the remaining columns in order.
			   sqLiteDatabase.execSQL(" alter table dvr_usr rename to temp ;");
			   sqLiteDatabase.execSQL("create  table dvr_usr(id integer PRIMARY KEY AUTOINCREMENT,devicename TEXT ," +
					  "deviceip varchar(100),deviceport int DEFAULT 9000,usrname varchar(20) DEFAULT 'admin'," +
					  "usrpwd varchar(20) DEFAULT '',chnum int DEFAULT 4 ,ddnsid int ,useddnsid int DEFAULT 0 );");
			   Cursor cursor = sqLiteDatabase.rawQuery("select * from temp ",null);
				   if(cursor != null && cursor.getCount()>=1){
					   while(cursor.moveToNext()){
				   sqLiteDatabase.execSQL("insert into dvr_usr values(null,?,?,?,?,?,?,?,?); ",
				     new Object[]{cursor.getString(1), cursor.getString(2), cursor.getInt(3), cursor.getString(4), cursor.getString(5),
					 cursor.getInt(6), cursor.getString(7), cursor.getInt(8)});
					}
				}
			   if(cursor != null){
				   cursor.close();
			   }
			   // The source table is removed once all rows have been copied into dvr_usr.
			   sqLiteDatabase.execSQL("drop table temp ;");
			 
		   }
		   // Version 4 skips both branches above and starts here.
		   if(i<=6){
			   sqLiteDatabase.execSQL("alter table dvr_usr add column pushid varchar(20) DEFAULT '';");
			   sqLiteDatabase.execSQL("alter table dvr_usr add column usedpush int default 0;");
		   }
		   if(i<=7){
			   sqLiteDatabase.execSQL("alter table channelinfo add column favorite int default 0;");
			   sqLiteDatabase.execSQL("alter table videos add column imagename varchar(100) DEFAULT '';");
		   }
	}
}
